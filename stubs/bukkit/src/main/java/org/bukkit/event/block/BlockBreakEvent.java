// Stand-in for the Spigot server API: a player breaks a block, unless a handler cancels it.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class BlockBreakEvent extends BlockEvent {
    private boolean cancelled;

    public BlockBreakEvent(Player player, Block block) {
        super(player, block);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
