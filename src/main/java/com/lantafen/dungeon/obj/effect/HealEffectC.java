/*
 * Supplies a base ratio of three quarters, which HealEffect scales by blessing and then applies.
 */
package com.lantafen.dungeon.obj.effect;

/**
 * 회복 75%
 */
public class HealEffectC extends HealEffect {

    @Override
    protected float getRatio() {
        return 0.75f;
    }
}
