// Stand-in for the Bukkit API: a firework rocket.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.meta.FireworkMeta;

public class Firework extends Entity {

    private FireworkMeta meta = new FireworkMeta();

    public Firework(int id, Location location) {
        super(id, EntityType.FIREWORK, location);
    }

    /**
     * Gives the live meta, not Bukkit's copy.
     */
    public FireworkMeta getFireworkMeta() {
        return meta;
    }

    public void setFireworkMeta(FireworkMeta meta) {
        this.meta = meta;
    }
}
