/*
 * Keeps a color at a position and scale fully opaque for a delay on GameRegistry.timeProvider,
 * then fades it out act by act until alpha reaches zero.
 */
package com.lantafen.dungeon.effects;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.tool.ByteUtils;
import geometry.PointF;

public class TimedFade implements Effect2 {

    public TimedFade(PointF position, float scale, int rgb, long delay) {
        this.rgb = rgb;
        this.delay = delay;
        this.alpha = 255;
        this.startTime = GameRegistry.timeProvider.get();
        this.position = position;
        this.scale = scale;
    }
    private int rgb;

    private long delay;

    private long startTime;

    private int alpha;

    private PointF position;

    private float scale;

    public int getColor() {
        return ByteUtils.withAlpha(rgb, alpha);
    }

    @Override
    public boolean act() {

        if(GameRegistry.timeProvider.get() - startTime < delay)
            return false;

        // Alpha falls by 3 while above 200, then by 7: from 255 to 198 in 19 acts, then to 0 in 29
        // more, for 48 acts after the delay.
        alpha -= alpha > 200 ? 3 : 7;
        alpha = alpha < 0 ? 0 : alpha;

        return alpha == 0;
    }

    public PointF getPosition() {
        return position;
    }

    public float getScale() {
        return scale;
    }
}
