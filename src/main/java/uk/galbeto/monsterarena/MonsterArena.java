package uk.galbeto.monsterarena;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.plugin.java.JavaPlugin;

import uk.galbeto.monsterarena.arenas.Arena;
import uk.galbeto.monsterarena.arenas.Arenas;
import uk.galbeto.monsterarena.commands.Commands;
import uk.galbeto.monsterarena.events.AntiStack;
import uk.galbeto.monsterarena.events.Chat;
import uk.galbeto.monsterarena.events.EntityDeath;
import uk.galbeto.monsterarena.events.PlayerDeath;
import uk.galbeto.monsterarena.events.PlayerMove;
import uk.galbeto.monsterarena.events.SignClick;
import uk.galbeto.monsterarena.events.SignModify;

/**
 * Plugin entry point. It holds the shared runtime state as public maps that listeners and commands
 * read and change directly. None of it is saved, so every map starts empty on each enable.
 */
public class MonsterArena extends JavaPlugin {

    /*
        Assists in finding what arena a player is currently in
     */
    public HashMap<UUID, Arena> uuidToArena = new HashMap<UUID, Arena>();
    /*
        A list of what mobs were spawned in an arena
     */
    public HashMap<Arena, HashSet<LivingEntity>> arenaToMobs = new HashMap<Arena, HashSet<LivingEntity>>();
    /*
        Lets the plugin know that a player is in the setup mode; async chat threads change it
     */
    public ConcurrentHashMap<UUID, List<Object>> arenaSetup = new ConcurrentHashMap<>();
    /*
        What location a player was in when they joined an arena
     */
    public HashMap<UUID, Location> playerLocations = new HashMap<>();
    /*
        A list of Mobs and what arenas they were spawned in
     */
    public HashMap<LivingEntity, Arena> mobToArena = new HashMap<>();
    /*
        A list of arenas currently in use.
     */
    public HashSet<String> arenasInUse = new HashSet<String>();
    /*
        The list of players who are currently in the countdown stage.
     */
    public HashSet<UUID> noMove = new HashSet<>();
    /*
        The list of entity/mob UUID's that were spawned in arenas.
     */
    public HashSet<UUID> spawnedMobs = new HashSet<>();

    @Override
    public void onEnable(){
        // Start time in milliseconds. It is used only for the load-time message at the end.
        long start = new Date().getTime();
        //Beginning the enable of this plugin
        getLogger().info("MonsterArena " + getDescription().getVersion() + " by ExampleDev");
        getLogger().info("More information can be found at " + getDescription().getWebsite());
        getLogger().info("Registering events and commands...");
        // Each listener gets this plugin instance so it can reach the shared maps above.
        getServer().getPluginManager().registerEvents(new SignClick(this), this);
        getServer().getPluginManager().registerEvents(new Chat(this), this);
        getServer().getPluginManager().registerEvents(new EntityDeath(this), this);
        getServer().getPluginManager().registerEvents(new SignModify(this), this);
        getServer().getPluginManager().registerEvents(new PlayerMove(this), this);
        getServer().getPluginManager().registerEvents(new PlayerDeath(this), this);
        // getCommand returns null when "ma" is not declared in the plugin descriptor, which would
        // make this line throw.
        getCommand("ma").setExecutor(new Commands(this));
        getLogger().info("Registered all events and commands!");
        /*
            Updates old arena files with the new configuration options
         */
        Arenas arenas = new Arenas();
        // One Arenas instance is shared by every file, so its updated flag carries over from one
        // file to the next. listFiles returns null when the arenas folder does not exist, and the
        // empty catch lets a first start with no arenas still load.
        try {
            for (File file : new File(getDataFolder() + File.separator + "arenas").listFiles()){
                // The arena name is the file name with ".yml" removed. Arena adds ".yml" back when
                // it builds the path.
                Arena arena = new Arena(this, file.getName().replace(".yml", ""));
                arenas.updateConfig(arena, this);
            }
        }catch(NullPointerException npe){}
        /*
           If StackMob is installed, enable support for it
         */
        if (Bukkit.getServer().getPluginManager().getPlugin("StackMob") != null) {
            getLogger().info("Enabling StackMob support...");
            // This listener is registered only when the named plugin is present, after all the
            // core listeners.
            getServer().getPluginManager().registerEvents(new AntiStack(this), this);
        }
        getLogger().info("Loaded whole plugin in " + (new Date().getTime() - start) + "ms");

    }
}
