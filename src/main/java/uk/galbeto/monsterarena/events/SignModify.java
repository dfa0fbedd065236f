/*
 * Checks a newly written sign whose first line is exactly the plain tag. It recolours that line
 * dark green only when a file exists for the arena named on the second line, which is the form
 * SignClick later accepts.
 */
package uk.galbeto.monsterarena.events;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

import uk.galbeto.monsterarena.MonsterArena;
import uk.galbeto.monsterarena.arenas.Arena;

public class SignModify implements Listener {

    private MonsterArena ma;
    private String chatTag = ChatColor.DARK_GREEN + "[" + ChatColor.AQUA + "MonsterArena" + ChatColor.DARK_GREEN + "] ";

    public SignModify(MonsterArena ma){
        this.ma = ma;
    }

    @EventHandler
    public void onSignModify(SignChangeEvent e){

        // This tag match is case-sensitive and uncoloured, unlike the coloured, case-insensitive
        // match in SignClick.
        if ((e.getPlayer().hasPermission("MonsterArena.CreateSign") || e.getPlayer().hasPermission("MonsterArena.*")) && e.getLine(0).equals("[MonsterArena]")){
            if (!new Arena(ma, e.getLine(1)).getFile().exists()){ //If arena being entered does not exist
                // The sign keeps its plain tag here, so clicking it later never passes SignClick's
                // check.
                e.getPlayer().sendMessage(chatTag + ChatColor.RED + "That arena does not currently exist! Create it using /ma setup");
            }
            else {
                e.setLine(0, ChatColor.DARK_GREEN + "[MonsterArena]");
            }
        }
    }

}
