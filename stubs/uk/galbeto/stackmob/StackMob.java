// Stand-in for the StackMob plugin: a living mob that spawns within 5 blocks of a living mob of its
// type is merged into it (removed), unless the EntityStackEvent it fires is cancelled.
package uk.galbeto.stackmob;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.plugin.java.JavaPlugin;

import uk.galbeto.stackmob.api.MergeType;
import uk.galbeto.stackmob.api.StackEntity;
import uk.galbeto.stackmob.api.events.EntityStackEvent;

public class StackMob extends JavaPlugin implements Listener {

    @Override
    public void onEnable() {
        getServer().getPluginManager().registerEvents(this, this);
    }

    @EventHandler
    public void onSpawn(CreatureSpawnEvent e) {
        LivingEntity mob = e.getEntity();
        for (Entity other : mob.getWorld().getEntities()) {
            if (other != mob && other instanceof LivingEntity living && other.getType() == mob.getType()
                    && other.getLocation().distance(mob.getLocation()) <= 5) {
                EntityStackEvent stack = new EntityStackEvent(new StackEntity(living), MergeType.NEW_STACK);
                getServer().getPluginManager().callEvent(stack);
                if (!stack.isCancelled()) {
                    mob.remove();
                }
                return;
            }
        }
    }
}
