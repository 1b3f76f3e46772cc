package me.project.nukerACSpigot119;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.project.nukerACSpigot119.commands.NukerACCommand;

import org.bstats.bukkit.Metrics;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

/**
 * Listener and plugin in one class. Per-player state sits in concurrent maps because the decay
 * timer in onEnable runs off the main thread and writes violationLevels while event handlers do
 * the same.
 */
public class NukerACSpigot119 extends JavaPlugin implements Listener {

    private FileConfiguration config;
    // Configuration values for anti-nuker checks
    private boolean debugMode;
    private String bypassPermission;
    private boolean veinminerIntegrationEnabled; // If VeinMiner integration is enabled
    private int maxBlocksPerSecond;
    private long resetIntervalMs; // The interval for resetting block break counts for frequency check
    private double maxBreakReach;

    // Direction check settings
    private boolean directionCheckEnabled; // Whether the direction check is enabled
    private double directionTolerance; // The angle tolerance for looking at the block

    private boolean directAimVectorCheckEnabled; // Check der Blickrichtungs-Abweichung aktivieren/deaktivieren
    private double directAimVectorThresholdDegrees; // Toleranz für die Blickrichtungs-Abweichung
    private int directAimVectorConsecutiveBlocks; // Anzahl konsekutiver Blöcke für die Blickrichtungs-Prüfung

    // Daten-Tracking für Richtungs-Tricks
    private final Map<UUID, Location> lastPlayerLocations = new ConcurrentHashMap<>(); // Letzte Spieler-Augenposition
    // für Richtungsprüfung
    private final Map<UUID, Location> lastBlockLocations = new ConcurrentHashMap<>(); // Letzte Blockposition für
    // Richtungsprüfung
    private final Map<UUID, Location> playerEyeLocations = new ConcurrentHashMap<>(); // Aktuelle Spieler-Augenposition
    // für Richtungsprüfung
    private final Map<UUID, Integer> directAimViolationCounts = new ConcurrentHashMap<>(); // Aktuelle
    // Verstoßzählung
    // für direkte
    // Blickrichtung


    private boolean areaBreakCheckEnabled; // Multi-Block Fläche um den Spieler
    private int areaBreakRadius;
    private int maxBlocksInArea;
    private long areaBreakTimeWindowMs;

    // Violation Level thresholds and decay settings
    private int warningViolationThreshold; // The threshold for violations to send a warning
    private int cancelViolationThreshold; // The threshold for violations to cancel the break action
    private int kickViolationThreshold; // The threshold for violations to kick the player

    private long violationDecayIntervalMs; // Intervall in Millisekunden für den Verfall von Verstößen
    private int violationDecayAmount; // Der Betrag, um den Verstöße pro Intervall reduziert werden

    // FastBreakCheck configuration variables
    private double fastbreakToleranceMs; // The allowed tolerance in milliseconds for fast block breaking

    private double minExpectedBreakTimeMs;
    private boolean customBreakTimesEnabled; // Whether the plugin should consider custom break times
    private boolean checkUnrecordedDamage; // Whether to check for unrecorded damage events

    // Instance of the FastBreakCheck class
    private FastBreakCheck fastbreakChecker;

    // Maps for custom break times
    private Map<Material, Double> defaultToolSpeeds; // Default speeds for different tools
    private Map<Material, Double> blockHardnessOverrides; // Overrides for block hardness
    private Map<Material, Long> fixedBreakTimesMs; // Fixed break times for specific blocks

    // --- Language/Message Management ---
    private static final String LANGUAGE_RESOURCE_PATH = "lang/en_US.yml"; // Path for the default language file within the JAR
    private File langConfigFile; // The actual language file in the plugin's data folder
    private YamlConfiguration langConfig; // The loaded language config

    // Data structure for tracking player violations and actions

    // Tracks when players start breaking blocks (for "try break" logic)
    private final Map<UUID, Map<Block, Long>> blockDamageStartTimes = new ConcurrentHashMap<>();

    private final Map<UUID, Long> lastBreakTimes = new ConcurrentHashMap<>(); // Time of the last block break for a
    // player
    private final Map<UUID, Integer> blockBreakCounts = new ConcurrentHashMap<>(); // Count of blocks broken within the
    // current interval

    private final Map<UUID, Long> lastBreakCountResetTimes = new ConcurrentHashMap<>(); // Timestamp of the last reset of
    // block break counts

    private final Map<UUID, Long> violationLevels = new ConcurrentHashMap<>(); // Stores the violation levels

    private final Map<UUID, LinkedList<BlockBreakData>> areaBreakData = new ConcurrentHashMap<>(); // Stores data for
    // area break checks

    // Nachrichten, die vom geladenen Sprachfile abgerufen werden
    private String msgNoPermission;
    private String msgDebugToggledOn;
    private String msgDebugToggledOff;
    private String msgConfigReloaded;
    private String msgUnknownSubcommand;
    private String msgHelpHeader;
    private String msgHelpDebug;
    private String msgHelpReload;
    private String msgHelpFooter;
    private String msgKickReason;

    /**
     * Any part of this method that uses the config has to come after loadConfig. FastBreakCheck
     * and both timers copy or read the loaded fields.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onEnable() {
        getLogger().info("NukerACSpigot121 has been enabled!");
        loadConfig(); // Load configuration settings

        // Loaded before listener registration because break handling can kick with msgKickReason.
        loadLanguageFile(); // Load all message strings from the language file
        getServer().getPluginManager().registerEvents(this, this); // Register the event listener for block break
        // events
        new Metrics(this, 26395); // bstats

        NukerACCommand commandHandler = new NukerACCommand(this); // Handling the Command over another class
        getCommand("nukerac").setExecutor(commandHandler);
        getCommand("nukerac").setTabCompleter(commandHandler);
        // Initialize the FastBreakCheck module with loaded configuration parameters
        fastbreakChecker = new FastBreakCheck(
                this,
                fastbreakToleranceMs,
                checkUnrecordedDamage,
                blockHardnessOverrides,
                defaultToolSpeeds,
                fixedBreakTimesMs,
                minExpectedBreakTimeMs);

        // Scheduler for violation decay (Asynchronous)
        new BukkitRunnable() {
            @Override
            public void run() {
                violationLevels.forEach((uuid, level) -> {
                    if (level > 0) {
                        // Subtracts the decay amount but never goes below zero. Example: VL 7 with
                        // amount 1 every 5000 ms reaches 0 after 35 seconds. Entries are kept at
                        // 0, not removed.
                        violationLevels.compute(uuid, (k, v) -> Math.max(0, v - violationDecayAmount));
                    }
                });
            }
        }.runTaskTimerAsynchronously(this, violationDecayIntervalMs / 50, violationDecayIntervalMs / 50); // 50ms per tick


        // Scheduler for frequency checks (on the main thread, since a violation can kick)
        new BukkitRunnable() {
            @Override
            public void run() {
                // Runs every resetIntervalMs and sets every tracked player's count back to 0,
                // whether or not they are online. Entries stay in the map.
                for (UUID playerUuid : blockBreakCounts.keySet()) {
                    int brokenBlocks = blockBreakCounts.getOrDefault(playerUuid, 0);
                    // This limit and the decay amount are read on each run, so a reload changes
                    // them. The timer periods stay as they were set in onEnable.
                    if (brokenBlocks > maxBlocksPerSecond) {
                        Player player = getServer().getPlayer(playerUuid);
                        if (player != null) {
                            increaseViolationLevel(player, 1, "Frequency"); // 1 violation level for frequency breach
                            debugMessage(player.getName() + " frequency violation: " + brokenBlocks + " blocks in "
                                    + resetIntervalMs + "ms");
                        }
                    }
                    blockBreakCounts.put(playerUuid, 0); // Reset block break count for the next interval
                }
            }
        }.runTaskTimer(this, resetIntervalMs / 50, resetIntervalMs / 50); // 50ms per tick

    }

    @Override
    public void onDisable() {
        getLogger().info("NukerACSpigot121 has been disabled!");
    }

    /**
     * Loads all configuration parameters from the plugin's config file.
     */
    private void loadConfig() {
        // Writes the bundled config.yml only if none exists, and leaves an existing file
        // untouched.
        saveDefaultConfig(); // Ensures config.yml exists in the plugin's data folder
        config = getConfig(); // Gets the main config file

        // Load general settings
        debugMode = config.getBoolean("anti-nuker.debug-mode", false);
        bypassPermission = config.getString("anti-nuker.bypass-permission", "nukerac.bypass");
        veinminerIntegrationEnabled = config.getBoolean("anti-nuker.veinminer-integration.enabled", true);
        // Load frequency check settings
        maxBlocksPerSecond = config.getInt("anti-nuker.frequency-check.max-blocks-per-second", 20);
        resetIntervalMs = config.getLong("anti-nuker.frequency-check.reset-interval-ms", 1000L);
        // Load reach check settings
        maxBreakReach = config.getDouble("anti-nuker.reach-check.max-break-reach", 4.5);
        // Load direction check settings
        directionCheckEnabled = config.getBoolean("anti-nuker.direction-check.enabled", true);
        directionTolerance = config.getDouble("anti-nuker.direction-check.tolerance", 15.0);

        // Load direct aim vector check settings
        directAimVectorCheckEnabled = config.getBoolean("anti-nuker.direct-aim-vector-check.enabled", false);
        directAimVectorThresholdDegrees = config.getDouble("anti-nuker.direct-aim-vector-check.threshold-degrees", 5.0);
        directAimVectorConsecutiveBlocks = config.getInt("anti-nuker.direct-aim-vector-check.consecutive-blocks", 3);

        // Load area break check settings
        areaBreakCheckEnabled = config.getBoolean("anti-nuker.area-break-check.enabled", false);
        areaBreakRadius = config.getInt("anti-nuker.area-break-check.radius", 3);
        maxBlocksInArea = config.getInt("anti-nuker.area-break-check.max-blocks-in-area", 10);
        areaBreakTimeWindowMs = config.getLong("anti-nuker.area-break-check.time-window-ms", 500L);

        // Load violation thresholds and decay settings
        warningViolationThreshold = config.getInt("anti-nuker.violation-thresholds.warning", 5);
        cancelViolationThreshold = config.getInt("anti-nuker.violation-thresholds.cancel", 10);
        kickViolationThreshold = config.getInt("anti-nuker.violation-thresholds.kick", 20);
        violationDecayIntervalMs = config.getLong("anti-nuker.violation-decay.interval-ms", 5000L);

        violationDecayAmount = config.getInt("anti-nuker.violation-decay.amount", 1);


        // Load FastBreakCheck specific settings
        fastbreakToleranceMs = config.getDouble("anti-nuker.fastbreak-check.tolerance-ms", 50.0);
        minExpectedBreakTimeMs = config.getDouble("anti-nuker.fastbreak-check.min-expected-break-time-ms", 0.0);
        customBreakTimesEnabled = config.getBoolean("anti-nuker.fastbreak-check.custom-break-times.enabled", false);
        checkUnrecordedDamage = config.getBoolean("anti-nuker.fastbreak-check.check-unrecorded-damage", true);

        // Load default tool speeds
        defaultToolSpeeds = new HashMap<>();
        ConfigurationSection defaultToolSpeedsSection = config
                .getConfigurationSection("anti-nuker.fastbreak-check.custom-break-times.default-tool-speeds");
        if (customBreakTimesEnabled && defaultToolSpeedsSection != null) {
            defaultToolSpeedsSection.getKeys(false).forEach(key -> {
                try {
                    // Keys are upper-cased before the enum lookup, so "stone" and "STONE" both
                    // work. Names that match no Material are logged and skipped, and the rest
                    // still load.
                    defaultToolSpeeds.put(Material.valueOf(key.toUpperCase()), defaultToolSpeedsSection.getDouble(key));
                } catch (IllegalArgumentException e) {
                    getLogger().warning("Invalid Material in default-tool-speeds config: " + key);
                }
            });
        }

        // Load block hardness overrides
        blockHardnessOverrides = new HashMap<>();
        ConfigurationSection blockHardnessSection = config
                .getConfigurationSection("anti-nuker.fastbreak-check.custom-break-times.block-hardness-overrides");
        if (customBreakTimesEnabled && blockHardnessSection != null) {
            blockHardnessSection.getKeys(false).forEach(key -> {
                try {
                    blockHardnessOverrides.put(Material.valueOf(key.toUpperCase()),
                            blockHardnessSection.getDouble(key));
                } catch (IllegalArgumentException e) {
                    getLogger().warning("Invalid Material in block-hardness-overrides config: " + key);
                }
            });
        }

        // Load fixed break times
        fixedBreakTimesMs = new HashMap<>();
        ConfigurationSection fixedBreakTimesSection = config
                .getConfigurationSection("anti-nuker.fastbreak-check.custom-break-times.fixed-break-times-ms");
        if (customBreakTimesEnabled && fixedBreakTimesSection != null) {
            fixedBreakTimesSection.getKeys(false).forEach(key -> {
                try {
                    fixedBreakTimesMs.put(Material.valueOf(key.toUpperCase()), fixedBreakTimesSection.getLong(key));
                } catch (IllegalArgumentException e) {
                    getLogger().warning("Invalid Material in fixed-break-times-ms config: " + key);
                }
            });
        }
    }

    /**
     * Loads the language file.
     * Creates a default en_US.yml if it doesn't exist.
     */
    private void loadLanguageFile() {
        File langDir = new File(getDataFolder(), "lang");
        if (!langDir.exists()) {
            langDir.mkdirs(); // Create the 'lang' directory if it doesn't exist
        }

        // Define the path for the current language file
        langConfigFile = new File(langDir, "en_US.yml");

        // Check if the language file exists. If not, copy the default one from the JAR.
        if (!langConfigFile.exists()) {
            // The stream is opened only to test whether the resource is in the JAR. Closing it is
            // handled by try-with-resources.
            try (InputStream defaultLangStream = getResource(LANGUAGE_RESOURCE_PATH)) {
                if (defaultLangStream != null) {
                    // Passing false never overwrites a language file already in the data folder.
                    saveResource(LANGUAGE_RESOURCE_PATH, false); // Save the default lang file
                    getLogger().info(LANGUAGE_RESOURCE_PATH + " not found in data folder, created default.");
                } else {
                    getLogger().severe("Default language file " + LANGUAGE_RESOURCE_PATH
                            + " not found inside plugin JAR! Messages will be broken.");
                }
            } catch (IOException e) {
                getLogger().severe("Error checking/saving default language file: " + e.getMessage());
            }
        }

        // Load the language file
        langConfig = YamlConfiguration.loadConfiguration(langConfigFile);

        // --- Load all messages from the language file ---
        // Allgemeine Nachrichten
        msgNoPermission = getLocalizedMessage("messages.no-permission");
        msgDebugToggledOn = getLocalizedMessage("messages.debug-toggled-on");
        msgDebugToggledOff = getLocalizedMessage("messages.debug-toggled-off");
        msgConfigReloaded = getLocalizedMessage("messages.config-reloaded");
        msgUnknownSubcommand = getLocalizedMessage("messages.unknown-subcommand");

        // Hilfe-Kommando Nachrichten
        msgHelpHeader = getLocalizedMessage("messages.help-header");
        msgHelpDebug = getLocalizedMessage("messages.help-debug");
        msgHelpReload = getLocalizedMessage("messages.help-reload");
        msgHelpFooter = getLocalizedMessage("messages.help-footer");

        // Violation related messages
        msgKickReason = getLocalizedMessage("messages.kick-reason");
    }

    /**
     * Retrieves a localized string from the loaded language YamlConfiguration.
     * If the key does not exist, it falls back to the default language file in the
     * JAR, or to an error message.
     * Also handles color codes (&).
     * 
     * @param key          The key of the message in the language file (e.g.,
     *                     "messages.no-permission").
     * @return The localized message string, with color codes translated.
     */
    public String getLocalizedMessage(String key) {
        String message = langConfig.getString(key);
        // Missing keys re-read the bundled file on every call. Results are not cached.
        if (message == null) {
            // Fallback to the default en_US message if key is missing in the loaded file
            try (InputStream defaultLangStream = getResource(LANGUAGE_RESOURCE_PATH)) {
                if (defaultLangStream != null) {
                    YamlConfiguration defaultMessagesConfig = YamlConfiguration
                            .loadConfiguration(new InputStreamReader(defaultLangStream, StandardCharsets.UTF_8));
                    message = defaultMessagesConfig.getString(key,
                            "&cError: Message key '" + key + "' not found in language files.");
                } else {
                    message = "&cError: Message key '" + key + "' not found and default language file "
                            + LANGUAGE_RESOURCE_PATH + " is missing from JAR.";
                }
            } catch (IOException e) {
                getLogger().severe("Could not read default messages for fallback: " + e.getMessage());
                message = "&cError: Message key '" + key
                        + "' not found and default language file cannot be read.";
            }
        }
        // message is non-null here because every branch assigns it. '&' codes become chat colour
        // codes.
        return ChatColor.translateAlternateColorCodes('&', message);
    }


    /**
     * Eventhandler for block damage to track start times for "try break" logic (for
     * FastBreak).
     *
     * @param event The BlockDamageEvent triggered when a player starts damaging a
     *              block.
     */
    @EventHandler
    public void onBlockDamage(BlockDamageEvent event) {
        // Repeated damage to the same block replaces the earlier start time, so only the latest
        // attempt is measured.
        Player player = event.getPlayer();
        Block block = event.getBlock();
        // Store the time when damage started for this specific block by this player
        // Uses ConcurrentHashMap for thread-safe access.
        blockDamageStartTimes.computeIfAbsent(player.getUniqueId(), k -> new ConcurrentHashMap<>()).put(block,
                System.currentTimeMillis());
        debugMessage("FastBreak: " + player.getName() + " started damaging " + block.getType() + " at "
                + System.currentTimeMillis());
    }

    /**
     * Central event handler for block breaking
     *
     * @param event The BlockBreakEvent that occurred.
     */
    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        Player player = event.getPlayer();
        Block block = event.getBlock();
        UUID playerUuid = player.getUniqueId();
        long currentTime = System.currentTimeMillis();

        // Bypass this anti-nuker system if:
        if (player.hasPermission(bypassPermission) || player.getGameMode().equals(GameMode.CREATIVE)
                || player.getGameMode().equals(GameMode.ADVENTURE)) {
            return; // Bypass all checks for permitted players and creative/adventure mode
        }



        // Perform the fast break check using the dedicated FastBreakCheck class
        if (fastbreakChecker.performCheck(player, block, currentTime, blockDamageStartTimes)) {
            // If the check fails (returns true), cancel the event and stop further processing.
            event.setCancelled(true);
            return;
        }


        // Update block break count
        blockBreakCounts.put(playerUuid, blockBreakCounts.getOrDefault(playerUuid, 0) + 1);
        lastBreakTimes.put(playerUuid, currentTime);

        // Check for frequency violation (blocks broken in a short interval)
        long lastResetTime = lastBreakCountResetTimes.computeIfAbsent(playerUuid, k -> currentTime);
        if (currentTime - lastResetTime >= resetIntervalMs) {
            blockBreakCounts.put(playerUuid, 0); // Reset count
            lastBreakCountResetTimes.put(playerUuid, currentTime); // Update reset time
        } else {
            // Compared per resetIntervalMs, despite the name. With a 500 ms interval the limit
            // applies per half second.
            if (blockBreakCounts.get(playerUuid) > maxBlocksPerSecond) {
                increaseViolationLevel(player, 1, "Frequency"); // 1 violation level for frequency
                debugMessage(player.getName() + " frequency violation: " + blockBreakCounts.get(playerUuid)
                        + " blocks in " + (currentTime - lastResetTime) + "ms");
                event.setCancelled(true);
            }
        }

        // Check for reach violation (distance to block)
        double distance = player.getEyeLocation().distance(
                block.getLocation().toVector().add(new Vector(0.5, 0.5, 0.5)).toLocation(player.getWorld()));
        // Distance runs from eye to block centre. Example: eye at y 65.62 and a block at y 65,
        // four blocks ahead in a straight line, gives about 4.0, which is within the default 4.5.
        if (distance > maxBreakReach) {
            increaseViolationLevel(player, 1, "Reach"); // 1 violation level for reach
            debugMessage(player.getName() + " reach violation: " + String.format("%.2f", distance) + " blocks");
            event.setCancelled(true);
        }

        // Check for block breaking direction violation (if enabled)
        if (directionCheckEnabled) {
            Location playerLoc = player.getEyeLocation();
            // Direction comes from the body location's yaw and pitch. The target is the block
            // centre, not its corner.
            Vector playerLookDir = player.getLocation().getDirection().normalize(); // Direction player is looking
            Vector blockVector = block.getLocation().toVector().add(new Vector(0.5, 0.5, 0.5))
                    .subtract(playerLoc.toVector()).normalize(); // Vektor von Spieler zu Mitte des Blocks

            // Angle is in degrees, 0 to 180. With the default tolerance of 15, a block more than
            // 15 degrees off the crosshair adds 1 VL and cancels the break.
            double angle = Math.toDegrees(playerLookDir.angle(blockVector)); // Winkel in Grad
            debugMessage(player.getName() + " calculated direction angle: " + String.format("%.2f", angle));

            if (angle > directionTolerance) { // Wenn der Winkel die Toleranz überschreitet
                increaseViolationLevel(player, 1, "Direction"); // 1 violation level for direction
                debugMessage(player.getName() + " direction violation: angle " + String.format("%.2f", angle));
                event.setCancelled(true);
            }
        }

        // Check if direct aim vector check is enabled
        if (directAimVectorCheckEnabled && lastPlayerLocations.containsKey(playerUuid)
                && lastBlockLocations.containsKey(playerUuid)) {
            // Compares this break with the one before it. Both previous locations exist only after
            // a player's first break has gone through every check.
            Location prevPlayerLoc = lastPlayerLocations.get(playerUuid);
            Location prevBlockLoc = lastBlockLocations.get(playerUuid); // Previous block location
            // Blocks next to each other are 1.0 apart and diagonal neighbours in one plane about
            // 1.41, so they pass. A corner diagonal (about 1.73), anything farther or another world
            // resets the streak.
            if (prevBlockLoc.getWorld().equals(block.getLocation().getWorld())
                    && prevBlockLoc.distance(block.getLocation()) <= 1.5) { // Only check if breaking the same or very close
                // block
                Vector expectedAimVector = block.getLocation().toVector().add(new Vector(0.5, 0.5, 0.5))
                        .subtract(prevBlockLoc.toVector().add(new Vector(0.5, 0.5, 0.5))).normalize();
                // If the eye has not moved, this vector is zero. Normalising it gives NaN
                // components and a NaN angle, so the less-than test below fails and the streak
                // resets.
                Vector actualMovementVector = player.getEyeLocation().toVector().subtract(prevPlayerLoc.toVector())
                        .normalize();
                double angleDeviation = Math.toDegrees(expectedAimVector.angle(actualMovementVector));

                debugMessage(player.getName() + " direct aim deviation: " + String.format("%.2f", angleDeviation));

                // A small deviation means the eye moved in the same direction as the line from the
                // last block to this one. Such breaks are counted as a streak, not flagged one by
                // one.
                if (angleDeviation < directAimVectorThresholdDegrees) {
                    directAimViolationCounts.put(playerUuid, directAimViolationCounts.getOrDefault(playerUuid, 0) + 1);
                    // Once the streak reaches the configured length (default 3), every further
                    // matching break adds 2 VL and cancels, until a non-matching break resets the
                    // count.
                    if (directAimViolationCounts.get(playerUuid) >= directAimVectorConsecutiveBlocks) {
                        increaseViolationLevel(player, 2, "Direct Aim"); // More severe than regular direction
                        // violation
                        debugMessage(player.getName() + " direct aim violation: consecutive "
                                + directAimViolationCounts.get(playerUuid));
                        event.setCancelled(true);
                    }
                } else {
                    directAimViolationCounts.put(playerUuid, 0); // Reset if not a direct hit
                }
            } else {
                directAimViolationCounts.put(playerUuid, 0); // Reset if the block is not close to the previous one
            }
        }

        // Check for Area Break Check (Multi-Block breaking - general)
        if (areaBreakCheckEnabled) {
            // The current break is added before pruning, so it always counts toward the area
            // total.
            areaBreakData.computeIfAbsent(playerUuid, k -> new LinkedList<>())
                    .add(new BlockBreakData(block.getLocation(), currentTime));
            // Entferne alte Einträge außerhalb des Zeitfensters
            areaBreakData.get(playerUuid).removeIf(breakData -> currentTime - breakData.timestamp > areaBreakTimeWindowMs);

            int blocksInRadius = 0;
            // Stored block locations are corner coordinates. The player location is not
            // block-aligned, so this is the feet position shifted by half a block on each axis.
            Location playerCenter = player.getLocation().add(0.5, 0.5, 0.5); // Center of player block
            for (BlockBreakData data : areaBreakData.get(playerUuid)) {
                if (data.location.getWorld().equals(playerCenter.getWorld())
                        && data.location.distance(playerCenter) <= areaBreakRadius) {
                    blocksInRadius++;
                }
            }

            debugMessage(player.getName() + " blocks in area: " + blocksInRadius + " (max " + maxBlocksInArea + ")");

            // Defaults: more than 10 breaks within 500 ms and within 3 blocks add 2 VL.
            if (blocksInRadius > maxBlocksInArea) {
                increaseViolationLevel(player, 2, "Area Break"); // Mehr Stufen für schwerwiegendere Verstöße
                debugMessage(player.getName() + " area break violation: " + blocksInRadius + " blocks in radius "
                        + areaBreakRadius);
                event.setCancelled(true);
            }
        }

        // Update last player and block location for the *next* event
        lastPlayerLocations.put(playerUuid, player.getEyeLocation());
        // Stored after all checks, even when the event was cancelled, so the next break's direct
        // aim check compares against this one. Breaks that returned early leave the previous
        // values in place.
        lastBlockLocations.put(playerUuid, block.getLocation());
    }

    /**
     * Checks if a given material is an ore or wood block.
     * Currently unused.
     *
     * @param material The Bukkit Material to check.
     * @return true if the material is an ore or wood block, false otherwise.
     */
    @SuppressWarnings("unused")
    private boolean isOreOrWood(Material material) {
        // Matching is by substring of the enum name, so any material whose name contains "_ORE",
        // "_LOG", "_WOOD" or "_STEM" counts, stripped variants included.
        String name = material.name();
        // Check for common ore patterns or block types
        if (name.contains("_ORE") || name.contains("ANCIENT_DEBRIS") || name.contains("NETHER_GOLD_ORE")
                || material == Material.COAL_BLOCK || material == Material.IRON_BLOCK
                || material == Material.GOLD_BLOCK || material == Material.DIAMOND_BLOCK
                || material == Material.EMERALD_BLOCK || material == Material.LAPIS_BLOCK
                || material == Material.REDSTONE_BLOCK) {
            return true;
        }
        // Check for common wood patterns or block types
        if (name.contains("_LOG") || name.contains("_WOOD") || name.contains("_STEM")) {
            return true;
        }
        return false;
    }

    /**
     * Outputs a message to the server console if debug mode is enabled.
     * This is used to show detailed information about player actions and detections
     * for debugging purposes.
     *
     * @param message The message string to debug.
     */
    public void debugMessage(String message) {
        if (debugMode) {
            getLogger().info("[NukerAC] [DEBUG] " + message); // Add [DEBUG] prefix
        }
    }

    /**
     * Increases the violation level for a player and applies configured actions
     * (warning, cancel, kick)
     * based on predefined thresholds.
     * Also sends specific messages to the player based on the violation level
     * reached.
     *
     * @param player        The player who committed the violation.
     * @param amount        The amount to increase the violation level by (e.g., 1
     *                      for minor, 2 for major).
     * @param violationType A string representing the type of violation (e.g.,
     *                      "Frequency", "Direction") for logging/messages.
     */
    public void increaseViolationLevel(Player player, int amount, String violationType) {
        // Only one action runs per call, checked from the highest threshold down. Example with
        // defaults 5/10/20: VL 4 plus 2 gives 6, which only sends the warning.
        long newVL = violationLevels.merge(player.getUniqueId(), (long) amount, Long::sum);

        // Apply actions based on new VL
        if (newVL >= kickViolationThreshold) {
            player.kickPlayer(msgKickReason.replace("%type%", violationType));
            debugMessage(player.getName() + " kicked for VL: " + newVL + " (Type: " + violationType + ")");
        } else if (newVL >= cancelViolationThreshold) {
            // Looked up on every call, not cached, so a reloaded language file applies at once.
            player.sendMessage(getLocalizedMessage("messages.cancel-violation").replace("%type%", violationType));
            debugMessage(player.getName() + " violated (cancel): " + newVL + " (Type: " + violationType + ")");
        } else if (newVL >= warningViolationThreshold) {
            player.sendMessage(getLocalizedMessage("messages.warning-violation").replace("%type%", violationType));
            debugMessage(player.getName() + " violated (warning): " + newVL + " (Type: " + violationType + ")");
        }
    }

    /**
     * Returns whether debug mode is currently enabled.
     */
    public boolean isDebugMode() {
        return debugMode;
    }

    /**
     * Sets the state of debug mode.
     *
     * @param debugMode true to enable debug mode, false to disable.
     */
    public void setDebugMode(boolean debugMode) {
        // Saves to config.yml, so the setting survives a restart and a reload.
        this.debugMode = debugMode;
        config.set("anti-nuker.debug-mode", debugMode);
        saveConfig(); // Saves the change to config.yml
    }

    /**
     * Toggles the debug mode state (enables if disabled, disables if enabled).
     */
    public void toggleDebugMode() {
        setDebugMode(!this.debugMode);
    }

    public String getMsgNoPermission() {
        return msgNoPermission;
    }

    public String getMsgDebugToggledOn() {
        return msgDebugToggledOn;
    }

    public String getMsgDebugToggledOff() {
        return msgDebugToggledOff;
    }

    public String getMsgConfigReloaded() {
        return msgConfigReloaded;
    }

    public String getMsgUnknownSubcommand() {
        return msgUnknownSubcommand;
    }

    public String getMsgHelpHeader() {
        return msgHelpHeader;
    }

    public String getMsgHelpDebug() {
        return msgHelpDebug;
    }

    public String getMsgHelpReload() {
        return msgHelpReload;
    }

    public String getMsgHelpFooter() {
        return msgHelpFooter;
    }

    /**
     * Simple static nested class to store data about a block break event for
     * area-based checks.
     * This class is used to keep track of the location and time of when a block was
     * broken.
     */
    private static class BlockBreakData {
        /**
         * Both fields are set once in the constructor and only read afterwards.
         */
        Location location;
        long timestamp;

        public BlockBreakData(Location location, long timestamp) {
            this.location = location;
            this.timestamp = timestamp;
        }
    }

    // Reloads the configuration and language file and re-creates the fast break checker
    public void reloadPluginConfig() {
    	// Has to run before loadConfig so getConfig returns the file as it is now on disk, not the
    	// copy cached at startup.
    	reloadConfig(); // Reload config from disk	
        loadConfig(); // Reload custom FileConfiguration
        loadLanguageFile(); // Reload language file
        // Re-initialize FastBreakCheck with new config values
        fastbreakChecker = new FastBreakCheck(
                this,
                fastbreakToleranceMs,
                checkUnrecordedDamage,
                blockHardnessOverrides,
                defaultToolSpeeds,
                fixedBreakTimesMs,
                minExpectedBreakTimeMs);
        getLogger().info("NukerACSpigot121 configuration reloaded.");
    }
}
