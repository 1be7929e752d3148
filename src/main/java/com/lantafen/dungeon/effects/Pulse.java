/*
 * Fades a colored link between two world objects: alpha rises from 200 to 255, then falls until it
 * drops below 30, and both endpoints are read from the objects on each call.
 */
package com.lantafen.dungeon.effects;

import com.lantafen.dungeon.obj.WorldObject;
import com.lantafen.tool.ByteUtils;
import geometry.PointF;

public class Pulse implements Effect2 {
    private WorldObject source;
    private WorldObject target;
    private int color;
    private int alpha;
    private int fadeStep;
    private boolean fadingIn;

    public Pulse(WorldObject source, WorldObject target, int color) {
        this.source = source;
        this.target = target;
        this.color = color;
        this.alpha = 200;
        this.fadeStep = 10;
        this.fadingIn = true;
    }

    public int getColor() {
        // Keep the color's channels and replace its alpha with the current fade value
        return ByteUtils.packArgb(alpha, ByteUtils.getRed(color), ByteUtils.getGreen(color), ByteUtils.getBlue(color));
    }

    @Override
    public boolean act() {
        // Update alpha for fading
        if (fadingIn) {
            alpha += fadeStep;
            if (alpha >= 255) {
                alpha = 255;
                // With a step of 10, the peak is reached on the 6th act (260 capped to 255);
                // fading out then takes 23 more acts, down to 25, for 29 acts in all.
                fadingIn = false;
            }
        } else {
            alpha -= fadeStep;
            if (alpha < 0) alpha = 0;
        }

        // Done once nearly transparent
        return alpha < 30;
    }

    public PointF getSourcePosition() {
        return source.getPosition();
    }

    public PointF getTargetPosition() {
        return target.getPosition();
    }
}
