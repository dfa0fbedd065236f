/*
 * Lets a permitted player right-click a sign to start the arena named on its second line. The
 * sign's first line must be the dark green tag that SignModify writes. The arena's file must
 * exist, and the name must not be in the plugin's shared in-use set.
 */
package uk.galbeto.monsterarena.events;

import org.bukkit.ChatColor;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

import uk.galbeto.monsterarena.MonsterArena;
import uk.galbeto.monsterarena.arenas.Arena;
import uk.galbeto.monsterarena.arenas.ArenaSetup;

public class SignClick implements Listener {

    public SignClick(MonsterArena ma){
        this.ma = ma;
    }

    private MonsterArena ma;
    private String chatTag = ChatColor.DARK_GREEN + "[" + ChatColor.AQUA + "MonsterArena" + ChatColor.DARK_GREEN + "] ";

    @EventHandler
    public void onSignClick(PlayerInteractEvent e){

        // Left clicks and clicks on air are ignored; either the join-sign permission or the
        // wildcard permission lets the player through.
        if (e.getAction() == Action.RIGHT_CLICK_BLOCK && (e.getPlayer().hasPermission("MonsterArena.JoinSign") || e.getPlayer().hasPermission("MonsterArena.*"))){

            if (e.getClickedBlock().getState() instanceof Sign){ //If block that was clicked is a sign

                Player p = e.getPlayer();
                Sign sign = (Sign) e.getClickedBlock().getState();
                // A plainly typed tag does not match here, since the stored line must carry the
                // dark green colour code that SignModify applies only when the arena exists; the
                // comparison ignores case.
                if (sign.getLine(0).equalsIgnoreCase(ChatColor.DARK_GREEN + "[MonsterArena]")){ //If the sign is a monster arena sign
                    if (!new Arena(ma, sign.getLine(1)).getFile().exists()){ //If sign line 1 = an arena whose file does not exist
                        p.sendMessage(chatTag + ChatColor.RED + "That arena does not exist!");
                        return;
                    }
                    if (ma.arenasInUse.contains(sign.getLine(1))){ //If the arena is already in use
                        p.sendMessage(chatTag + ChatColor.RED + "That arena is currently in use!");
                        return;
                    }
                    Arena arena = new Arena(ma, sign.getLine(1));
                    // The ArenaSetup object is not kept; the handler does nothing further after
                    // constructing it.
                    new ArenaSetup(p, arena, ma);
                }

            }

        }
    }
}
