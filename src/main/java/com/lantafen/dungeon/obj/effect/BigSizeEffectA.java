/*
 * Size effect that supplies a ratio of 1.5 and a duration of 5000 to SizeEffect.
 */
package com.lantafen.dungeon.obj.effect;

public class BigSizeEffectA extends SizeEffect {

    @Override
    protected long getDuration() {
        return 5000L;
    }

    @Override
    protected float getRatio() {
        return 1.5f;
    }
}
