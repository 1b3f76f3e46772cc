// Stand-in for the Spigot server API: a block position in a world, equal by world and position.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public record Block(World world, int x, int y, int z) {
    public Material getType() {
        return world.getType(this);
    }

    /** Host part: sets this block's material. */
    public void setType(Material type) {
        world.setType(this, type);
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }
}
