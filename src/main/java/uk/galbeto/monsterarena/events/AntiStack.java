/*
 * Cancels a stacking-plugin merge that would form a new stack when the other entity in it is one
 * of the plugin's spawned arena mobs, so those mobs stay separate; other merge types pass through.
 */
package uk.galbeto.monsterarena.events;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

import uk.galbeto.monsterarena.MonsterArena;
import uk.galbeto.stackmob.api.MergeType;
import uk.galbeto.stackmob.api.events.EntityStackEvent;

public class AntiStack implements Listener{

    private MonsterArena ma;

    public AntiStack(MonsterArena ma) {
        this.ma = ma;
    }

    @EventHandler
    public void onMonsterStack(EntityStackEvent e){
        if(e.getMergeType() == MergeType.NEW_STACK) {
            if(ma.spawnedMobs.contains(e.getOtherEntity().getEntity().getUniqueId())){
                e.setCancelled(true);
            }
        }
    }
}
