/*
 * Size effect that supplies a ratio of 2.5 and a duration of 5000 to SizeEffect.
 */
package com.lantafen.dungeon.obj.effect;

public class BigSizeEffectC extends SizeEffect {

    @Override
    protected long getDuration() {
        return 5000L;
    }

    @Override
    protected float getRatio() {
        return 2.5f;
    }
}
