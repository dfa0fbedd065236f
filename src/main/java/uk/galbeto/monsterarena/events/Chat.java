/*
 * Runs a chat-driven wizard that builds an arena file, advancing one step per message from any
 * player who has an entry in the plugin's shared setup map. That entry's list holds all the state:
 * empty means the menu, otherwise index 0 holds the mode, index 1 the step, and indexes 2 to 4 the
 * arena name, player spawn and remaining monster point count. The steps take a name, the player's
 * position as spawn, a count, then one monster point per message, gathered in a per-player cache.
 * When the count reaches zero, the points and default settings are written to a YAML file and the
 * list is cleared back to the menu.
 */
package uk.galbeto.monsterarena.events;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

import uk.galbeto.monsterarena.MonsterArena;

public class Chat implements Listener{

    private MonsterArena ma;
    /**
     * Monster spawn points collected per player during setup until the remaining count reaches
     * zero. As a set, two points only collapse into one if world, coordinates, yaw and pitch all
     * match, yet each still uses up one of the remaining count. Chat events run on async threads,
     * so the map is a concurrent one.
     */
    private ConcurrentHashMap<UUID, HashSet<Location>> locationCache = new ConcurrentHashMap<>();

    public Chat(MonsterArena ma) {
        this.ma = ma;
    }

    private String chatTag = ChatColor.DARK_GREEN + "[" + ChatColor.AQUA + "MonsterArena" + ChatColor.DARK_GREEN + "] ";

    /**
     * Accepts a name only when name + ".yml", resolved to its canonical path under the arenas
     * folder, stays inside that folder; for example "../config" resolves to config.yml in the data
     * folder and is refused. Whether the file exists is not checked, and an IOException while
     * resolving also refuses the name.
     */
    private boolean isInArenasFolder(String name) {
        File folder = new File(ma.getDataFolder() + File.separator + "arenas");
        try {
            return new File(folder, name + ".yml").getCanonicalFile().toPath()
                    .startsWith(folder.getCanonicalFile().toPath());
        } catch (IOException io) {
            return false;
        }
    }

    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent e){
        Player p = e.getPlayer();
        // Players without an entry in the setup map chat normally; for those with one, the chat is
        // cancelled so their setup replies are not broadcast.
        if(ma.arenaSetup.containsKey(p.getUniqueId())){
            List<Object> list = ma.arenaSetup.get(p.getUniqueId());
            e.setCancelled(true);
            // An empty list is the menu: "1" seeds ["NEW", 1] to start naming, "2" drops the entry
            // to leave setup mode, and anything else is rejected with the menu kept.
            if(ma.arenaSetup.get(e.getPlayer().getUniqueId()).isEmpty()) {
                if (e.getMessage().equalsIgnoreCase("1")) {
                    p.sendMessage(chatTag + ChatColor.YELLOW + "Okay, we are going to create a new monster arena.");
                    p.sendMessage(chatTag + ChatColor.YELLOW + "What do you want the arena to be called?");
                    list.add(0, "NEW");
                    list.add(1, 1);
                    ma.arenaSetup.put(p.getUniqueId(), list);
                } else if (e.getMessage().equalsIgnoreCase("2")) {
                    ma.arenaSetup.remove(e.getPlayer().getUniqueId());
                    p.sendMessage(chatTag + ChatColor.GREEN + "Exiting arena setup mode...");
                }else{
                    p.sendMessage(chatTag + ChatColor.RED + "Invaild option selection!");
                }
            }else if(ma.arenaSetup.get(p.getUniqueId()).get(0).equals("NEW")){
                if(ma.arenaSetup.get(p.getUniqueId()).get(1).equals(1)){
                    // A refused name leaves the step at 1, so the next message is tried as a name.
                    if(!isInArenasFolder(e.getMessage())){
                        p.sendMessage(chatTag + ChatColor.RED + "That arena name is not valid!");
                        return;
                    }
                    p.sendMessage(chatTag + ChatColor.YELLOW + "This arena is going to be called '" + e.getMessage() + "'");
                    p.sendMessage(chatTag + ChatColor.YELLOW + "Where do you want the player to spawn? (type in chat to set the spawnpoint at your location.)");
                    list.remove(1);
                    list.add(1, 2);
                    list.add(2, e.getMessage());
                    ma.arenaSetup.put(p.getUniqueId(), list);
                }else if(ma.arenaSetup.get(p.getUniqueId()).get(1).equals(2)) {
                    // The message text is ignored here; the player's current position, including
                    // yaw and pitch, becomes the player spawn.
                    Location l = p.getLocation();
                    p.sendMessage(chatTag + ChatColor.YELLOW + "The player spawn point has been set to X:" + Math.round(l.getX())
                            + " Y:" + Math.round(l.getY()) + " Z:" + Math.round(l.getZ())
                            + " World: " + l.getWorld().getName());
                    p.sendMessage(chatTag + ChatColor.YELLOW + "How many mob spawn locations do you want?");
                    list.remove(1);
                    list.add(1, 3);
                    list.add(3, l);
                    ma.arenaSetup.put(p.getUniqueId(), list);
                }else if(ma.arenaSetup.get(p.getUniqueId()).get(1).equals(3)){
                    try{
                        // A non-integer reply throws, and a count below 1 is refused; both leave
                        // the step at 3 for a retry.
                        if(Integer.valueOf(e.getMessage()) > 0){
                            p.sendMessage(chatTag + ChatColor.YELLOW + "Okay, you want " + e.getMessage() + " monster spawn points.");
                            p.sendMessage(chatTag + ChatColor.YELLOW + "Type something in chat to set the spawn point(s).");
                            list.remove(1);
                            list.add(1, 4);
                            // The count stored at index 4 is what step 4 counts down.
                            list.add(4, Integer.valueOf(e.getMessage()));
                            ma.arenaSetup.put(p.getUniqueId(), list);
                        }else{
                            p.sendMessage(chatTag + ChatColor.RED + "You need at least one monster spawn point!");
                        }
                    }catch (NumberFormatException nfe){
                        p.sendMessage(chatTag + ChatColor.RED + "The value to entered is not a valid number!");
                    }
                } else if (ma.arenaSetup.get(p.getUniqueId()).get(1).equals(4)){
                    // Each message while the count at index 4 is nonzero records one monster spawn
                    // point at the player's position.
                    if(!ma.arenaSetup.get(p.getUniqueId()).get(4).equals(0)){
                        // The decremented count is inserted at index 4, where the next message and
                        // the checks below read it; with a count of 2 the first message leaves 1
                        // remaining and the second leaves 0 and writes the file.
                        list.add(4, Integer.valueOf(ma.arenaSetup.get(p.getUniqueId()).get(4).toString()) - 1);
                        Location l = p.getLocation();
                        p.sendMessage(chatTag + ChatColor.YELLOW + "Added monster spawn point at X:" + Math.round(l.getX())
                            + " Y:" + Math.round(l.getY()) + " Z:" + Math.round(l.getZ())
                            + " World: " + l.getWorld().getName() + ". " + list.get(4) + " remaining.");
                        // Points gather in locationCache across messages, since the setup list
                        // holds only the count.
                        HashSet<Location> locations;
                        if(locationCache.containsKey(p.getUniqueId())) {
                            locations = locationCache.get(p.getUniqueId());
                        } else {
                            locations = new HashSet<>();
                        }
                        locations.add(l);
                        locationCache.put(p.getUniqueId(), locations);
                        if(list.get(4).equals(0)){
                            // The cache entry is dropped before writing, but the local set still
                            // holds the points used below.
                            locationCache.remove(p.getUniqueId());
                            p.sendMessage(chatTag + ChatColor.YELLOW + "Creating the arena file...");
                            // The file goes in the arenas folder under the name stored at index 2;
                            // an existing file is loaded first, so keys not set below keep their
                            // values.
                            File file = new File(ma.getDataFolder() + File.separator + "arenas", list.get(2) + ".yml");
                            FileConfiguration filecon = YamlConfiguration.loadConfiguration(file);
                            Location loc = (Location)ma.arenaSetup.get(p.getUniqueId()).get(3);
                            filecon.set("player.spawn.x", loc.getX());
                            filecon.set("player.spawn.y", loc.getY());
                            filecon.set("player.spawn.z", loc.getZ());
                            filecon.set("player.spawn.yaw", loc.getYaw());
                            filecon.set("player.spawn.pitch", loc.getPitch());
                            filecon.set("player.spawn.world", loc.getWorld().getName());
                            int i = 1;
                            // Monster entries are numbered from 1 in the set's iteration order,
                            // which a HashSet does not tie to the order the points were added;
                            // each gets creeper defaults and no yaw or pitch.
                            for(Location la : locations){
                                filecon.set("monster." + i + ".spawn.x", la.getX());
                                filecon.set("monster." + i + ".spawn.y", la.getY());
                                filecon.set("monster." + i + ".spawn.z", la.getZ());
                                filecon.set("monster." + i + ".spawn.world", la.getWorld().getName());
                                filecon.set("monster." + i + ".type", "CREEPER");
                                filecon.set("monster." + i + ".health", 20);
                                filecon.set("monster." + i + ".custom-name", "Creeper");
                                i++;
                            }
                            // Arena-wide defaults; the on-kill keys are read by EntityDeath and
                            // the on-death keys by PlayerDeath, with %player% in the command lists
                            // replaced by the player's name.
                            filecon.set("arena.countdown", 20);
                            filecon.set("arena.on-kill.broadcast", true);
                            filecon.set("arena.on-kill.spawn-fireworks", true);
                            filecon.set("arena.on-kill.commands.enabled", true);
                            filecon.set("arena.on-kill.commands.list", Arrays.asList("eco give %player% 1000"));
                            filecon.set("arena.on-death.respawn-in-arena", false);
                            filecon.set("arena.on-death.keep-drops", true);
                            filecon.set("arena.on-death.commands.enabled", true);
                            filecon.set("arena.on-death.commands.list", Arrays.asList("eco take %player% 1000"));
                            // A failed save is reported and its stack trace printed, but setup
                            // still ends and returns to the menu below.
                            try{
                                filecon.save(file);
                                p.sendMessage(chatTag + ChatColor.GREEN + "Saved the arena file!");
                            } catch (IOException io) {
                                p.sendMessage(chatTag + ChatColor.RED + "Something went wrong while saving the arena file! Check console for more details.");
                                io.printStackTrace();
                            }
                            p.sendMessage(chatTag + ChatColor.YELLOW + "We're all done here in game, go to the arena's config file to change more options related to entities.");
                            // Clearing the list, rather than removing the entry, keeps the player
                            // in setup mode and sends their next message to the menu branch.
                            ma.arenaSetup.get(p.getUniqueId()).clear();
                            p.sendMessage(chatTag + ChatColor.YELLOW + "What else would you like to do?");
                            p.sendMessage(chatTag + ChatColor.GOLD + "1. " + ChatColor.YELLOW + "Create a new arena.");
                            p.sendMessage(chatTag + ChatColor.GOLD + "2. " + ChatColor.YELLOW + "Exit the arena setup mode.");
                            p.sendMessage(chatTag + ChatColor.YELLOW + "Type a number in chat to select an option.");
                        }
                    }
                }
            }
        }
    }
}
