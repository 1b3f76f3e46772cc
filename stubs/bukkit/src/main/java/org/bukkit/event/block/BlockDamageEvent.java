// Stand-in for the Spigot server API: a player starts breaking a block.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class BlockDamageEvent extends BlockEvent {
    public BlockDamageEvent(Player player, Block block) {
        super(player, block);
    }
}
