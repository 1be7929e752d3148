/*
 * Fades a color at a point while its scale is multiplied by 1.1 per act; baseScale is kept
 * separate and is never changed by act.
 */
package com.lantafen.dungeon.effects;

import com.lantafen.tool.ByteUtils;
import geometry.PointF;

public class Shrinking implements Effect2 {

    private PointF position;

    private float baseScale;

    private float scale;

    private int alpha;

    private int rgb;

    public float getScale() {
        return scale;
    }

    @Override
    public boolean act() {
        alpha -= 2;
        scale *= 1.1f;

        // Alpha falls by 2 per act, and the effect reports done once it is below 20.
        return alpha < 20;
    }

    public int getColor() {
        return ByteUtils.withAlpha(rgb, alpha);
    }

    public float getBaseScale() {
        return baseScale;
    }

    public PointF getPosition() {
        return position;
    }
}
