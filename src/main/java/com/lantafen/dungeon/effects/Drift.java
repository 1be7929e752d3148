/*
 * Fades a colored region by its life value, which doubles as the alpha in getColor.
 */
package com.lantafen.dungeon.effects;

import com.lantafen.tool.ByteUtils;
import geometry.RectF2;

public class Drift implements Effect2 {

    private int rgb;

    private int life;

    private float scale;

    private RectF2 bounds;

    public int getColor() {
        return ByteUtils.withAlpha(rgb, life);
    }

    @Override
    public boolean act() {
        life -= 10;
        // Life drops by 10 per act, and the effect reports done once it falls below 50.
        return life < 50;
    }

    public RectF2 getBounds() {
        return bounds;
    }

    public float getScale() {
        return scale;
    }
}
