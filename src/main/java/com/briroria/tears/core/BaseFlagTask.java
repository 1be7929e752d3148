/*
 * Abstract battle place that is also renderable and leaves flag setting and updating to
 * subclasses. Any monster that leaves the place drops its loot, and pausing is allowed only while
 * the state reports being in a place.
 */
package com.briroria.tears.core;

import com.lantafen.dungeon.obj.npc.monster.Monster;
import com.briroria.tears.battle.BattlePlace;
import com.briroria.tears.render.Renderable;
import com.briroria.tears.engine.object.npc.monster.LootDropper;

public abstract class BaseFlagTask extends BattlePlace
        implements Renderable
{
    public BaseFlagTask(CurrentState state, String name) {
        super(state, name);
    }
    
    public abstract void setFlags(boolean success, boolean failure);
    
    @Override
    protected void onMonsterLeft(Monster monster)
    {
        LootDropper.dropLoot(monster);
    }
    
    public abstract void updateFlags(boolean success, boolean failure);
    
    @Override
    public boolean canPause()
    {
        return state.isInPlace();
    }
}
