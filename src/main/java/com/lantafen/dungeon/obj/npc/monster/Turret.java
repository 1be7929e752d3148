/*
 * A stationary device that can never be pushed. On each move tick it fires one slowing stone
 * straight at its target, when the target is neither too close nor too far and enough time has
 * passed since its last shot. Its attack and defence are a tenth of the base values, and its max
 * hit points are half the level points.
 */
package com.lantafen.dungeon.obj.npc.monster;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.Tuning;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.dungeon.obj.npc.bullet.SlowStone;
import com.lantafen.gdx.Messages;

import geometry.MathUtils;
import geometry.PointF;

import java.util.ArrayList;
import java.util.List;

public class Turret extends Device {

    @Override
    public float getAttackPoint() {
        return super.getAttackPoint() * 0.1f;
    }

    @Override
    public float getDefencePoint() {
        return super.getDefencePoint() * 0.1f;
    }

    @Override
    public String getId() {
        return "PDE1";
    }

    @Override
    public String getName() {
        return Messages.translate("포탑");
    }

    @Override
    public double getRotateAmount() {
        return 0.1;
    }

    @Override
    public String getSignature() {
        return "d";
    }

    @Override
    public void init(final int level) {
        super.init(level);
        setMaxHitPoint(Tuning.getPointsFor(level) * 0.5f);
        // Refills hit points after the max is set, so the turret starts full at the new cap.
        cureHitPointAll();
    }

    @Override
    public boolean isUnpushable(final Creature objects) {
        return true;
    }

    @Override
    public List<NpcBase> onMove(final Creature target) {
        final PointF source = getPosition();
        final PointF destination = target.getPosition();
        final double rad = Math.atan2(destination.y - source.y, destination.x - source.x);
        final float distance = MathUtils.distance(getPosition(), destination);
        final float cy = GameRegistry.cameraY;
        List<NpcBase> shots = null;
        // Range scales with cameraY: with cy = 100 it fires only between 25 and 600. lastShoot
        // starts at 0, so the first shot needs only the time reading to exceed 2000.
        if (distance > cy / 4.0f && distance < cy * 6.0f &&
                GameRegistry.timeProvider.get() - lastShoot > 2000L) {
            shots = new ArrayList<>();
            final SlowStone s = new SlowStone();
            s.removeAttackIntentTo(Monster.class);
            s.init(getLevel());
            s.setRadian(rad);
            // The stone starts two radii out toward the target, outside the turret's body.
            s.setPosition(new PointF(
                    source.x + (float) MathUtils.fastCos(rad) * getRadius() * 2.0f,
                    source.y + (float) MathUtils.fastSin(rad) * getRadius() * 2.0f));
            shots.add(s);
            lastShoot = GameRegistry.timeProvider.get();
        }
        // Null when no shot was made this tick.
        return shots;
    }

    private long lastShoot;
}
