/*
 * Bomb with a growth factor set at construction that deals no damage and targets bullets, the
 * player and NpcBase. Subclasses apply their status effects in onHitted.
 */
package com.lantafen.dungeon.obj.npc.bullet;

import com.lantafen.dungeon.obj.ObjectMarker;
import com.lantafen.dungeon.obj.catalog.Player;
import com.lantafen.dungeon.obj.npc.NpcBase;

public class MagicalField extends Bomb implements ObjectMarker {

    /** バウンドレシオ。 */
    private float boundsRatio;

    public MagicalField(float boundsRatio) {

        // Used by Bomb.getBounds as the growth factor. With ratio 2 and width 10, inflation is 20
        // at the last frame.
        this.boundsRatio = boundsRatio;

        addAttackIntentTo(Bullet.class);

        addAttackIntentTo(Player.class);
        addAttackIntentTo(NpcBase.class);
    }

    @Override
    public int getColor() {
        return 0xFFFF00FF;
    }

    @Override
    public float getAttackPoint() {
        // Zero attack, so contact only applies the subclass effect.
        return 0;
    }

    @Override
    protected float getBoundsRatio() {
        return this.boundsRatio;
    }

    @Override
    public String getName() {
        return null;
    }
}
