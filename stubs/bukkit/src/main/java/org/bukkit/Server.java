// Stand-in for the Spigot server API: the server, and the host part that loads plugins and plays the game.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class Server {
    private static final long MS_PER_TICK = 50;

    final BukkitScheduler scheduler = (plugin, task) -> schedule(task, 0, 0);
    private final Thread primaryThread = Thread.currentThread();
    private final File folder;
    private final World world = new World();
    private final PluginManager pluginManager = new PluginManager();
    private final CommandSender console = new CommandSender(this, "CONSOLE");
    private final Map<String, Player> players = new ConcurrentHashMap<>();
    private final Map<String, PluginCommand> commands = new ConcurrentHashMap<>();
    private final List<JavaPlugin> plugins = new CopyOnWriteArrayList<>();
    private final List<BukkitTask> tasks = new CopyOnWriteArrayList<>();
    private final List<String> output = new CopyOnWriteArrayList<>();
    private long tick;

    /** A server whose plugins keep their data under folder/plugins; it becomes the one Bukkit serves. */
    public Server(File folder) {
        this.folder = folder;
        console.addPermission(CommandSender.ALL_PERMISSIONS);
        Bukkit.server = this;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** The online player with that id, or null. */
    public Player getPlayer(UUID id) {
        return players.values().stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    /** Host part: the online player with that name, or null. */
    public Player getPlayer(String name) {
        return players.get(name);
    }

    /** Host part: the world players join. */
    public World getWorld() {
        return world;
    }

    /** Host part. */
    public CommandSender getConsoleSender() {
        return console;
    }

    /** Whether this thread is the one that created the server and drives its ticks. */
    public boolean isPrimaryThread() {
        return Thread.currentThread() == primaryThread;
    }

    /** Host part: the command of that name that a loaded plugin declares, or null. */
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /** Host part: prints a line and keeps it, for {@link #getOutput}. */
    public void print(String line) {
        output.add(line);
        System.out.println(line);
    }

    /** Host part: every line printed so far. */
    public List<String> getOutput() {
        return output;
    }

    /**
     * Host part: loads a plugin from a jar or a classes folder through its plugin.yml (name, version,
     * main, commands), gives it the data folder plugins/name, and enables it.
     */
    public JavaPlugin loadPlugin(File file) throws IOException, ReflectiveOperationException {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        URL pluginYml = loader.findResource("plugin.yml");
        if (pluginYml == null) {
            throw new IOException(file + " holds no plugin.yml");
        }
        YamlConfiguration yml;
        try (Reader reader = new InputStreamReader(pluginYml.openStream(), StandardCharsets.UTF_8)) {
            yml = YamlConfiguration.loadConfiguration(reader);
        }
        PluginDescriptionFile description = new PluginDescriptionFile(yml.getString("name"), yml.getString("version"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(yml.getString("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + description.getName()), description, loader);
        ConfigurationSection declared = yml.getConfigurationSection("commands");
        if (declared != null) {
            for (String name : declared.getKeys(false)) {
                commands.put(name, new PluginCommand(plugin));
            }
        }
        plugins.add(plugin);
        plugin.setEnabled(true);
        return plugin;
    }

    /** Host part: disables every plugin. */
    public void stop() {
        for (JavaPlugin plugin : plugins) {
            plugin.setEnabled(false);
        }
    }

    /** Host part: a survival player with no permissions joins, standing at 0.5 64 0.5. */
    public Player join(String name) {
        Player player = new Player(this, name);
        players.put(name, player);
        return player;
    }

    /** Host part: the player leaves, kicked for that reason. */
    public void kick(Player player, String reason) {
        players.remove(player.getName());
        print(player.getName() + " was kicked: " + reason);
    }

    /** Host part: the player starts breaking the block. */
    public void dig(Player player, Block block) {
        pluginManager.callEvent(new BlockDamageEvent(player, block));
    }

    /** Host part: the player breaks the block; true when no handler cancelled it and it became AIR. */
    public boolean breakBlock(Player player, Block block) {
        BlockBreakEvent event = new BlockBreakEvent(player, block);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            block.setType(Material.AIR);
        }
        return !event.isCancelled();
    }

    /** Host part: runs a command line for the sender; "Unknown command" for one no plugin declares. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        PluginCommand command = commands.get(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command");
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** Host part: the completions of a command line's last word; an ending space starts a new, empty word. */
    public List<String> tabComplete(CommandSender sender, String line) {
        String[] words = line.stripLeading().split(" +", -1);
        PluginCommand command = commands.get(words[0]);
        return command == null ? List.of() : command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** Schedules a task to run after delay ticks (at least one), then every period ticks, once if period is 0. */
    public BukkitTask schedule(Runnable task, long delay, long period) {
        BukkitTask scheduled = new BukkitTask(task, tick + Math.max(1, delay), period);
        tasks.add(scheduled);
        return scheduled;
    }

    /** Host part: that many milliseconds go by, and a tick of scheduled tasks runs every 50 of them. */
    public void passTime(long ms) throws InterruptedException {
        for (long left = ms; left > 0; left -= MS_PER_TICK) {
            Thread.sleep(Math.min(left, MS_PER_TICK));
            if (left >= MS_PER_TICK) {
                tick++;
                for (BukkitTask task : tasks) {
                    if (!task.runIfDue(tick)) {
                        tasks.remove(task);
                    }
                }
            }
        }
    }
}
