// Stand-in for the Bukkit API: kinds of potion effect.
package org.bukkit.potion;

public enum PotionEffectType {
    SPEED, SLOW, INCREASE_DAMAGE, HEAL, HARM, JUMP, REGENERATION, DAMAGE_RESISTANCE, FIRE_RESISTANCE,
    INVISIBILITY, WEAKNESS, POISON, WITHER, GLOWING;

    /** The type of that name in any case, or null. */
    public static PotionEffectType getByName(String name) {
        for (PotionEffectType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }
}
