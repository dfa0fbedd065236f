/*
 * Reacts to entity deaths in two ways, using the plugin's shared arena maps. A tracked arena mob
 * that dies without a player killer is replaced by a fresh mob of the same type, and its entries
 * in the tracking set and both maps are moved to the new one, so the arena's mob count is
 * unchanged. A kill by a player in an arena removes the mob from that arena's set; when the set
 * empties, the arena is released, configured rewards run, and a repeating task shows fireworks
 * before teleporting the player back to the location saved for them.
 */
package uk.galbeto.monsterarena.events;

import java.util.HashSet;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.scheduler.BukkitRunnable;

import uk.galbeto.monsterarena.MonsterArena;
import uk.galbeto.monsterarena.arenas.Arena;

public class EntityDeath implements Listener{

    private MonsterArena ma;
    private String chatTag = ChatColor.DARK_GREEN + "[" + ChatColor.AQUA + "MonsterArena" + ChatColor.DARK_GREEN + "] ";


    public EntityDeath(MonsterArena ma) {
        this.ma = ma;
    }

    @EventHandler
    public void onEntityDeath(EntityDeathEvent e){
        // Without a player killer, only tracked arena mobs are handled; the method returns either
        // way, so the code below always has a killer.
        if(e.getEntity().getKiller() == null){
            if(ma.spawnedMobs.contains(e.getEntity().getUniqueId())){
                LivingEntity le = e.getEntity();
                // The replacement copies type, max health, custom name and active potion effects,
                // starts at full health and always shows its name.
                LivingEntity lea = (LivingEntity)le.getWorld().spawnEntity(e.getEntity().getLocation(), e.getEntityType());
                lea.setMaxHealth(le.getMaxHealth());
                lea.setHealth(lea.getMaxHealth());
                lea.setCustomName(le.getCustomName());
                lea.setCustomNameVisible(true);
                lea.addPotionEffects(le.getActivePotionEffects());
                // The old UUID is swapped for the new one so AntiStack and later deaths treat the
                // replacement as an arena mob.
                ma.spawnedMobs.remove(e.getEntity().getUniqueId());
                ma.spawnedMobs.add(lea.getUniqueId());
                // mobToArena and arenaToMobs are keyed by entity objects, so the arena is found
                // through the old entity and both maps are repointed at the new one.
                Arena arena = ma.mobToArena.remove(le);
                ma.mobToArena.put(lea, arena);
                HashSet<LivingEntity> les = ma.arenaToMobs.get(arena);
                les.remove(le);
                les.add(lea);
                ma.arenaToMobs.put(arena, les);
            }
            return;
        }
        // Only kills by a player mapped to an arena count; other kills are ignored.
        if(ma.uuidToArena.containsKey(e.getEntity().getKiller().getUniqueId())){
            Player p = e.getEntity().getKiller();
            final Arena arena = ma.uuidToArena.get(p.getUniqueId());
            HashSet<LivingEntity> set = ma.arenaToMobs.get(arena);
            set.remove(e.getEntity());
            // The arena ends when the killed mob was the last in its set.
            if(set.size() == 0){
                ma.uuidToArena.remove(p.getUniqueId());
                ma.arenasInUse.remove(arena.getName());
                ma.arenaToMobs.remove(arena);
                p.sendMessage(chatTag + ChatColor.GREEN + "Congratulations on killing all of the monsters!");
                if(arena.getFilecon().getBoolean("arena.on-kill.broadcast")){
                    Bukkit.broadcastMessage(chatTag + ChatColor.AQUA + p.getName() + ChatColor.GREEN + " just killed all the monsters in the " + ChatColor.AQUA + arena.getName() + ChatColor.GREEN + " arena!");
                }
                if(arena.getFilecon().getBoolean("arena.on-kill.commands.enabled")){
                    // Each command runs as the console, with %player% replaced by the killer's
                    // name.
                    for(String s : arena.getFilecon().getStringList("arena.on-kill.commands.list")){
                        String sa = s.replace("%player%", p.getName());
                        Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), sa);
                    }
                }

                // Runs at once and then every 20 ticks, so the tenth run, which teleports the
                // player back, comes 180 ticks (about nine seconds at 20 ticks per second) after
                // the last kill.
                new BukkitRunnable(){
                    /**
                     * Number of runs of this player's firework task; at 10, one second apart, they
                     * are sent back.
                     */
                    private int counter = 0;

                    public void run() {
                        counter++;
                        // The fireworks flag is read on each run, so turning it off skips only the
                        // firework; the countdown and teleport still happen.
                        if(arena.getFilecon().getBoolean("arena.on-kill.spawn-fireworks")){
                            Random rand = new Random();
                            Firework fw = (Firework) p.getWorld().spawnEntity(p.getLocation(), EntityType.FIREWORK);
                            FireworkMeta fm = fw.getFireworkMeta();
                            FireworkEffect.Builder builder = FireworkEffect.builder();
                            builder.with(FireworkEffect.Type.values()[rand.nextInt(FireworkEffect.Type.values().length)]);
                            builder.flicker(rand.nextBoolean());
                            builder.trail(rand.nextBoolean());
                            // The bound 1 + nextInt(4) is drawn again at each check, so at least
                            // one and at most four colours are added, each channel from 0 to 255.
                            for (int i = 0; i < 1 + rand.nextInt(4); i++) {
                                builder.withColor(Color.fromBGR(rand.nextInt(256), rand.nextInt(256), rand.nextInt(256)));
                            }
                            fm.addEffect(builder.build());
                            // Power is 1 or 2.
                            fm.setPower(rand.nextInt(2) + 1);
                            fw.setFireworkMeta(fm);
                        }
                        if(counter == 10){
                            p.sendMessage(chatTag + ChatColor.GREEN + "Teleporting you back...");
                            // The saved location is removed after teleporting, so it serves this
                            // one return.
                            p.teleport(ma.playerLocations.get(p.getUniqueId()));
                            ma.playerLocations.remove(p.getUniqueId());
                            counter = 0;
                            this.cancel();
                        }

                    }
                }.runTaskTimer(ma, 0L, 20L);

            }else {
                ma.arenaToMobs.put(arena, set);
            }
        }
    }
}
