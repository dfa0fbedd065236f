/*
 * Starts a solo arena run for one player. The constructor records the player's arena and return
 * location, marks the arena busy, freezes the player through noMove and teleports them to the
 * arena spawn. A repeating task then counts down once per second; when it reaches the arena's
 * countdown value, it spawns each configured monster, registers it in the shared plugin maps that
 * link mobs to arenas, unfreezes the player and stops itself. Each instance owns its own counter.
 */
package uk.galbeto.monsterarena.arenas;

import java.util.HashSet;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

import uk.galbeto.monsterarena.MonsterArena;

public class ArenaSetup {

    private MonsterArena ma;
    /**
     * Seconds elapsed in this countdown; only the scheduled task changes it, and that task runs on
     * the server thread.
     */
    private int countTimer = 0;
    private String chatTag = ChatColor.DARK_GREEN + "[" + ChatColor.AQUA + "MonsterArena" + ChatColor.DARK_GREEN + "] ";

    public ArenaSetup(Player p, Arena a, MonsterArena ma){
        this.ma = ma;
        ma.uuidToArena.put(p.getUniqueId(), a);
        ma.playerLocations.put(p.getUniqueId(), p.getLocation());
        ma.arenasInUse.add(a.getFile().getName().replace(".yml", ""));
        ma.noMove.add(p.getUniqueId());
        p.sendMessage(chatTag + ChatColor.GOLD + "Teleporting you now to the arena...");
        p.teleport(a.getPlayerSpawnLocation());
        startTimer(p, a);
    }

    private void startTimer(final Player p, final Arena a) {

        // Read once. With countdown 3 the task reports 3, 2 and 1 seconds left on its first three
        // runs and spawns on the fourth, while 0 spawns on the very first run.
        final int countTO = a.getFilecon().getInt("arena.countdown");

        // A delay of 0 and a period of 20 ticks make the first run immediate and the later runs
        // one second apart at the normal tick rate.
        new BukkitRunnable() {

            @Override
            public void run() {
                if (countTimer == countTO) {

                    HashSet<LivingEntity> les = new HashSet<>();
                    for (String s : a.getFilecon().getConfigurationSection("monster").getKeys(false)) {
                        double x = a.getFilecon().getDouble("monster." + s + ".spawn.x");
                        double y = a.getFilecon().getDouble("monster." + s + ".spawn.y");
                        double z = a.getFilecon().getDouble("monster." + s + ".spawn.z");
                        World world = Bukkit.getWorld(a.getFilecon().getString("monster." + s + ".spawn.world"));
                        // Built without yaw or pitch, unlike Arena.getMobSpawnLocations.
                        Location loc = new Location(world, x, y, z);
                        EntityType et = EntityType.valueOf(a.getFilecon().getString("monster." + s + ".type"));
                        LivingEntity le = (LivingEntity) loc.getWorld().spawnEntity(loc, et);
                        // Maximum health is set before current health, because setHealth rejects
                        // values above the current maximum.
                        le.setMaxHealth(a.getFilecon().getDouble("monster." + s + ".health"));
                        le.setHealth(le.getMaxHealth());
                        le.setCustomNameVisible(true);
                        le.setCustomName(ChatColor.translateAlternateColorCodes('&', a.getFilecon().getString("monster." + s + ".custom-name")));
                        for (String sa : a.getFilecon().getStringList("monster." + s + ".potion-effects")) {
                            // Each entry gives effect name, duration in ticks and amplifier, for
                            // example SPEED,200,1.
                            String[] strings = sa.split(",");
                            le.addPotionEffect(new PotionEffect(PotionEffectType.getByName(strings[0]), Integer.valueOf(strings[1]), Integer.valueOf(strings[2])));
                        }
                        les.add(le);
                        ma.spawnedMobs.add(le.getUniqueId());
                        ma.mobToArena.put(le, a);
                    }
                    ma.arenaToMobs.put(a, les);
                    ma.noMove.remove(p.getUniqueId());
                    p.sendMessage(chatTag + ChatColor.GREEN + "The monsters have been released!");
                    cancel();
                } else {
                    p.sendMessage(chatTag + ChatColor.GREEN + "Only " + (countTO - countTimer) + " seconds left!");
                }
                countTimer++;
            }
        }.runTaskTimer(ma, 0L, 20L);
    }
}
