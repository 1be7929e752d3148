/*
 * Triggered effect that registers a timed speed multiplier on the enemy. Subclasses supply a base
 * ratio below 1 and a duration; getStatedRatio applies the bound item's blessing or curse, and the
 * same adjusted value drives both the description and the registered slowdown.
 */
package com.lantafen.dungeon.obj.effect.equipable;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.effect.Effect;
import com.lantafen.dungeon.obj.item.Item;
import com.lantafen.gdx.Messages;

import kotlin.Pair;

public abstract class EqEnemySpeedDecreaseEffect implements Effect {
    /**
     * Blessed scales by 0.9 and cursed by 1.1, so blessed 0.9 becomes about 0.81; null or plain
     * items keep the base.
     */
    private float getStatedRatio(Item bindItem) {
        float res = getRatio();
        if (bindItem != null) {
            if (bindItem.isBlessed()) {
                res *= 0.9f;
            } else if (bindItem.isCursed()) {
                res *= 1.1f;
            }
        }
        return res;
    }

    @Override
    public String describe(Item refItem) {
        String res = "";
        try {
            // Percent text from the adjusted ratio: 0.7 gives -0.3, truncated to -300 per mille,
            // shown as about 30.0.
            res = res + Messages.translate("속도감소부여{0}퍼센트", "" + (((int)(1000 * (getStatedRatio(refItem) - 1)) * -0.1f)));
            res = res + ", ";
            // Whole units only: the duration is integer-divided by 1000.
            res = res + Messages.translate("지속{0}초", ((int)(getDuration()/1000)));
        } catch (Throwable e) {
            GameRegistry.logError.accept(new Pair<>(null, e));
        }
        return res;
    }

    @Override
    public boolean isAvail(Item refItem) {
        return true;
    }

    @Override
    public void onExecute(Item refItem, Creature me, Creature enemy) {
        // Requires a non-null enemy, which is dereferenced directly.
        enemy.registerSpeedAdj(getDuration(), getStatedRatio(refItem));
    }

    protected abstract float getRatio();
    protected abstract long getDuration();
}
