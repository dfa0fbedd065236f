// Stand-in for the StackMob API: how a mob would be merged.
package uk.galbeto.stackmob.api;

public enum MergeType {
    NEW_STACK
}
