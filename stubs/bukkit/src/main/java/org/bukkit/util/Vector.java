// Stand-in for the Spigot server API: a mutable 3D vector.
package org.bukkit.util;

import org.bukkit.Location;
import org.bukkit.World;

public class Vector {
    private double x;
    private double y;
    private double z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector add(Vector other) {
        x += other.x;
        y += other.y;
        z += other.z;
        return this;
    }

    public Vector subtract(Vector other) {
        x -= other.x;
        y -= other.y;
        z -= other.z;
        return this;
    }

    /** Scales this vector to length 1; a zero vector gets NaN components. */
    public Vector normalize() {
        double length = length();
        x /= length;
        y /= length;
        z /= length;
        return this;
    }

    /** The angle to another vector in radians; NaN when either holds NaN. */
    public float angle(Vector other) {
        double cosine = (x * other.x + y * other.y + z * other.z) / (length() * other.length());
        return (float) Math.acos(Math.min(1, Math.max(-1, cosine)));
    }

    public Location toLocation(World world) {
        return new Location(world, x, y, z);
    }

    private double length() {
        return Math.sqrt(x * x + y * y + z * z);
    }
}
