/*
 * Moves a creature toward a set distance along a fixed heading, one step per update call. Each
 * step is speed times speedScale, passed through place.slideBounds so walls can shorten it. The
 * step is kept only while it brings the distance from startPosition closer to targetDistance. When
 * that stops, or when a slide is cut short under stopAtEdge, finished is set and onFinish runs
 * once.
 */
package com.lantafen.dungeon.obj.movement;

import com.lantafen.dungeon.ActionPlace;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.WorldObject;

import geometry.MathUtils;
import geometry.PointF;
import geometry.RectF2;

/**
 * Creature가 일정 각도로 이동시켜주는 도우미 객체.
 */
public class AngleMover implements Mover {
    private Creature creature;
    private ActionPlace place;
    private PointF startPosition;

    private double targetRadian;
    private float targetDistance;
    private float speedScale;
    private boolean stopAtEdge;
    private boolean faceTarget;
    private boolean finished;
    private Runnable onFinish;

    public AngleMover(Creature creature,
                      ActionPlace place,
                      double targetRadian,
                      float targetDistance,
                      float speedScale,
                      boolean stopAtEdge,
                      boolean faceTarget,
                      Runnable onFinish) {
        this.creature = creature;
        this.place = place;
        this.targetRadian = targetRadian;
        this.targetDistance = targetDistance;
        this.speedScale = speedScale;
        this.stopAtEdge = stopAtEdge;
        this.faceTarget = faceTarget;
        this.onFinish = onFinish;
        this.finished = false;
        this.startPosition = creature.getPosition();
    }

    /**
     * Flips the current facing by π while keeping the result in the same range, e.g. 0.5 gives
     * about -2.64, -1.0 gives about 2.14 and 0 gives π.
     */
    public static AngleMover createReverse(Creature creature, ActionPlace place, float distance, float speedScale, Runnable onFinish) {
        double reverse = creature.getRadian() > 0 ? creature.getRadian() - Math.PI : creature.getRadian() + Math.PI;
        return new AngleMover(creature, place, reverse, distance, speedScale, true, false, onFinish);
    }

    public static AngleMover createAimed(Creature creature, ActionPlace place, PointF target, float distance, boolean stopAtEdge, boolean faceTarget, Runnable onFinish) {
        PointF position = creature.getPosition();
        double angle = Math.atan2(target.y - position.y, target.x - position.x);
        // 대상과 반대 방향
        double reverse = angle - (angle - (Math.PI / 2 + angle)) * 2.0;
        return new AngleMover(creature, place, reverse, distance, 1, stopAtEdge, faceTarget, onFinish);
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public void update() {
        if (faceTarget && creature.getRadian() != targetRadian) {
            creature.setRadian(targetRadian);
        }
        RectF2 bounds = creature.getBounds();
        // Per-frame step along the heading, e.g. speed 4, speedScale 0.5 and heading 0 give deltaX
        // 2 and deltaY 0.
        float deltaX = (float) MathUtils.fastCos(targetRadian) * creature.getSpeed() * speedScale;
        float deltaY = (float) MathUtils.fastSin(targetRadian) * creature.getSpeed() * speedScale;
        RectF2 movingBounds = place.slideBounds(bounds, deltaX, deltaY);
        if (stopAtEdge) {
            // If the slide does not move left and top by the whole step, the move counts as
            // blocked. The step below may still apply on this same frame.
            if (movingBounds.left != bounds.left + deltaX || movingBounds.top != bounds.top + deltaY) {
                finished = true;
            }
        }
        PointF pointOld = WorldObject.bounds2position(bounds);
        PointF pointNew = WorldObject.bounds2position(movingBounds);
        // Accepts the step only if it strictly shrinks the gap to targetDistance: with a target of
        // 10, going from 8 to 10 moves, but going from 9 to 11 leaves both gaps at 1, so the
        // creature stays and finished is set.
        if (Math.abs(targetDistance - MathUtils.distance(startPosition, pointOld)) > Math.abs(targetDistance - MathUtils.distance(startPosition, pointNew))) {
            creature.setPosition(pointNew);
        } else {
            finished = true;
        }

        if (finished && onFinish != null) {
            onFinish.run();
            // Cleared so the callback runs at most once, even if update keeps being called.
            onFinish = null;
        }
    }
}
