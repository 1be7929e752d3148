/*
 * Supplies the full base ratio, which HealEffect scales by blessing and then applies.
 */
package com.lantafen.dungeon.obj.effect;

/**
 * 회복 100%
 */
public class HealEffectD extends HealEffect {

    @Override
    protected float getRatio() {
        return 1.0f;
    }
}
