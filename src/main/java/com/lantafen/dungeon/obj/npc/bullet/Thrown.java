/*
 * Projectile that moves each onMove call along its angle at its speed, asking the current place
 * whether the move is possible. An optional time limit and an optional reflection setting decide
 * what ends it. A blocked move either turns the projectile, when reflection is on and a new angle
 * is found, or zeroes its hit points. The lifetime clock starts on the first move, not at
 * construction.
 */
package com.lantafen.dungeon.obj.npc.bullet;

import com.lantafen.dungeon.ActionPlace;
import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.Tuning;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.WorldObject;
import com.lantafen.dungeon.obj.npc.NoWillObject;
import com.lantafen.dungeon.obj.npc.NpcBase;

import geometry.MathUtils;
import geometry.PointF;
import geometry.RectF2;

import java.util.List;

/**
 * 投げ物。
 */
public abstract class Thrown extends NoWillObject implements BulletMarker {

    /** 影響有効期間（ミリ秒）。 */
    private long affectedFor;

    /** 開始時刻。 */
    private long startAt;

    /** 反射するか。 */
    private boolean reflect;

    @Override
    public float getAttackPoint() {
        return Tuning.getSpawnX(getLevel());
    }

    @Override
    public float getDefencePoint() {
        return 0f;
    }

    @Override
    public List<NpcBase> onMove(Creature player) {

        ActionPlace place = GameRegistry.currentPlaceProvider.get();

        // A duration of 0 or less disables the time limit.
        if (this.affectedFor > 0) {

            // Zero marks that no start time is recorded yet, so the first move stamps the clock.
            if (this.startAt == 0) {
                this.startAt = GameRegistry.timeProvider.get();
            }

            // With duration 3000 and start 10000, the limit trips at 13001. There is no return
            // here, so the projectile still moves on the frame it expires.
            if (GameRegistry.timeProvider.get() - this.startAt > this.affectedFor) {
                setHitPoint(0f);
            }
        }

        RectF2 bounds = getBounds();

        // The step is (cos * speed, sin * speed); angle 0 with speed 2 moves by (2, 0).
        double radian = getRadian();
        float speed = getSpeed();
        RectF2 converted = place.tryMoveBounds(
                bounds, (float) MathUtils.fastCos(radian) * speed, (float) MathUtils.fastSin(radian) * speed);
        // A null result is treated as a blocked move.
        if (converted != null) {

            // Position follows the centre of the bounds the place accepted.
            PointF moved = new PointF(converted.centerX(), converted.centerY());
            setPosition(moved);

        } else {

            if (this.reflect) {

                // 反射
                double nextRadian;
                // An angle that is an exact multiple of PI/2 is axis-aligned, so the projectile
                // simply reverses by adding PI.
                if ((radian % (Math.PI / 2)) == 0) {
                    // 縦・横は即反射
                    nextRadian = MathUtils.normalizeSum(radian, Math.PI);
                } else {

                    // For a diagonal angle, the nearest non-walkable neighbour among the four
                    // tiles decides which axis to bounce on.
                    PointF tilePoint = getTileFromPosition();

                    PointF candidates[] = {
                        new PointF(tilePoint.x - 1f, tilePoint.y), // 左
                        new PointF(tilePoint.x + 1f, tilePoint.y), // 右
                        new PointF(tilePoint.x, tilePoint.y - 1f), // 上
                        new PointF(tilePoint.x, tilePoint.y + 1f), // 下
                    };

                    int minIndex = -1; // 最小距離のインデックス
                    float minDistance = Float.MAX_VALUE; // 最小距離

                    // Candidates are scanned left, right, up, down. The strict comparison keeps
                    // the first one on a tie.
                    for (int i = 0 ; i < candidates.length ; ++i) {

                        PointF candidate = candidates[i];
                        if (!place.isWalkable(candidate)) {

                            PointF candidatePoint = WorldObject.calcuratePositionFromTile(candidate);

                            // Distance is measured from the current bounds centre to the candidate
                            // tile's world position.
                            float distance = MathUtils.distance(bounds.centerX(), bounds.centerY(), candidatePoint.x, candidatePoint.y);
                            if (distance < minDistance) {

                                minIndex = i;
                                minDistance = distance;
                            }
                        }
                    }

                    if (minIndex > -1) {
                        // Indices 0 and 1 are side walls, handled by foldAngle; indices 2 and 3
                        // are top or bottom walls, handled by negate.
                        if (minIndex < 2) {
                            // 左／右
                            nextRadian = MathUtils.foldAngle(radian);
                        } else {
                            // 上／下
                            nextRadian = MathUtils.negate(radian);
                        }
                    } else {
                        // No blocking neighbour found, so the angle is unchanged and the
                        // projectile ends below.
                        nextRadian = radian;
                    }
                }

                // A changed angle keeps the projectile alive. It does not move this frame and
                // tries the new direction next call.
                if (nextRadian != radian) {
                    setRadian(nextRadian);
                    return null;
                }
            }

            // Reached when blocked without reflection, or when reflection left the angle
            // unchanged.
            setHitPoint(0f);
        }

        return null;
    }

    @Override
    public void init(int level) {

        super.init(level);

        // A single hit point, so one setHitPoint(0f) ends the projectile.
        setMaxHitPoint(1f);
        cureHitPointAll();
    }

    @Override
    public boolean isUnpushable(Creature another) {
        return true;
    }

    /**
     * 影響有効期間をセットする。
     *
     * @param duration 期間（ミリ秒）
     */
    public void setAffectedFor(long duration) {
        // Read on every move; changing it later does not reset the recorded start time.
        this.affectedFor = duration;
    }

    /**
     * 反射をセットする。
     *
     * @param reflect 反射するならtrue
     */
    public void setReflect(boolean reflect) {
        this.reflect = reflect;
    }
}
