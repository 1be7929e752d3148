/*
 * Speed effect supplying duration 5000 and multiplier 1.2 to SpeedEffect.
 */
package com.lantafen.dungeon.obj.effect.equipable;

import com.lantafen.dungeon.obj.effect.SpeedEffect;

public class EqSpeedEffect extends SpeedEffect {
    @Override
    protected long getDuration() {
        return 5000;
    }

    @Override
    protected float getRatio() {
        return 1.2f;
    }
}
