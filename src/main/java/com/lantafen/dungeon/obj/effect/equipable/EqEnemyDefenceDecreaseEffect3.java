/*
 * Enemy defence multiplier 0.7 for duration 3000, described as 30 percent.
 */
package com.lantafen.dungeon.obj.effect.equipable;

public class EqEnemyDefenceDecreaseEffect3 extends EqEnemyDefenceDecreaseEffect {
    @Override
    protected float getRatio() {
        return 0.7f;
    }

    @Override
    protected long getDuration() {
        return 3000;
    }
}
