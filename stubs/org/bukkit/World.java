// Stand-in for the Bukkit API: a world that makes and tracks entities.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.CreatureSpawnEvent;

public class World {

    private final String name;
    private final List<Entity> entities = new ArrayList<>();
    private int lastId;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The entities still in this world; removing one from it takes it out of the world. */
    public List<Entity> getEntities() {
        return entities;
    }

    public Entity spawnEntity(Location location, EntityType type) {
        Entity entity = type == EntityType.FIREWORK ? new Firework(++lastId, location) : new LivingEntity(++lastId, type, location);
        entities.add(entity);
        Bukkit.getServer().print("spawned " + entity + " at " + location);
        if (entity instanceof LivingEntity living) {
            Bukkit.getServer().getPluginManager().callEvent(new CreatureSpawnEvent(living));
        }
        return entity;
    }
}
