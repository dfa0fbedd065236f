// Stand-in for the StackMob API: a mob that stacks may be merged into.
package uk.galbeto.stackmob.api;

import org.bukkit.entity.LivingEntity;

public class StackEntity {

    private final LivingEntity entity;

    public StackEntity(LivingEntity entity) {
        this.entity = entity;
    }

    public LivingEntity getEntity() {
        return entity;
    }
}
