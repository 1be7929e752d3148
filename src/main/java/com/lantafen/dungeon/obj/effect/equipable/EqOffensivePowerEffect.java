/*
 * Offensive power effect supplying duration 10000 and multiplier 1.1 to OffensivePowerEffect.
 */
package com.lantafen.dungeon.obj.effect.equipable;

import com.lantafen.dungeon.obj.effect.OffensivePowerEffect;

public class EqOffensivePowerEffect extends OffensivePowerEffect {
    @Override
    protected long getDuration() {
        return 10000;
    }

    @Override
    protected float getRatio() {
        return 1.1f;
    }
}
