/*
 * Handles the death of a player mapped to an arena. Depending on the arena's respawn-in-arena
 * flag, the player is respawned at once and either sent to the arena spawn with the arena still
 * running, or sent to their saved location with the arena released and its mobs removed. In both
 * cases the keep-drops flag and on-death commands then apply.
 */
package uk.galbeto.monsterarena.events;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

import uk.galbeto.monsterarena.MonsterArena;
import uk.galbeto.monsterarena.arenas.Arena;

public class PlayerDeath implements Listener{

    private MonsterArena ma;
    private String chatTag = ChatColor.DARK_GREEN + "[" + ChatColor.AQUA + "MonsterArena" + ChatColor.DARK_GREEN + "] ";


    public PlayerDeath(MonsterArena ma) {
        this.ma = ma;
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent e) {
        if (ma.uuidToArena.containsKey(e.getEntity().getUniqueId())) {
            Arena arena = ma.uuidToArena.get(e.getEntity().getUniqueId());
            Player p = e.getEntity();
            if (arena.getFilecon().getBoolean("arena.on-death.respawn-in-arena")) {
                // Respawning at once makes the teleport that follows apply to the respawned
                // player.
                p.spigot().respawn();
                p.teleport(arena.getPlayerSpawnLocation());
                p.sendMessage(chatTag + ChatColor.YELLOW + "You died! But you have been respawned in the arena.");
            } else {
                p.spigot().respawn();
                p.teleport(ma.playerLocations.get(p.getUniqueId()));
                ma.uuidToArena.remove(p.getUniqueId());
                ma.arenasInUse.remove(arena.getName());
                ma.playerLocations.remove(p.getUniqueId());
                // Each mob is removed from the world and from spawnedMobs, so AntiStack and the
                // no-killer replacement in EntityDeath stop treating it as an arena mob.
                for(LivingEntity le : ma.arenaToMobs.get(arena)){
                    le.remove();
                    ma.spawnedMobs.remove(le.getUniqueId());
                }
                p.sendMessage(chatTag + ChatColor.YELLOW + "RIP. You died in the arena!");
            }
            // Keep-drops keeps both items and experience level, in either branch above.
            if(arena.getFilecon().getBoolean("arena.on-death.keep-drops")){
                e.setKeepInventory(true);
                e.setKeepLevel(true);
            }
            if(arena.getFilecon().getBoolean("arena.on-death.commands.enabled")){
                // Each command runs as the console, with %player% replaced by the dead player's
                // name.
                for(String s : arena.getFilecon().getStringList("arena.on-death.commands.list")){
                    String command = s.replace("%player%", p.getName());
                    Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), command);
                }
            }
        }
    }

}
