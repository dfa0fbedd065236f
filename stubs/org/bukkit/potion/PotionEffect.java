// Stand-in for the Bukkit API: a potion effect with its duration in ticks.
package org.bukkit.potion;

public record PotionEffect(PotionEffectType type, int duration, int amplifier) {
}
