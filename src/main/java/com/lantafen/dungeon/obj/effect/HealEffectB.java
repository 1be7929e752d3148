/*
 * Supplies a base ratio of one half, which HealEffect scales by blessing and then applies.
 */
package com.lantafen.dungeon.obj.effect;

/**
 * 회복 50%
 */
public class HealEffectB extends HealEffect {

    @Override
    protected float getRatio() {
        return 0.5f;
    }
}
