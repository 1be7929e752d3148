/*
 * Spawns bursts of nine Ripples at a creature, each with twice its radius and with phases 0, 20,
 * up to 160, added to the current place; two helpers supply fixed colors.
 */
package com.lantafen.dungeon.effects;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.obj.Creature;

public class ParticleBursts {

    public static void burstWhite(Creature c) {
        burst(c, 0xFFFFFFFF);
    }

    public static void burst(Creature c, int color) {
        for (int i = 0; i < 9; i++)
            GameRegistry.currentPlaceProvider.get().addEffect(new Ripple(c.getPosition(), c.getRadius() * 2f, color, i * 20));
    }

    public static void burstYellow(Creature c) {
        burst(c, 0xFFFFFF00);
    }

}
