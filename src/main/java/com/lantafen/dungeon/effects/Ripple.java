/*
 * Expands a fading ring at a point: each act lowers alpha by 4, multiplies scale by 1.5 and
 * advances phase by 1, while radius and position stay fixed.
 */
package com.lantafen.dungeon.effects;

import com.lantafen.tool.ByteUtils;
import geometry.PointF;

public class Ripple implements Effect2 {
    private PointF position;
    private int color;
    private float radius;
    private float phase;
    private float scale;
    private int alpha;

    public Ripple(PointF position, float radius, int color, float phase) {
        this.position = position;
        this.radius = radius;
        this.color = color;
        this.phase = phase;

        this.scale = 2;
        this.alpha = 155;
    }

    public float getScale() {
        return scale;
    }

    @Override
    public boolean act() {
        alpha -= 4;
        scale *= 1.5f;
        phase += 1;

        // From 155, the 34th act is the first below 20 (155 - 136 = 19); ParticleBursts staggers
        // the starting phases by 20.
        return alpha < 20;
    }

    public int getColor() {
        return ByteUtils.withAlpha(color, alpha);
    }

    public float getPhase() {
        return phase;
    }

    public float getRadius() {
        return radius;
    }

    public PointF getPosition() {
        return position;
    }
}
