// Stand-in for the Bukkit API: a position in a world, compared by value.
package org.bukkit;

public record Location(World world, double x, double y, double z, float yaw, float pitch) {

    public Location(World world, double x, double y, double z) {
        this(world, x, y, z, 0, 0);
    }

    public World getWorld() {
        return world;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getYaw() {
        return yaw;
    }

    public float getPitch() {
        return pitch;
    }

    /**
     * Bukkit throws for locations in different worlds; this stub ignores the world.
     */
    public double distance(Location o) {
        return Math.sqrt((x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z));
    }

    @Override
    public String toString() {
        return (world == null ? "no world" : world.getName()) + " " + x + " " + y + " " + z;
    }
}
