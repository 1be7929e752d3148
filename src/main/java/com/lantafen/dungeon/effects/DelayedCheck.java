/*
 * Waits on a condition tied to a point: each act polls a supplier and reports done once its value
 * passes the threshold or too long has passed since construction.
 */
package com.lantafen.dungeon.effects;

import com.lantafen.dungeon.GameRegistry;
import functional.Supplier;
import geometry.PointF;

public class DelayedCheck implements Effect2 {

    public DelayedCheck(PointF position, int threshold, Supplier<Integer> source) {
        this.threshold = threshold;
        this.source = source;
        this.startTime = GameRegistry.timeProvider.get();
        this.target = position;
    }

    private long startTime;

    private Supplier<Integer> source;

    private int threshold;

    private PointF target;

    public int getThreshold() {
        return threshold;
    }

    @Override
    public boolean act() {
        // The time test comes first, so once more than 500 timeProvider units have passed, the
        // supplier is no longer called.
        return (GameRegistry.timeProvider.get() - startTime > 500) || source.get() > threshold;
    }

    public PointF getTarget() {
        return target;
    }
}
