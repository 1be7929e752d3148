package com.briroria.tears.battle;

import com.lantafen.dungeon.ActionPlace;
import com.lantafen.dungeon.obj.Creature;

/**
 * What the application needs from the running dungeon: the current actor, the place, whether it
 * runs, and pausing and resuming it.
 */
public interface DungeonContext {
    Creature getCurrentAction();

    ActionPlace getPlace();

    boolean isActive();

    void setActive(boolean z);
}
