package uk.galbeto.monsterarena.arenas;

import java.io.IOException;
import java.util.Arrays;

import uk.galbeto.monsterarena.MonsterArena;

/**
 * Brings older arena files up to the current set of options.
 */
public class Arenas {

    //Used to make sure the chat is not spammed with "Updating arena files..." multiple times.
    boolean updated = false;

    /*
        Called for each arena file when the plugin loads, adds config file options
        if they don't exist in arena files
     */
    public void updateConfig(Arena arena, MonsterArena ma){
        /*
            Check if broadcasts is not a boolean
         */
        if (!arena.getFilecon().isBoolean("arena.on-kill.broadcast")){
            // Logs the message once per Arenas instance, not once per file.
            if (!updated){
                ma.getLogger().info("Updating arena files...");
                updated = true;
            }
            // All on-kill and on-death defaults are written together. They are written only when
            // broadcast is not already a boolean, so a file that has broadcast keeps any other
            // keys it lacks.
            arena.getFilecon().set("arena.on-kill.broadcast", true);
            arena.getFilecon().set("arena.on-kill.spawn-fireworks", true);
            arena.getFilecon().set("arena.on-kill.commands.enabled", false);
            arena.getFilecon().set("arena.on-kill.commands.list", Arrays.asList("eco give %player% 1000"));
            arena.getFilecon().set("arena.on-death.respawn-in-arena", false);
            arena.getFilecon().set("arena.on-death.keep-drops", true);
            arena.getFilecon().set("arena.on-death.commands.enabled", true);
            arena.getFilecon().set("arena.on-death.commands.list", Arrays.asList("eco take %player% 1000"));
        }
        // After any file is updated, updated stays true. Every later file in the same pass is then
        // saved and logged as well.
        if (updated){
            try {
                arena.getFilecon().save(arena.getFile());
                ma.getLogger().info("Updated arena files!");
            }catch(IOException io){
                io.printStackTrace();
            }
        }
    }
}
