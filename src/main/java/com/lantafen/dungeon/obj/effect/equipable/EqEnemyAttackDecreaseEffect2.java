/*
 * Enemy attack multiplier 0.8 for duration 3000, described as 20 percent.
 */
package com.lantafen.dungeon.obj.effect.equipable;

public class EqEnemyAttackDecreaseEffect2 extends EqEnemyAttackDecreaseEffect {
    @Override
    protected float getRatio() {
        return 0.8f;
    }

    @Override
    protected long getDuration() {
        return 3000;
    }
}
