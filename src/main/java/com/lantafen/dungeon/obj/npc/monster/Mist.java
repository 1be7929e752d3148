/*
 * A named Teleporter that fires Stones after teleporting. onTeleported produces a ring of 18, and
 * onTeleportedToPlayerBack a fan of four around the direction of the target. Both hooks build each
 * Stone the same way: drop Monster from its attack intents, init it at Mist's level, aim it along
 * its angle and place it two radii from Mist's centre. Attack is 0.3 and defence 1.2 of
 * Teleporter's, and init sets a much larger maximum hit point value.
 */
package com.lantafen.dungeon.obj.npc.monster;

import com.lantafen.dungeon.Tuning;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.ObjectTag;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.dungeon.obj.npc.bullet.Stone;
import com.lantafen.gdx.Messages;

import geometry.MathUtils;
import geometry.PointF;

import java.util.ArrayList;
import java.util.List;

public class Mist extends Teleporter implements ObjectTag {

    @Override
    public float getAttackPoint() {
        return super.getAttackPoint() * 0.3f;
    }

    @Override
    public float getDefencePoint() {
        return super.getDefencePoint() * 1.2f;
    }

    @Override
    public String getId() {
        return "N4";
    }

    @Override
    public int getInitialColor() {
        return Monster.COLOR_FOR_NAMED;
    }

    @Override
    public String getName() {
        return Messages.translate("미스트");
    }

    @Override
    public double getRotateAmount() {
        return 0.1;
    }

    @Override
    public String getSignature() {
        return "M";
    }

    @Override
    public void init(int guessedMonsterLevelSquare) {
        super.init(guessedMonsterLevelSquare);

        // With getPointsFor returning 20, the maximum becomes 20 × 30 × 2 = 1200, then
        // cureHitPointAll follows.
        setMaxHitPoint(Tuning.getPointsFor(guessedMonsterLevelSquare) * 30 * 2);
        cureHitPointAll();
    }

    @Override
    List<NpcBase> onTeleported(Creature target) {
        List<NpcBase> npcs = new ArrayList<>();
        
        // 18 stones spread evenly around, starting toward the target.
        PointF targetPoint = target.getPosition();
        PointF currPoint = getPosition();

        double toPlayerRadian = Math.atan2(
                targetPoint.y - currPoint.y,
                targetPoint.x - currPoint.x
        );

        // 2π/18 is 20 degrees. Steps i = 0 to 17 cover the whole circle, and the first stone (i =
        // 0) points straight at the target.
        double statisticAdj = 2 * Math.PI / 18;

        double[] statisticRadians = new double[18];
        for (int i = 0; i < statisticRadians.length; i++) {
            statisticRadians[i] = MathUtils.subtractAngle(toPlayerRadian, statisticAdj * i);
        }
        for (int i = 0; i < statisticRadians.length; i++) {
            Stone stone = new Stone();
            // Dropping Monster from the stone's attack intents leaves other monsters out of what
            // it attacks.
            stone.removeAttackIntentTo(Monster.class);

            stone.init(getLevel());
            stone.setRadian(statisticRadians[i]);

            // Each stone is offset along its own angle, so the spawn points form a ring two radii
            // around Mist.
            stone.setPosition(new PointF(
                    currPoint.x + (float) MathUtils.fastCos(statisticRadians[i]) * getRadius() * 2,
                    currPoint.y + (float) MathUtils.fastSin(statisticRadians[i]) * getRadius() * 2
            ));
            npcs.add(stone);
        }
        
        return npcs;
    }

    @Override
    List<NpcBase> onTeleportedToPlayerBack(Creature target) {
        List<NpcBase> npcs = new ArrayList<>();
        
        // Four stones fanned out around the direction of the target.
        PointF targetPoint = target.getPosition();
        PointF currPoint = getPosition();

        double toPlayerRadian = Math.atan2(
                targetPoint.y - currPoint.y,
                targetPoint.x - currPoint.x
        );

        // π/9 is 20 degrees, so the stones sit at −40, −20, +20 and +40 degrees from the target
        // direction, and none points straight at it.
        double spreadRadian = Math.PI / 9;

        double[] radians = new double[4];
        radians[0] = MathUtils.subtractAngle(toPlayerRadian, spreadRadian * 2);
        radians[1] = MathUtils.subtractAngle(toPlayerRadian, spreadRadian);
        radians[2] = MathUtils.normalizeSum(toPlayerRadian, spreadRadian);
        radians[3] = MathUtils.normalizeSum(toPlayerRadian, spreadRadian * 2);

        for (int i = 0; i < radians.length; i++) {
            Stone stone = new Stone();
            stone.removeAttackIntentTo(Monster.class);

            stone.init(getLevel());
            stone.setRadian(radians[i]);

            stone.setPosition(new PointF(
                    currPoint.x + (float) MathUtils.fastCos(radians[i]) * getRadius() * 2,
                    currPoint.y + (float) MathUtils.fastSin(radians[i]) * getRadius() * 2
            ));
            npcs.add(stone);
        }
        
        return npcs;
    }
}
