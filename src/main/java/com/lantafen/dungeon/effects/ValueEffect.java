/*
 * Animates a piece of text through pluggable transforms: each act passes alpha and scale, along
 * with the start time and frame count, to caller-supplied ValueTransforms and reports done once
 * alpha reaches zero.
 */
package com.lantafen.dungeon.effects;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.tool.ByteUtils;
import geometry.PointF;

public class ValueEffect implements Effect2 {

    private int rgb;

    private long startTime;

    private int alpha;

    private ValueTransform<Integer> alphaTransform;

    private ValueTransform<Float> scaleTransform;

    private int frame;

    float scale;

    private PointF position;

    private String text;

    private boolean sticky;

    public ValueEffect(
        PointF position,
        String text,
        int rgb,
        boolean sticky,
        ValueTransform<Integer> alphaTransform,
        ValueTransform<Float> scaleTransform
    ) {
        // Captured once; transforms receive this fixed start time and must read the clock
        // themselves to measure elapsed time.
        this.startTime = GameRegistry.timeProvider.get();
        this.text = text;
        this.rgb = rgb;
        this.position = position;
        this.sticky = sticky;
        this.alpha = 255;
        this.scale = 1;

        this.alphaTransform = alphaTransform;
        this.scaleTransform = scaleTransform;
    }

    public int getColor() {
        return ByteUtils.withAlpha(rgb, alpha);
    }

    @Override
    public boolean act() {
        // alphaTransform is called unconditionally, so it must be set; a negative result is
        // clamped to 0, which also ends the effect.
        alpha = alphaTransform.apply(alpha, startTime, frame);
        if(alpha < 0)
            alpha = 0;
        if(scaleTransform != null)
            scale = scaleTransform.apply(scale, startTime, frame);
        // Incremented after both transforms, so the first act passes frame 0.
        frame++;

        return alpha <= 0;
    }

    public PointF getPosition() {
        return position;
    }

    public float getScale() {
        return scale;
    }

    public String getText() {
        return text;
    }

    public boolean isSticky() {
        return sticky;
    }
}
