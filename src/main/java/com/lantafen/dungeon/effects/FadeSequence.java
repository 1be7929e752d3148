/*
 * Runs a fade-in, hold and fade-out on one color: alpha climbs by 10 and is capped at 250, stays
 * there for holdTime on GameRegistry.timeProvider from the moment the peak is reached, then falls
 * by 10 to 0.
 */
package com.lantafen.dungeon.effects;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.tool.ByteUtils;

public class FadeSequence implements Effect2 {
    private int alpha;
    private int rgb;
    private boolean fadingIn;
    private long holdTime;
    private long lastChange;
    private Runnable beforeFadeOut;
    private Runnable onFinish;

    public int getColor() {
        return ByteUtils.withAlpha(rgb, alpha);
    }

    @Override
    public boolean act() {
        if (fadingIn) {
            alpha += 10;
            if (alpha > 250) {
                alpha = 250;
                fadingIn = false;
                lastChange = GameRegistry.timeProvider.get();
            }
        } else if (GameRegistry.timeProvider.get() - lastChange > holdTime) {
            if (beforeFadeOut != null) {
                beforeFadeOut.run();
                // Cleared after running so it fires once, not on every fade-out act.
                beforeFadeOut = null;
            }
            alpha -= 10;
            alpha = alpha < 0 ? 0 : alpha;
        }

        boolean finished = !fadingIn && alpha == 0;
        // Unlike beforeFadeOut, onFinish stays set and runs on every act that finds the sequence
        // finished.
        if(finished && onFinish != null)
            onFinish.run();

        return finished;
    }
}
