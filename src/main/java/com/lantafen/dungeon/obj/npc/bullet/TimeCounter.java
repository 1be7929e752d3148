/*
 * Invisible, non-hittable timer that runs a callback once its time is reached. The constructor
 * fixes the target time; each onMove compares the clock with it and zeroes hit points when due,
 * and onDefeated runs the callback.
 */
package com.lantafen.dungeon.obj.npc.bullet;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.npc.NoWillObject;
import com.lantafen.dungeon.obj.npc.NpcBase;

import geometry.PointF;

import java.util.List;

public class TimeCounter extends NoWillObject implements BulletMarker {

    /**
     * With the clock at 5000 and 3 seconds, this is 8000.
     */
    private long invokeAt;

    /**
     * May be null, in which case defeat does nothing.
     */
    private Runnable invoke;

    public TimeCounter(int seconds, Runnable invoke) {

        this.invokeAt = GameRegistry.timeProvider.get() + (seconds * 1000);
        this.invoke = invoke;
    }

    public long getInvokeAt() {
        return this.invokeAt;
    }

    @Override
    public float getAttackPoint() {
        return 0f;
    }

    @Override
    public float getDefencePoint() {
        return 0f;
    }

    @Override
    public float getDirectionPoints(double radian, PointF target) {
        return 1f;
    }

    @Override
    public void init(int level) {

        super.init(level);

        setMaxHitPoint(1f);
        cureHitPointAll();
    }

    @Override
    public boolean isHittable() {
        // Not hittable, so nothing can end the timer early by hitting it.
        return false;
    }

    @Override
    public boolean isUnpushable(Creature another) {
        return true;
    }

    @Override
    public void onDefeated() {
        // The callback lives here rather than in onMove, so it runs on defeat, after hit points
        // reach 0.
        if (this.invoke != null) {
            this.invoke.run();
        }
    }

    @Override
    public List<NpcBase> onMove(Creature player) {

        // Uses >=, so it fires on the first move at or after the target time.
        if (GameRegistry.timeProvider.get() >= this.invokeAt) {
            setHitPoint(0f);
        }
        return null;
    }

    @Override
    public String getName() {
        return null;
    }
}
