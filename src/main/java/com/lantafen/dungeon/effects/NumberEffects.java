/*
 * Builds a pair of white, sticky ValueEffects for the same text and position, which differ only in
 * how their alpha and scale evolve.
 */
package com.lantafen.dungeon.effects;

import com.lantafen.dungeon.GameRegistry;
import geometry.PointF;

import java.util.ArrayList;
import java.util.List;

public class NumberEffects {

    public static List<Effect2> createNumbers(PointF pos, String text) {

        List<Effect2> effects = new ArrayList<Effect2>();

        // Alpha holds at 255 until 500 timeProvider units after creation, then falls by 10 per
        // act, while FloatIdentity keeps the scale at 1.
        effects.add(new ValueEffect(
            pos,
            text,
            0xFFFFFFFF,
            true,
            (x, st, fc) -> GameRegistry.timeProvider.get() - st > 500 ? x - 10 : x,
            FloatIdentity.INSTANCE
        ));

        //growing number effect
        effects.add(new ValueEffect(
            pos,
            text,
            0xFFFFFFFF,
            true,
            (x, st, fc) -> x - 5, //fade logic
            (x, st, fc) -> x + x * (fc / 10) * 0.01f //scale growth logic
        ));

        return effects;
    }

}
