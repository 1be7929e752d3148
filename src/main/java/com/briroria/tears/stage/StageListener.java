/*
 * Callback set for stage events: entering a place with a setUp flag, loading a state, changing the
 * floor of a dungeon, and resetting.
 */
package com.briroria.tears.stage;

import com.briroria.tears.battle.BattlePlace;
import com.briroria.tears.core.CurrentState;
import com.briroria.tears.engine.object.dungeon.DungeonPortal;

public interface StageListener {
    void onPlaceEntered(BattlePlace place, boolean setUp);
    
    void onStateLoaded(CurrentState state);
    
    void onFloorChanged(DungeonPortal currentDungeon,
                        int newFloor);
    
    void onReset();
}
