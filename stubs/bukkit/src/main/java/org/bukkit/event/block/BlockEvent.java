// Stand-in for the Spigot server API: an event about a player and a block.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public abstract class BlockEvent {
    private final Player player;
    private final Block block;

    protected BlockEvent(Player player, Block block) {
        this.player = player;
        this.block = block;
    }

    public Player getPlayer() {
        return player;
    }

    public Block getBlock() {
        return block;
    }
}
