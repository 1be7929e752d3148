/*
 * Models a bloom at a fixed point: each act fades its color, enlarges its scale and moves its
 * offset by twice the speed, and the getters expose these values for drawing.
 */
package com.lantafen.dungeon.effects;

import com.lantafen.tool.ByteUtils;
import geometry.PointF;

public class Bloom implements Effect2 {
    private PointF position;
    private int color;
    private float speed;
    private float scale;
    private int alpha;
    private float offset;

    public Bloom(PointF position, int color, float speed) {
        this.position = position;
        this.speed = speed;
        this.color = color;

        this.alpha = 155;
        this.scale = 1;
    }

    public float getScale() {
        return scale;
    }

    @Override
    public boolean act() {
        alpha -= 2;
        scale *= 1.08f;
        offset += speed * 2;

        // Alpha starts at 155 and loses 2 per act, so the 68th act (155 - 136 = 19) is the first
        // to report done.
        return alpha < 20;
    }

    public int getColor() {
        return ByteUtils.withAlpha(color, alpha);
    }

    public float getOffset() {
        return offset;
    }

    public PointF getPosition() {
        return position;
    }
}
