/*
 * Flags players who break a block faster than a modelled mining time allows, and raises their
 * violation level by one through the plugin when they do. performCheck takes the damage start time
 * the caller stored for each player and block. It gets an expected time from
 * calculateExpectedBreakTime, built from configured fixed times, block hardness, the held tool,
 * Efficiency, Haste, Mining Fatigue, water and ground state. It then compares the two using a
 * millisecond tolerance and a 75% ratio. Static tables of tool tiers, tool speeds and required
 * block tiers are filled once at class load, and each constructor merges its config overrides into
 * the static hardness and speed tables.
 */
package me.project.nukerACSpigot119;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Tag;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class FastBreakCheck {

    /**
     * Receives every debug message and every violation raised by performCheck.
     */
    private final NukerACSpigot119 plugin;
    /**
     * Serves two purposes: it is subtracted from the expected time when a start time was recorded,
     * and it is the bar an expected time must exceed before an unrecorded break is flagged.
     */
    private final double fastbreakToleranceMs;
    /**
     * When false, a break with no recorded damage start is never flagged.
     */
    private final boolean checkUnrecordedDamage;
    private final Map<Material, Double> blockHardnessOverrides;
    private final Map<Material, Double> toolSpeedOverrides;
    /**
     * Consulted before anything else. A block listed here gets its configured time as is, with no
     * tool, effect or margin adjustments.
     */
    private final Map<Material, Long> fixedBreakTimesMs;
    /**
     * Floor applied to the expected time before comparison. The zero-hardness allowance in
     * performCheck tests the raw value, so a zero-hardness block still passes even when this floor
     * is above zero.
     */
    private final double minExpectedBreakTimeMs;

    // Enums for tool types and tiers
    private enum ToolType {
        /**
         * getToolType assigns these from the material name suffix, and NONE covers bare hands and
         * every other item. A block with no mineable tag also requires NONE, so isToolEffective
         * counts any non-tool item as effective on it.
         */
        PICKAXE, AXE, SHOVEL, SHEARS, SWORD, HOE, NONE
    }

    /**
     * Declaration order is the harvest order, because canHarvest compares ordinals. Reordering
     * changes which tools can harvest which blocks. GOLD, listed after WOOD, harvests what WOOD
     * does.
     */
    private enum ToolTier {
        HAND, WOOD, GOLD, STONE, IRON, DIAMOND, NETHERITE
    }

    /**
     * These four tables are static, so every instance shares them. The constructor's putAll calls
     * therefore leave the last instance's overrides in place for all instances.
     */
    private static final Map<Material, Double> BLOCK_HARDNESS = new HashMap<>();
    private static final Map<Material, ToolTier> BLOCK_REQUIRED_TIER = new HashMap<>();
    private static final Map<Material, Double> TOOL_SPEEDS = new HashMap<>();
    private static final Map<Material, ToolTier> TOOL_TIERS = new HashMap<>();

    // Cache for Tags
    private static final Tag<Material> MINEABLE_PICKAXE_TAG = Tag.MINEABLE_PICKAXE;
    /**
     * Cached tag sets: getRequiredToolType and isToolEffective test blocks against them, and
     * initializeGameData iterates the wood, wool, carpet and leaves sets.
     */
    private static final Tag<Material> MINEABLE_AXE_TAG = Tag.MINEABLE_AXE;
    private static final Tag<Material> MINEABLE_SHOVEL_TAG = Tag.MINEABLE_SHOVEL;
    private static final Tag<Material> MINEABLE_HOE_TAG = Tag.MINEABLE_HOE;
    private static final Tag<Material> WOOL_TAG = Tag.WOOL;
    private static final Tag<Material> LOGS_TAG = Tag.LOGS;
    private static final Tag<Material> PLANKS_TAG = Tag.PLANKS;
    private static final Tag<Material> WOODEN_STAIRS_TAG = Tag.WOODEN_STAIRS;
    private static final Tag<Material> WOODEN_SLABS_TAG = Tag.WOODEN_SLABS;
    private static final Tag<Material> WOODEN_FENCES_TAG = Tag.WOODEN_FENCES;
    private static final Tag<Material> WOODEN_DOORS_TAG = Tag.WOODEN_DOORS;
    private static final Tag<Material> WOOL_CARPETS_TAG = Tag.WOOL_CARPETS;
    private static final Tag<Material> LEAVES_TAG = Tag.LEAVES;

    static {
        // Static initializers run in text order, so the tag constants above are already set when
        // initializeGameData iterates them.
        initializeGameData();
    }

    /**
     * The override maps are kept by reference and read on every calculation, so changes to them
     * made later through the same reference are seen by this instance.
     */
    public FastBreakCheck(NukerACSpigot119 plugin, double fastbreakToleranceMs,
                          boolean checkUnrecordedDamage,
                          Map<Material, Double> hardnessOverrides,
                          Map<Material, Double> speedOverrides,
                          Map<Material, Long> fixedBreakTimesMs,
                          double minExpectedBreakTimeMs) {
        this.plugin = plugin;
        this.fastbreakToleranceMs = fastbreakToleranceMs;
        this.checkUnrecordedDamage = checkUnrecordedDamage;
        this.blockHardnessOverrides = hardnessOverrides;
        this.toolSpeedOverrides = speedOverrides;
        this.fixedBreakTimesMs = fixedBreakTimesMs;
        this.minExpectedBreakTimeMs = minExpectedBreakTimeMs;

        // Populate internal maps with overrides from config (these take precedence)
        BLOCK_HARDNESS.putAll(hardnessOverrides);
        // Config speed entries replace the defaults with the same key, and they outlive this
        // instance because the table is static.
        TOOL_SPEEDS.putAll(speedOverrides);
    }

    /**
     * Only logs. It does not write to the start-time map that performCheck reads; the caller fills
     * that map.
     */
    public void recordBlockDamageStartTime(Player player, Block block) {
        // This is called when the player *starts* damaging. We just log it for debugging.
        plugin.debugMessage("FastBreak: " + player.getName() + " started damaging " + block.getType() + " at " + System.currentTimeMillis());
    }

    /**
     * Returns true only when a violation was added. The start-time map is keyed by player UUID,
     * then by block; entries for the checked block are removed on the recorded-time paths, but
     * kept on the unrecorded path.
     */
    public boolean performCheck(Player player, Block block, long currentTime, Map<UUID, Map<Block, Long>> blockDamageStartTimesMap) {
        UUID playerUuid = player.getUniqueId();
        // The fresh map passed to getOrDefault is never inserted, so a missing player or block
        // yields 0, the same as no record. A stored start of exactly 0 is also read as unrecorded.
        long damageStartTime = blockDamageStartTimesMap.getOrDefault(playerUuid, new ConcurrentHashMap<>()).getOrDefault(block, 0L);

        // Calculate expected break time
        double expectedBreakTime = calculateExpectedBreakTime(player, block);
        // Example: with an expected time of 40ms and a floor of 100ms, the comparison below uses
        // 100ms.
        double effectiveExpectedBreakTime = Math.max(expectedBreakTime, minExpectedBreakTimeMs);

        // --- Fast Break (Block broken too quickly) ---
        long actualBreakTime;
        String actualTimeDebugMessage;

        // No recorded damage start time is treated as an instant break.
        if (damageStartTime == 0) {
            actualBreakTime = 0;
            actualTimeDebugMessage = "instantly (no damage event recorded, actual < 1 tick)";
        } else {
            // Elapsed time since the recorded damage start, in the same units as currentTime.
            actualBreakTime = currentTime - damageStartTime;
            actualTimeDebugMessage = actualBreakTime + "ms";
        }

        plugin.debugMessage("FastBreak Check: Player " + player.getName() + ", Block " + block.getType() +
                            ", Damage Start Time: " + damageStartTime + ", Current Time: " + currentTime +
                            ", Actual Break Time: " + actualTimeDebugMessage +
                            ", Expected: " + String.format("%.2f", expectedBreakTime) + ", Effective Expected: " + String.format("%.2f", effectiveExpectedBreakTime) +
                            ", Check Unrecorded Damage: " + checkUnrecordedDamage);

        // Breaks with a recorded damage start, measured under 3ms, are not flagged.
        if (damageStartTime != 0 && actualBreakTime < 3) {
            // Anything measured under 3ms is let through without a violation. Unrecorded breaks,
            // set to 0, go on to the check below instead.
            plugin.debugMessage("FastBreak: " + player.getName() + " broke " + block.getType() + " in " + actualBreakTime + "ms. Bypassing check (too fast to be a normal hack).");
            // Clear the entry if it exists from a legitimate super-fast break
            if (blockDamageStartTimesMap.containsKey(playerUuid)) {
                // Removing the inner map once it is empty keeps players with no pending starts out
                // of the outer map.
                blockDamageStartTimesMap.get(playerUuid).remove(block);
                if (blockDamageStartTimesMap.get(playerUuid).isEmpty()) {
                    blockDamageStartTimesMap.remove(playerUuid);
                }
            }
            return false;
        }


        // Unrecorded breaks are flagged only when checkUnrecordedDamage is on, the raw expected
        // time is not zero, and the floored time exceeds the tolerance. Example: with a tolerance
        // of 100ms, an effective expected time of 320ms flags, but one of 80ms passes.
        if (damageStartTime == 0) {
            if (checkUnrecordedDamage) { // If checkUnrecordedDamage is enabled
                 // Blocks with 0 hardness may legitimately break instantly.
                 if (expectedBreakTime == 0.0) {
                     plugin.debugMessage("FastBreak: Block " + block.getType() + " has 0 hardness, allowing instant break.");
                     return false; // Legitimate instant break for 0 hardness blocks
                 }

                 // If it was truly instant without recorded damage AND it's not meant to be instant
                 if (effectiveExpectedBreakTime > fastbreakToleranceMs) { // Block should take *some* time, but was instant
                    // Adds one level, the same amount as the timed violation below.
                    plugin.increaseViolationLevel(player, 1, "FastBreak (Instant)");
                    plugin.debugMessage(player.getName() + " fastbreak violation (instant). Actual: " + actualBreakTime + "ms, Expected: " + String.format("%.2f", effectiveExpectedBreakTime) + "ms, Block: " + block.getType());
                    return true;
                 }
            }
            plugin.debugMessage("FastBreak: " + player.getName() + " broke " + block.getType() + " " + actualTimeDebugMessage + ". Allowing break as it passed checks (Expected: " + String.format("%.2f", expectedBreakTime) + "ms).");
            return false;
        }

        // --- Blocks with a recorded damage start time ---
        blockDamageStartTimesMap.getOrDefault(playerUuid, new ConcurrentHashMap<>()).remove(block); // Remove entry
        if (blockDamageStartTimesMap.getOrDefault(playerUuid, new ConcurrentHashMap<>()).isEmpty()) {
            blockDamageStartTimesMap.remove(playerUuid);
        }

        // The two thresholds are OR'd, so the higher one wins. With an effective expected time of
        // 1000ms and a tolerance of 100ms, the thresholds are 900 and 750, so anything under 900ms
        // flags. With 200ms and the same tolerance, they are 100 and 150, so anything under 150ms
        // flags. A Double.MAX_VALUE expectation flags every recorded break.
        if (actualBreakTime < (effectiveExpectedBreakTime - fastbreakToleranceMs) ||
            actualBreakTime < (effectiveExpectedBreakTime * 0.75)) { // Flag if broke too fast
            plugin.increaseViolationLevel(player, 1, "FastBreak");
            plugin.debugMessage(player.getName() + " fastbreak violation. Actual: " + actualBreakTime + "ms, Expected: " + String.format("%.2f", effectiveExpectedBreakTime) + "ms, Block: " + block.getType());
            return true;
        }
        return false;
    }

    /**
     * Models mining time in ticks, then converts to milliseconds. Example: an iron pickaxe (speed
     * 6) counted as effective on stone of hardness 1.5, on the ground, in no water, with no
     * effects or enchantments. That gives 6 / 1.5 / 30 = 0.1333 damage per tick, so 8 ticks,
     * 400ms, then 320ms after the 0.8 margin.
     */
    private double calculateExpectedBreakTime(Player player, Block block) {
        // Priority 1: Fixed break times from config
        if (fixedBreakTimesMs.containsKey(block.getType())) {
            plugin.debugMessage("FastBreak Calc: Using fixed break time for " + block.getType() + ": " + fixedBreakTimesMs.get(block.getType()) + "ms");
            // The Long is widened to double. performCheck still applies minExpectedBreakTimeMs to
            // it.
            return fixedBreakTimesMs.get(block.getType());
        }

        ItemStack tool = player.getInventory().getItemInMainHand();
        Material blockType = block.getType();
        // The per-instance override is taken first; otherwise the value comes from
        // Material.getHardness, widened from float.
        double hardness = blockHardnessOverrides.getOrDefault(blockType, (double) blockType.getHardness());

        if (hardness == 0) {
            plugin.debugMessage("FastBreak Calc: Block " + block.getType() + " has 0 hardness, expected time 0ms.");
            return 0; // Instant break
        }
        if (hardness < 0) { // Handles Bedrock, Barrier without override
            plugin.debugMessage("FastBreak Calc: Block " + block.getType() + " has negative hardness, expected time MAX_VALUE.");
            // Makes any recorded break of this block flag in performCheck, since MAX_VALUE minus
            // the tolerance stays above any real elapsed time.
            return Double.MAX_VALUE; // Practically impossible
        }

        ToolType requiredToolType = getRequiredToolType(block);
        ToolTier requiredToolTier = BLOCK_REQUIRED_TIER.getOrDefault(blockType, ToolTier.HAND);

        // Tiers come from TOOL_TIERS, so an item with no entry counts as HAND, the lowest ordinal.
        ToolTier currentToolTier = (tool != null) ? TOOL_TIERS.getOrDefault(tool.getType(), ToolTier.HAND) : ToolTier.HAND;
        // A block requiring HAND is harvestable by anything, because every ordinal is at least 0.
        boolean canHarvest = currentToolTier.ordinal() >= requiredToolTier.ordinal();

        double breakSpeed = 1.0;
        if (tool != null && tool.getType() != Material.AIR) {
            ToolType currentToolType = getToolType(tool.getType());
            if (isToolEffective(currentToolType, requiredToolType, block)) {
                // Effective items with no speed entry, such as a sword on cobweb, keep speed 1.0.
                breakSpeed = TOOL_SPEEDS.getOrDefault(tool.getType(), 1.0);
                plugin.debugMessage("FastBreak Calc: Tool " + tool.getType() + " is effective. Base speed: " + breakSpeed);
            } else {
                plugin.debugMessage("FastBreak Calc: Tool " + tool.getType() + " is NOT effective. Base speed remains 1.0.");
            }
        } else {
            plugin.debugMessage("FastBreak Calc: No tool or air. Base speed 1.0.");
        }

        int efficiencyLevel = 0;
        // Efficiency counts only when the tool both suits the block and meets its tier.
        if (canHarvest && tool != null && isToolEffective(getToolType(tool.getType()), requiredToolType, block)) {
            // Enchantment looked up by its namespaced key
            efficiencyLevel = tool.getEnchantmentLevel(Enchantment.getByKey(NamespacedKey.minecraft("efficiency")));
            if (efficiencyLevel > 0) {
                // Adds level squared plus one: level 3 adds 10, turning an iron pickaxe's 6 into
                // 16.
                breakSpeed += (efficiencyLevel * efficiencyLevel + 1);
                plugin.debugMessage("FastBreak Calc: Efficiency " + efficiencyLevel + ". New speed: " + breakSpeed);
            }
        }

        // Potion effects looked up by their namespaced keys
        PotionEffect haste = player.getPotionEffect(PotionEffectType.getByKey(NamespacedKey.minecraft("haste")));
        if (haste != null) {
            // Each Haste level adds 20%: amplifier 1, shown as Haste 2, multiplies speed by 1.4.
            breakSpeed *= (1 + (haste.getAmplifier() + 1) * 0.2);
            plugin.debugMessage("FastBreak Calc: Haste " + (haste.getAmplifier() + 1) + ". New speed: " + breakSpeed);
        }
        PotionEffect fatigue = player.getPotionEffect(PotionEffectType.getByKey(NamespacedKey.minecraft("mining_fatigue")));
        if (fatigue != null) {
            // Each Mining Fatigue level multiplies by 0.3: amplifier 0 gives 0.3, and amplifier 1
            // gives 0.09.
            breakSpeed *= Math.pow(0.3, fatigue.getAmplifier() + 1);
            plugin.debugMessage("FastBreak Calc: Mining Fatigue " + (fatigue.getAmplifier() + 1) + ". New speed: " + breakSpeed);
        }

        ItemStack helmet = player.getInventory().getHelmet();
        boolean hasAquaAffinity = (helmet != null && helmet.getEnchantmentLevel(Enchantment.getByKey(NamespacedKey.minecraft("aqua_affinity"))) > 0);
        // Only water in the block at eye level counts here; other liquids do not slow the
        // estimate.
        boolean isHeadInWater = player.getEyeLocation().getBlock().getType() == Material.WATER;
        if (isHeadInWater && !hasAquaAffinity) {
            breakSpeed *= 0.2;
            plugin.debugMessage("FastBreak Calc: Head in water (no Aqua Affinity). New speed: " + breakSpeed);
        } else {
             plugin.debugMessage("FastBreak Calc: Head not in water or has Aqua Affinity. Speed not reduced by water.");
        }

        if (!player.isOnGround()) {
            // Being airborne cuts speed to a fifth, so the expected time grows about fivefold.
            breakSpeed /= 5.0;
            plugin.debugMessage("FastBreak Calc: Not on ground. New speed: " + breakSpeed);
        }

        double damagePerTick;
        // The divisor is 30 when the block needs only HAND, or when the tool suits the block and
        // meets its tier, and 100 otherwise. A lower-tier tool on a tiered block therefore takes
        // over three times as long in the estimate.
        if ((requiredToolTier == ToolTier.HAND || isToolEffective(getToolType(tool != null ? tool.getType() : Material.AIR), requiredToolType, block)) && canHarvest) {
            // The divisor is 30 when the block needs no tier, or the tool suits the block and can
            // harvest it, and 100 otherwise. A bare hand on dirt (hardness 0.5, no tier) gives
            // 0.067 per tick, which is 15 ticks or 750ms.
            damagePerTick = breakSpeed / hardness / 30.0;
            plugin.debugMessage("FastBreak Calc: No tier needed, or effective tool & can harvest. Damage per tick: " + String.format("%.4f", damagePerTick));
        } else {
            damagePerTick = breakSpeed / hardness / 100.0;
            plugin.debugMessage("FastBreak Calc: Ineffective tool or cannot harvest. Damage per tick: " + String.format("%.4f", damagePerTick));
        }

        // A zero or negative configured speed would otherwise give an infinite or negative tick
        // count.
        if (damagePerTick <= 0) {
            plugin.debugMessage("FastBreak Calc: Damage per tick is zero or negative. Returning MAX_VALUE.");
            return Double.MAX_VALUE;
        }

        // Partial ticks round up to whole ticks at 50ms each. For example, 187.5 ticks for a
        // diamond pickaxe (8) on hardness 50 becomes 188 ticks, or 9400ms.
        double ticksToBreak = Math.ceil(1.0 / damagePerTick);
        double expectedTimeMs = ticksToBreak * 50.0; // Convert ticks to ms for comparison

        if (blockType == Material.GRASS_BLOCK || blockType == Material.SAND || blockType == Material.GRAVEL || blockType == Material.DIRT) {
             // This stacks with the general 0.8, so these four blocks end at 0.28 of the tick
             // time. The hand-on-dirt example becomes 750 * 0.35 * 0.8 = 210ms.
             expectedTimeMs *= 0.35;
             plugin.debugMessage("FastBreak Calc: Specific reduction for " + blockType.name() + ". New expected time: " + String.format("%.2f", expectedTimeMs) + "ms.");
        }

        expectedTimeMs *= 0.8; // Add a 20% margin of error/latency as a flat reduction
        plugin.debugMessage("FastBreak Calc: Ticks to break: " + ticksToBreak + ", Expected time (before general reduction): " + String.format("%.2f", (ticksToBreak * 50.0)) + "ms, Expected time (after general 20% reduction): " + String.format("%.2f", expectedTimeMs) + "ms.");
        return expectedTimeMs;
    }

    /**
     * Classifies an item by the suffix of its material name. Shears are matched by identity, and
     * anything else, air included, is NONE.
     */
    private ToolType getToolType(Material material) {
        String name = material.name();
        if (name.endsWith("_PICKAXE")) return ToolType.PICKAXE;
        if (name.endsWith("_AXE")) return ToolType.AXE;
        if (name.endsWith("_SHOVEL")) return ToolType.SHOVEL;
        if (name.endsWith("_HOE")) return ToolType.HOE;
        if (name.endsWith("_SWORD")) return ToolType.SWORD;
        if (material == Material.SHEARS) return ToolType.SHEARS;
        return ToolType.NONE;
    }

    /**
     * The first matching tag wins, in pickaxe, axe, shovel, hoe order. Cobweb and wool map to
     * SWORD, and every other block maps to NONE.
     */
    private ToolType getRequiredToolType(Block block) {
        if (MINEABLE_PICKAXE_TAG.isTagged(block.getType())) return ToolType.PICKAXE;
        if (MINEABLE_AXE_TAG.isTagged(block.getType())) return ToolType.AXE;
        if (MINEABLE_SHOVEL_TAG.isTagged(block.getType())) return ToolType.SHOVEL;
        if (MINEABLE_HOE_TAG.isTagged(block.getType())) return ToolType.HOE;
        if (block.getType() == Material.COBWEB || WOOL_TAG.isTagged(block.getType())) return ToolType.SWORD; // Wool and Cobweb can be swords/shears
        // Blocks without a specific mineable tag fall back to hand-mining
        return ToolType.NONE;
    }

    /**
     * Shears count as effective on cobweb, leaves and wool, and swords on cobweb, whatever
     * getRequiredToolType returned. Otherwise the held tool type must equal the required type.
     */
    private boolean isToolEffective(ToolType toolType, ToolType requiredType, Block block) {
        if (block.getType() == Material.COBWEB && (toolType == ToolType.SWORD || toolType == ToolType.SHEARS)) return true;
        if (LEAVES_TAG.isTagged(block.getType()) && toolType == ToolType.SHEARS) return true;
        if (WOOL_TAG.isTagged(block.getType()) && toolType == ToolType.SHEARS) return true; // Shears especially for wool

        return toolType == requiredType;
    }

    /**
     * Runs once at class load, before any constructor, so config overrides merged later in the
     * constructor replace these defaults.
     */
    private static void initializeGameData() {
        for (Material mat : Material.values()) {
            String name = mat.name();
            // The prefix test covers every material, not only tools, so an item such as an iron
            // ingot also gets a tier and can meet a block's tier requirement. Whether it is
            // effective is still decided by getToolType.
            if (name.startsWith("WOODEN_")) TOOL_TIERS.put(mat, ToolTier.WOOD);
            else if (name.startsWith("STONE_")) TOOL_TIERS.put(mat, ToolTier.STONE);
            else if (name.startsWith("IRON_")) TOOL_TIERS.put(mat, ToolTier.IRON);
            else if (name.startsWith("DIAMOND_")) TOOL_TIERS.put(mat, ToolTier.DIAMOND);
            else if (name.startsWith("NETHERITE_")) TOOL_TIERS.put(mat, ToolTier.NETHERITE);
            else if (name.startsWith("GOLDEN_")) TOOL_TIERS.put(mat, ToolTier.GOLD);
            // Anything else (including shears) falls back to HAND tier
        }

        // --- Base Tool Speeds (Overrides take precedence) ---
        TOOL_SPEEDS.put(Material.WOODEN_PICKAXE, 2.0);
        // These speeds apply only when isToolEffective holds. Golden tools are the fastest here,
        // at 12, and shears have 1.5.
        TOOL_SPEEDS.put(Material.WOODEN_AXE, 2.0);
        TOOL_SPEEDS.put(Material.WOODEN_SHOVEL, 2.0);
        TOOL_SPEEDS.put(Material.WOODEN_HOE, 2.0);
        TOOL_SPEEDS.put(Material.STONE_PICKAXE, 4.0);
        TOOL_SPEEDS.put(Material.STONE_AXE, 4.0);
        TOOL_SPEEDS.put(Material.STONE_SHOVEL, 4.0);
        TOOL_SPEEDS.put(Material.STONE_HOE, 4.0);
        TOOL_SPEEDS.put(Material.IRON_PICKAXE, 6.0);
        TOOL_SPEEDS.put(Material.IRON_AXE, 6.0);
        TOOL_SPEEDS.put(Material.IRON_SHOVEL, 6.0);
        TOOL_SPEEDS.put(Material.IRON_HOE, 6.0);
        TOOL_SPEEDS.put(Material.DIAMOND_PICKAXE, 8.0);
        TOOL_SPEEDS.put(Material.DIAMOND_AXE, 8.0);
        TOOL_SPEEDS.put(Material.DIAMOND_SHOVEL, 8.0);
        TOOL_SPEEDS.put(Material.DIAMOND_HOE, 8.0);
        TOOL_SPEEDS.put(Material.NETHERITE_PICKAXE, 9.0);
        TOOL_SPEEDS.put(Material.NETHERITE_AXE, 9.0);
        TOOL_SPEEDS.put(Material.NETHERITE_SHOVEL, 9.0);
        TOOL_SPEEDS.put(Material.NETHERITE_HOE, 9.0);
        TOOL_SPEEDS.put(Material.GOLDEN_PICKAXE, 12.0);
        TOOL_SPEEDS.put(Material.GOLDEN_AXE, 12.0);
        TOOL_SPEEDS.put(Material.GOLDEN_SHOVEL, 12.0);
        TOOL_SPEEDS.put(Material.GOLDEN_HOE, 12.0);
        TOOL_SPEEDS.put(Material.SHEARS, 1.5);

        // --- Block Hardness & Harvest Levels ---
        addBlockData(Material.STONE, 1.5, ToolTier.WOOD);
        // A WOOD requirement is met by every tier except HAND, gold included, because of the enum
        // order. A DIAMOND requirement is met only by diamond and netherite.
        addBlockData(Material.GRANITE, 1.5, ToolTier.WOOD);
        addBlockData(Material.DIORITE, 1.5, ToolTier.WOOD);
        addBlockData(Material.ANDESITE, 1.5, ToolTier.WOOD);
        addBlockData(Material.COBBLESTONE, 2.0, ToolTier.WOOD);
        addBlockData(Material.DEEPSLATE, 3.0, ToolTier.WOOD);
        addBlockData(Material.COBBLED_DEEPSLATE, 3.5, ToolTier.WOOD);
        addBlockData(Material.DIRT, 0.5); // No required tier
        addBlockData(Material.GRASS_BLOCK, 0.6); // No required tier
        addBlockData(Material.PODZOL, 0.5); // No required tier
        addBlockData(Material.SAND, 0.5); // No required tier
        addBlockData(Material.RED_SAND, 0.5); // No required tier
        addBlockData(Material.GRAVEL, 0.6); // No required tier
        addBlockData(Material.CLAY, 0.6); // No required tier
        addBlockData(Material.SANDSTONE, 0.8, ToolTier.WOOD);
        addBlockData(Material.NETHERRACK, 0.4, ToolTier.WOOD); // Very fast to break
        addBlockData(Material.SOUL_SAND, 0.5); // No required tier
        addBlockData(Material.SOUL_SOIL, 0.5); // No required tier
        addBlockData(Material.BASALT, 1.25, ToolTier.WOOD);
        addBlockData(Material.END_STONE, 3.0, ToolTier.WOOD);
        addBlockData(Material.OBSIDIAN, 50.0, ToolTier.DIAMOND);
        addBlockData(Material.CRYING_OBSIDIAN, 50.0, ToolTier.DIAMOND);
        addBlockData(Material.ANCIENT_DEBRIS, 30.0, ToolTier.DIAMOND);
        addBlockData(Material.NETHERITE_BLOCK, 50.0, ToolTier.DIAMOND);
        addBlockData(Material.BEDROCK, -1.0); // Unbreakable
        addBlockData(Material.BARRIER, -1.0); // Unbreakable

        // --- Ores ---
        addBlockData(Material.COAL_ORE, 3.0, ToolTier.WOOD);
        addBlockData(Material.DEEPSLATE_COAL_ORE, 4.5, ToolTier.WOOD);
        addBlockData(Material.IRON_ORE, 3.0, ToolTier.STONE);
        addBlockData(Material.DEEPSLATE_IRON_ORE, 4.5, ToolTier.STONE);
        addBlockData(Material.COPPER_ORE, 3.0, ToolTier.STONE);
        addBlockData(Material.DEEPSLATE_COPPER_ORE, 4.5, ToolTier.STONE);
        addBlockData(Material.GOLD_ORE, 3.0, ToolTier.IRON);
        addBlockData(Material.DEEPSLATE_GOLD_ORE, 4.5, ToolTier.IRON);
        addBlockData(Material.REDSTONE_ORE, 3.0, ToolTier.IRON);
        addBlockData(Material.DEEPSLATE_REDSTONE_ORE, 4.5, ToolTier.IRON);
        addBlockData(Material.LAPIS_ORE, 3.0, ToolTier.STONE);
        addBlockData(Material.DEEPSLATE_LAPIS_ORE, 4.5, ToolTier.STONE);
        addBlockData(Material.DIAMOND_ORE, 3.0, ToolTier.IRON);
        addBlockData(Material.DEEPSLATE_DIAMOND_ORE, 4.5, ToolTier.IRON);
        addBlockData(Material.EMERALD_ORE, 3.0, ToolTier.IRON);
        addBlockData(Material.DEEPSLATE_EMERALD_ORE, 4.5, ToolTier.IRON);
        addBlockData(Material.NETHER_GOLD_ORE, 3.0, ToolTier.WOOD);
        addBlockData(Material.NETHER_QUARTZ_ORE, 3.0, ToolTier.WOOD);


        // --- Categories (using Tags) ---

        for (Material mat : LOGS_TAG.getValues()) addBlockData(mat, 2.0);
        // Tag loops use the HAND overload, so these blocks need no tier. A material added twice
        // keeps the values from its last call.
        for (Material mat : PLANKS_TAG.getValues()) addBlockData(mat, 2.0);
        for (Material mat : WOODEN_STAIRS_TAG.getValues()) addBlockData(mat, 2.0);
        for (Material mat : WOODEN_SLABS_TAG.getValues()) addBlockData(mat, 2.0);
        for (Material mat : WOODEN_FENCES_TAG.getValues()) addBlockData(mat, 2.0);
        for (Material mat : WOODEN_DOORS_TAG.getValues()) addBlockData(mat, 3.0);
        for (Material mat : WOOL_TAG.getValues()) addBlockData(mat, 0.8);
        for (Material mat : WOOL_CARPETS_TAG.getValues()) addBlockData(mat, 0.1);
        for (Material mat : LEAVES_TAG.getValues()) addBlockData(mat, 0.2);
        addBlockData(Material.VINE, 0.2);
        // Cobweb is given HAND explicitly, so any tool can harvest it; sword or shears only change
        // the speed through isToolEffective.
        addBlockData(Material.COBWEB, 4.0, ToolTier.HAND); // Effective with sword/shears, slow otherwise
    }

    // Helper for default data, can be overridden by config
    private static void addBlockData(Material material, double hardness, ToolTier requiredTier) {
        // A later call for the same material replaces both entries.
        BLOCK_HARDNESS.put(material, hardness);
        BLOCK_REQUIRED_TIER.put(material, requiredTier);
    }

    private static void addBlockData(Material material, double hardness) {
        // HAND is the default tier, which calculateExpectedBreakTime treats the same as a block
        // with no entry at all.
        addBlockData(material, hardness, ToolTier.HAND);
    }
}
