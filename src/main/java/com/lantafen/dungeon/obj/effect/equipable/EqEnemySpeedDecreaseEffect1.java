/*
 * Enemy speed multiplier 0.9 for duration 3000, described as 10 percent.
 */
package com.lantafen.dungeon.obj.effect.equipable;

public class EqEnemySpeedDecreaseEffect1 extends EqEnemySpeedDecreaseEffect {
    @Override
    protected float getRatio() {
        return 0.9f;
    }

    @Override
    protected long getDuration() {
        return 3000;
    }
}
