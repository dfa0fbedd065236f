package uk.galbeto.monsterarena.events;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

import uk.galbeto.monsterarena.MonsterArena;

public class PlayerMove implements Listener{

    private MonsterArena ma;

    public PlayerMove(MonsterArena ma) {
        this.ma = ma;
    }

    /**
     * Players in the countdown stage (noMove) cannot move until the monsters are released.
     */
    @EventHandler
    public void onPlayerMove(PlayerMoveEvent e){
        if(ma.noMove.contains(e.getPlayer().getUniqueId())){
            e.setCancelled(true);
        }
    }
}
