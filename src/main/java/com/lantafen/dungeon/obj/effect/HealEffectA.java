/*
 * Supplies the smallest base ratio that HealEffect scales by blessing and then applies.
 */
package com.lantafen.dungeon.obj.effect;

/**
 * 회복 25%
 */
public class HealEffectA extends HealEffect {

    @Override
    protected float getRatio() {
        return 0.25f;
    }
}
