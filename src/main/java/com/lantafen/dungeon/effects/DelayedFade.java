/*
 * Holds a color fully opaque for a delay measured on GameRegistry.timeProvider, then fades it out
 * over successive acts until alpha reaches zero.
 */
package com.lantafen.dungeon.effects;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.tool.ByteUtils;

public class DelayedFade implements Effect2 {

    public DelayedFade(int rgb, long delay) {
        this.rgb = rgb;
        this.delay = delay;
        this.alpha = 255;
        this.startTime = GameRegistry.timeProvider.get();
    }
    private int rgb;

    private long delay;

    private long startTime;

    private int alpha;

    public int getColor() {
        return ByteUtils.withAlpha(rgb, alpha);
    }

    @Override
    public boolean act() {

        if(GameRegistry.timeProvider.get() - startTime < delay)
            return false;

        // Slow then fast: from 255, alpha falls by 3 for 19 acts to 198, then by 7 for 29 acts
        // with the last step clamped to 0, so the fade takes 48 acts after the delay.
        alpha -= alpha > 200 ? 3 : 7;
        alpha = alpha < 0 ? 0 : alpha;

        return alpha == 0;
    }
}
