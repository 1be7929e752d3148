/*
 * Abstract base for hostile NPCs. Construction registers Player and Hero as attack targets, attack
 * and defence default to Tuning's level lookups, and the default onMove approaches the target and
 * spawns nothing. Subclasses must supply getId; COLOR_FOR_NAMED is the colour that named
 * subclasses return from getInitialColor.
 */
package com.lantafen.dungeon.obj.npc.monster;

import com.lantafen.dungeon.Tuning;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.catalog.Player;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.dungeon.obj.npc.hero.Hero;

import java.util.List;

public abstract class Monster extends NpcBase {
    
    public Monster(){
        addAttackIntentTo(Player.class);
        addAttackIntentTo(Hero.class);
    }
    
    @Override
    public int getApproachType() {
        return 1;
    }

    @Override
    public float getAttackPoint() {
        return Tuning.getSpawnX(getLevel());
    }

    @Override
    public float getDefencePoint() {
        return Tuning.getSpawnY(getLevel());
    }

    public abstract String getId();

    @Override
    public List<NpcBase> onMove(Creature target) {
        // It returns null because this default movement never spawns anything.
        approachTo(target, 0);
        return null;
    }
    
    public static final int COLOR_FOR_NAMED = 0xffc127c4;
}
