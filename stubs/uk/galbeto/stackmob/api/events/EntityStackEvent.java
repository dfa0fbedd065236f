// Stand-in for the StackMob API: a new mob is about to merge with another; cancelling keeps both.
package uk.galbeto.stackmob.api.events;

import org.bukkit.event.Event;

import uk.galbeto.stackmob.api.MergeType;
import uk.galbeto.stackmob.api.StackEntity;

public class EntityStackEvent extends Event {

    private final StackEntity other;
    private final MergeType mergeType;

    public EntityStackEvent(StackEntity other, MergeType mergeType) {
        this.other = other;
        this.mergeType = mergeType;
    }

    public StackEntity getOtherEntity() {
        return other;
    }

    public MergeType getMergeType() {
        return mergeType;
    }
}
