// Stand-in for the Spigot server API: an online player, in the world players join unless moved.
package org.bukkit.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player extends CommandSender {
    private static final double EYE_HEIGHT = 1.62;

    private final UUID uniqueId = UUID.randomUUID();
    private final PlayerInventory inventory = new PlayerInventory();
    private final Map<PotionEffectType, PotionEffect> potionEffects = new HashMap<>();
    private World world;
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean onGround = true;
    private double x = 0.5;
    private double y = 64;
    private double z = 0.5;
    private float yaw;
    private float pitch;

    public Player(Server server, String name) {
        super(server, name);
        world = server.getWorld();
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    /** Host part. */
    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public World getWorld() {
        return world;
    }

    /** Host part: moves the player into another world, feet at the same coordinates. */
    public void setWorld(World world) {
        this.world = world;
    }

    /** A fresh copy of the feet position. */
    public Location getLocation() {
        return new Location(getWorld(), x, y, z, yaw, pitch);
    }

    public Location getEyeLocation() {
        return getLocation().add(0, EYE_HEIGHT, 0);
    }

    /** Host part: moves the feet. */
    public void teleport(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Host part: turns the head, yaw and pitch in degrees. */
    public void setRotation(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public boolean isOnGround() {
        return onGround;
    }

    /** Host part. */
    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public PotionEffect getPotionEffect(PotionEffectType type) {
        return potionEffects.get(type);
    }

    /** Host part: gives an effect, replacing one of the same type. */
    public void addPotionEffect(PotionEffect effect) {
        potionEffects.put(effect.getType(), effect);
    }

    /** Like the server, refuses a kick from any thread but the one that drives the server. */
    public void kickPlayer(String reason) {
        if (!server.isPrimaryThread()) {
            throw new IllegalStateException("Asynchronous player kick!");
        }
        server.kick(this, reason);
    }
}
