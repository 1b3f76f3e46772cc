// Stand-in for the Spigot server API: the block tags the plugin reads, holding the stand-in's materials.
package org.bukkit;

import static org.bukkit.Material.*;

import java.util.Set;

public final class Tag<T> {
    /**
     * Each tag holds a fixed, short list of materials; LOGS has only OAK_LOG, while on the server
     * it also holds every other kind of log.
     */
    public static final Tag<Material> MINEABLE_PICKAXE = new Tag<>(STONE, GRANITE, DIORITE, ANDESITE, COBBLESTONE,
            DEEPSLATE, COBBLED_DEEPSLATE, SANDSTONE, NETHERRACK, BASALT, END_STONE, OBSIDIAN, CRYING_OBSIDIAN,
            ANCIENT_DEBRIS, NETHERITE_BLOCK, COAL_ORE, DEEPSLATE_COAL_ORE, IRON_ORE, DEEPSLATE_IRON_ORE, COPPER_ORE,
            DEEPSLATE_COPPER_ORE, GOLD_ORE, DEEPSLATE_GOLD_ORE, REDSTONE_ORE, DEEPSLATE_REDSTONE_ORE, LAPIS_ORE,
            DEEPSLATE_LAPIS_ORE, DIAMOND_ORE, DEEPSLATE_DIAMOND_ORE, EMERALD_ORE, DEEPSLATE_EMERALD_ORE, NETHER_GOLD_ORE,
            NETHER_QUARTZ_ORE, COAL_BLOCK, IRON_BLOCK, GOLD_BLOCK, DIAMOND_BLOCK, EMERALD_BLOCK, LAPIS_BLOCK,
            REDSTONE_BLOCK);
    public static final Tag<Material> MINEABLE_AXE = new Tag<>(OAK_LOG, OAK_PLANKS, OAK_STAIRS, OAK_SLAB, OAK_FENCE,
            OAK_DOOR, VINE);
    public static final Tag<Material> MINEABLE_SHOVEL = new Tag<>(DIRT, GRASS_BLOCK, PODZOL, SAND, RED_SAND, GRAVEL,
            CLAY, SOUL_SAND, SOUL_SOIL);
    public static final Tag<Material> MINEABLE_HOE = new Tag<>(OAK_LEAVES);
    public static final Tag<Material> WOOL = new Tag<>(WHITE_WOOL);
    public static final Tag<Material> LOGS = new Tag<>(OAK_LOG);
    public static final Tag<Material> PLANKS = new Tag<>(OAK_PLANKS);
    public static final Tag<Material> WOODEN_STAIRS = new Tag<>(OAK_STAIRS);
    public static final Tag<Material> WOODEN_SLABS = new Tag<>(OAK_SLAB);
    public static final Tag<Material> WOODEN_FENCES = new Tag<>(OAK_FENCE);
    public static final Tag<Material> WOODEN_DOORS = new Tag<>(OAK_DOOR);
    public static final Tag<Material> WOOL_CARPETS = new Tag<>(WHITE_CARPET);
    public static final Tag<Material> LEAVES = new Tag<>(OAK_LEAVES);

    private final Set<T> values;

    @SafeVarargs
    private Tag(T... values) {
        this.values = Set.of(values);
    }

    public boolean isTagged(T item) {
        return values.contains(item);
    }

    public Set<T> getValues() {
        return values;
    }
}
