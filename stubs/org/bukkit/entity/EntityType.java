// Stand-in for the Bukkit API: kinds of entity.
package org.bukkit.entity;

public enum EntityType {
    BLAZE, CAVE_SPIDER, CREEPER, ENDERMAN, SKELETON, SLIME, SPIDER, WITCH, WITHER_SKELETON, ZOMBIE, FIREWORK, PLAYER
}
