/*
 * Loads one arena's YAML file from the plugin's arenas folder once, at construction, and turns its
 * stored coordinates into Bukkit locations for the player spawn and for each monster entry. The
 * loaded configuration is exposed so callers can read other keys or save changes back to the same
 * file.
 */
package uk.galbeto.monsterarena.arenas;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import uk.galbeto.monsterarena.MonsterArena;

public class Arena {

    private FileConfiguration filecon;
    private File file;

    /**
     * The file need not exist here; Commands checks getFile().exists() after construction, before
     * it uses the arena.
     */
    public Arena(MonsterArena ma, String name){
        file = new File(ma.getDataFolder() + File.separator + "arenas", name + ".yml");
        filecon = YamlConfiguration.loadConfiguration(file);
    }

    public Location getPlayerSpawnLocation(){
        double x = filecon.getDouble("player.spawn.x");
        double y = filecon.getDouble("player.spawn.y");
        double z = filecon.getDouble("player.spawn.z");
        float yaw = filecon.getLong("player.spawn.yaw");
        float pitch = filecon.getLong("player.spawn.pitch");
        World world = Bukkit.getWorld(filecon.getString("player.spawn.world"));
        return new Location(world, x, y, z, yaw, pitch);
    }

    /**
     * Requires a monster section, because without one getConfigurationSection returns null; each
     * direct child key, such as monster.1, yields one location, in the section's key order.
     */
    public List<Location> getMobSpawnLocations(){
        List<Location> spawnLocations = new ArrayList<>();
        for (String s : filecon.getConfigurationSection("monster").getKeys(false)){
            double x = filecon.getDouble("monster." + s + ".spawn.x");
            double y = filecon.getDouble("monster." + s + ".spawn.y");
            double z = filecon.getDouble("monster." + s + ".spawn.z");
            long pitch = filecon.getLong("monster." + s + ".spawn.pitch");
            long yaw = filecon.getLong("monster." + s + ".spawn.yaw");
            World world = Bukkit.getWorld(filecon.getString("monster." + s + ".spawn.world"));
            spawnLocations.add(new Location(world, x, y, z, yaw, pitch));
        }
        return spawnLocations;
    }

    public FileConfiguration getFilecon(){
        return filecon;
    }

    public File getFile(){
        return file;
    }

    /**
     * Strips the extension from the file name, so pit.yml gives pit, the same form that is used as
     * a key in arenasInUse.
     */
    public String getName(){
        return getFile().getName().replace(".yml", "");
    }
}
