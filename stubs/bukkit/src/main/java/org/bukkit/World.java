// Stand-in for the Spigot server API: a world of blocks by position; unset positions are AIR.
package org.bukkit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.block.Block;

public class World {
    private final Map<Block, Material> blocks = new ConcurrentHashMap<>();

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    /** Host part: the material at a block's position. */
    public Material getType(Block block) {
        return blocks.getOrDefault(block, Material.AIR);
    }

    /** Host part: sets the material at a block's position. */
    public void setType(Block block, Material type) {
        if (type == Material.AIR) {
            blocks.remove(block);
        } else {
            blocks.put(block, type);
        }
    }
}
