// Stand-in for the Bukkit API: a mob or a player.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;

public class LivingEntity extends Entity {

    /** The player who killed it; set by the stand-in server. */
    public Player killer;
    private double maxHealth = 20;
    private double health = 20;
    private String customName;
    private boolean customNameVisible;
    private final List<PotionEffect> effects = new ArrayList<>();

    public LivingEntity(int id, EntityType type, Location location) {
        super(id, type, location);
    }

    public Player getKiller() {
        return killer;
    }

    public double getMaxHealth() {
        return maxHealth;
    }

    /** As on a server, a health above the new maximum drops to it; a lower one stays. */
    public void setMaxHealth(double maxHealth) {
        this.maxHealth = maxHealth;
        health = Math.min(health, maxHealth);
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        if (health < 0 || health > maxHealth) {
            throw new IllegalArgumentException("Health must be between 0 and " + maxHealth);
        }
        this.health = health;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public void setCustomNameVisible(boolean visible) {
        customNameVisible = visible;
    }

    public void addPotionEffect(PotionEffect effect) {
        effects.add(effect);
    }

    public void addPotionEffects(Collection<PotionEffect> effects) {
        this.effects.addAll(effects);
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects);
    }
}
