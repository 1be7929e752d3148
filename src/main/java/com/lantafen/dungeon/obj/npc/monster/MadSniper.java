/*
 * A Corruptor that keeps its distance and shoots single Stones at the target. Each onMove call
 * takes exactly one branch. It backs away when the target is too close, otherwise turns if not yet
 * aimed, otherwise walks in from far away or fires. The currentBullet field carries state between
 * calls so that only one Stone is alive at a time. A new Stone comes back in a list, and null
 * means nothing was spawned.
 */
package com.lantafen.dungeon.obj.npc.monster;

import com.lantafen.dungeon.ActionPlace;
import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.Tuning;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.dungeon.obj.npc.bullet.Bullet;
import com.lantafen.dungeon.obj.npc.bullet.Stone;
import com.lantafen.gdx.Messages;

import geometry.MathUtils;
import geometry.PointF;

import java.util.ArrayList;
import java.util.List;

public class MadSniper extends Corruptor {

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
        return "PAP0";
    }

    @Override
    public String getName() {
        return Messages.translate("미친저격수");
    }

    @Override
    public double getRotateAmount() {
        return 0.1;
    }

    @Override
    public String getSignature() {
        return "s";
    }


    @Override
    public void init(int guessedMonsterLevelSquare) {
        super.init(guessedMonsterLevelSquare);

        setSpeed(Tuning.getCurrentZoom() * 0.4f);
    }

    Bullet currentBullet = null;

    @Override
    public List<NpcBase> onMove(Creature target) {
        ActionPlace actionPlace = GameRegistry.currentPlaceProvider.get();

        PointF currPoint = getPosition();
        PointF targetPoint = target.getPosition();

        double rotateAmount = getRotateAmount();

        // The angle to the target is in atan2's range −π to π and is compared below with getRadian
        // to decide whether to turn.
        double targetRadian = Math.atan2(targetPoint.y - currPoint.y, targetPoint.x - currPoint.x);

        float distance = MathUtils.distance(getPosition(), targetPoint);

        // All three ranges scale with GameRegistry.cameraX; with cameraX 1 they are 200, 100 and
        // 30.
        float longerVisionRatio = 200.0f * GameRegistry.cameraX;
        float offensiveVisionRatio = 100.0f * GameRegistry.cameraX;
        float minimumKeepDistanceRatio = 30.0f * GameRegistry.cameraX;

        // Too close: back away from the target.
        if (distance > minimumKeepDistanceRatio &&
                distance < offensiveVisionRatio) {
            // The mirrored point lies opposite the target: from (0,0) with the target at (50,0),
            // it heads toward (−50,0).
            actionPlace.moveTowards(this, new PointF(
                    currPoint.x - (targetPoint.x - currPoint.x),
                    currPoint.y - (targetPoint.y - currPoint.y)
            ), true);
        } else if (Math.abs(targetRadian - getRadian()) > rotateAmount * 2) {
            // Within two turning steps counts as aimed. Otherwise it turns one step clockwise when
            // getRotateNeededCW is under π, and counter-clockwise otherwise.
            if (getRotateNeededCW(targetRadian) < Math.PI) rotateDegreeCW(rotateAmount);
            else rotateDegreeCCW(rotateAmount);
        } else {
            // Once aimed, it walks in beyond the long range and fires from the offensive range up
            // to the long range. At or inside the minimum distance it neither moves nor fires.
            if (distance > longerVisionRatio) {
                actionPlace.moveTowards(this, targetPoint, true);
            } else if (
                    distance > minimumKeepDistanceRatio
                    ) {
                // Only one bullet in flight at a time.
                if (
                        currentBullet == null || currentBullet.isDead()
                        ) {
                    List<NpcBase> npcs = new ArrayList<>();

                    currentBullet = new Stone();
                    currentBullet.init(getLevel());

                    currentBullet.setRadian(targetRadian);

                    // The Stone starts two radii from the centre along the aim line.
                    currentBullet.setPosition(new PointF(
                            currPoint.x + (float) MathUtils.fastCos(targetRadian) * getRadius() * 2,
                            currPoint.y + (float) MathUtils.fastSin(targetRadian) * getRadius() * 2
                    ));
                    npcs.add(currentBullet);
                    return npcs;
                }
            }
        }

        return null;
    }
}
