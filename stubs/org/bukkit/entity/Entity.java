// Stand-in for the Bukkit API: an entity of the stand-in server.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

public class Entity {

    private final int id;
    private final EntityType type;
    private final UUID uuid = UUID.randomUUID();
    private Location location;

    public Entity(int id, EntityType type, Location location) {
        this.id = id;
        this.type = type;
        this.location = location;
    }

    public int getEntityId() {
        return id;
    }

    public EntityType getType() {
        return type;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    /**
     * Bukkit's teleport returns whether it worked; this one always moves the entity and prints.
     */
    public void teleport(Location location) {
        this.location = location;
        Bukkit.getServer().print(this + " is at " + location);
    }

    public void remove() {
        if (getWorld().getEntities().remove(this)) {
            Bukkit.getServer().print("removed " + this + " at " + location);
        }
    }

    @Override
    public String toString() {
        return "#" + id + " " + type;
    }
}
