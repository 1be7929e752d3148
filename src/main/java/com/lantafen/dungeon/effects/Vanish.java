/*
 * Fades a white rectangle derived from a position and cameraY, then passes a callback to a new
 * thread.
 */
package com.lantafen.dungeon.effects;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.tool.ByteUtils;
import geometry.MathUtils;
import geometry.PointF;
import geometry.RectF2;

public class Vanish implements Effect2 {

    private RectF2 bounds;

    private int alpha;

    private Runnable onFinish;

    public Vanish(PointF position, Runnable onFinish) {
        // For position (3, 2) and cameraY 32, the rectangle spans 96 to 128 by 64 to 96 before the
        // inflate call with -3.2.
        bounds = new RectF2(
            position.x * GameRegistry.cameraY,
            position.y * GameRegistry.cameraY,
            (position.x * GameRegistry.cameraY) + GameRegistry.cameraY,
            (position.y * GameRegistry.cameraY) + GameRegistry.cameraY);
        bounds = MathUtils.inflateRect(bounds, 0 - GameRegistry.cameraY * 0.1f);
        this.onFinish = onFinish;
        alpha = 255;
    }

    public RectF2 getBounds() {
        return bounds;
    }

    @Override
    public boolean act() {

        alpha -= 10;
        alpha = alpha < 0 ? 0 : alpha;

        boolean ret = alpha < 100;

        if(ret && onFinish != null) {
            // Runs onFinish on a fresh minimum-priority thread, concurrently with the caller;
            // since onFinish is not cleared, each act that returns true starts another thread.
            Thread thread = new Thread(onFinish);
                thread.setPriority(Thread.MIN_PRIORITY);
                thread.start();
        }

        return ret;
    }

    public int getColor() {
        return ByteUtils.withAlpha(0xFFFFFFFF, alpha);
    }

}
