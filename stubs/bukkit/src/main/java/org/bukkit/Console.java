// Stand-in for the Spigot server: its console. Started with java -jar in a server folder, it loads
// every jar in ./plugins, then reads console lines from standard input until "stop" or their end.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public final class Console {
    private final Server server;

    private Console(Server server) {
        this.server = server;
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        Server server = new Server(new File("."));
        File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
        if (jars != null) {
            Arrays.sort(jars);
            for (File jar : jars) {
                try {
                    server.loadPlugin(jar);
                } catch (IOException | ReflectiveOperationException | RuntimeException e) {
                    server.print("Could not load " + jar.getName() + ": " + e);
                }
            }
        }
        Console console = new Console(server);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Here "stop" only ends the input loop before the plugins are disabled, whereas Spigot's
        // console runs stop as a server command.
        for (String line = in.readLine(); line != null && !line.strip().equals("stop"); line = in.readLine()) {
            try {
                console.run(line.stripLeading());
            } catch (NumberFormatException e) {
                server.print("Error: bad number in: " + line);
            } catch (ArrayIndexOutOfBoundsException e) {
                server.print("Error: missing words in: " + line);
            } catch (RuntimeException e) {
                server.print("Error: " + e.getMessage());
            }
        }
        server.stop();
        // bStats's thread is no daemon, so the JVM is ended here.
        System.exit(0);
    }

    private void run(String line) throws InterruptedException {
        if (line.isEmpty() || line.startsWith("#")) {
            return;
        }
        String[] words = line.split("\\s+");
        switch (words[0]) {
            case "join" -> server.join(words[1]);
            case "perm" -> player(words[1]).addPermission(words[2]);
            // The player comes before the mode here, the reverse of the game's gamemode command,
            // which takes the mode first.
            case "gamemode" -> player(words[1]).setGameMode(GameMode.valueOf(words[2].toUpperCase()));
            case "tp" -> {
                Player player = player(words[1]);
                player.teleport(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
                if (words.length > 5) {
                    player.setRotation(Float.parseFloat(words[5]), Float.parseFloat(words[6]));
                }
            }
            case "hold" -> {
                ItemStack item = new ItemStack(material(words[2]));
                if (words.length > 3) {
                    item.addEnchantment(Enchantment.EFFICIENCY, Integer.parseInt(words[3]));
                }
                player(words[1]).getInventory().setItemInMainHand(item);
            }
            case "effect" -> {
                PotionEffectType type = PotionEffectType.getByKey(NamespacedKey.minecraft(words[2]));
                if (type == null) {
                    throw new IllegalArgumentException("unknown effect " + words[2]);
                }
                player(words[1]).addPotionEffect(new PotionEffect(type, Integer.parseInt(words[3])));
            }
            case "setblock" -> block(words, 1).setType(material(words[4]));
            case "dig" -> server.dig(player(words[1]), block(words, 2));
            case "break" -> server.print(server.breakBlock(player(words[1]), block(words, 2)) ? "broken" : "cancelled");
            case "wait" -> server.passTime(Long.parseLong(words[1]));
            case "as" -> server.dispatchCommand(player(words[1]), line.split("\\s+", 3)[2]);
            case "tab" -> server.print(server.tabComplete(server.getConsoleSender(), line.substring(4)).toString());
            default -> server.dispatchCommand(server.getConsoleSender(), line);
        }
    }

    private Player player(String name) {
        Player player = server.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException("unknown player " + name);
        }
        return player;
    }

    private Material material(String name) {
        try {
            return Material.valueOf(name.toUpperCase());
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("unknown material " + name);
        }
    }

    private Block block(String[] words, int first) {
        return server.getWorld().getBlockAt(Integer.parseInt(words[first]), Integer.parseInt(words[first + 1]),
                Integer.parseInt(words[first + 2]));
    }
}
