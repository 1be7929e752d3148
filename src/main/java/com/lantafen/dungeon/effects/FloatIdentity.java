/*
 * Identity transform kept as a shared singleton: returns the input as a Float, ignoring time and
 * frame.
 */
package com.lantafen.dungeon.effects;

public final class FloatIdentity implements ValueTransform {
    public static final FloatIdentity INSTANCE = new FloatIdentity();
    private FloatIdentity(){};

    @Override
    public final Object apply(Object in, long tick, int frameCount) {
        return (Float) in;
    }
}
