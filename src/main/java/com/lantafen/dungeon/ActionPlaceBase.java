/*
 * Abstract contract for a place made of indexed floors, reporting completion, progress type and
 * per-index unlock state.
 */
package com.lantafen.dungeon;

public abstract class ActionPlaceBase {
    public abstract DungeonFloor getSegment(int index);

    public abstract boolean isFinished();

    public abstract ActionPlace.ProgressType getProgressType();

    public abstract boolean isUnlocked(int index);
}
