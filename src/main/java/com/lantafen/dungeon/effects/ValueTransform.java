/*
 * Maps a value to its next value, given a time and a frame count.
 */
package com.lantafen.dungeon.effects;

public interface ValueTransform<T> {
    T apply(T in, long tick, int frameCount);
}
