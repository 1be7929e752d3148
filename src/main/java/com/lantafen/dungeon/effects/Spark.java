/*
 * Holds a spark's size, position and separate color channels, and fades it by fadeRate per act
 * until alpha drops below 50.
 */
package com.lantafen.dungeon.effects;

import com.lantafen.tool.ByteUtils;

public class Spark implements Effect2 {

    private float size;

    private float posX;

    private float posY;

    private int alpha;

    private int red;

    private int green;

    private int blue;

    private int fadeRate;

    public Spark() {

    }

    public int getColor() {
        // Alpha and the three channels are packed into one ARGB int on each call.
        return ByteUtils.packArgb(alpha, red, green, blue);
    }

    @Override
    public boolean act() {
        alpha -= fadeRate;
        return alpha < 50;
    }

    public float getSize() {
        return size;
    }

    public float getPosX() {
        return posX;
    }

    public float getPosY() {
        return posY;
    }
}
