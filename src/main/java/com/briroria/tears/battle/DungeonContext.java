package com.briroria.tears.battle;

import com.lantafen.dungeon.ActionPlace;
import com.lantafen.dungeon.obj.Creature;

/**
 * What the application needs from the running dungeon: the current actor, the place, a busy flag
 * and pausing.
 */
public interface DungeonContext {
    Creature getCurrentAction();

    ActionPlace getPlace();

    boolean isBusy();

    void setPaused(boolean z);
}
