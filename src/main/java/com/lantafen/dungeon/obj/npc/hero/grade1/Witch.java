/*
 * Debuffing hero that, once per invokeTerm of game time, applies a defence adjustment of 0.5 for
 * 10000 to a target within four cameraY and shows a pulse toward it; casting replaces movement for
 * that tick. Otherwise it backs off between half and two cameraY, approaches at half a cameraY or
 * nearer and at four or beyond, and idles in between. For cameraY 100 with the cast cooling down,
 * 150 retreats, 300 idles, and 40 and 500 approach.
 */
package com.lantafen.dungeon.obj.npc.hero.grade1;

import com.lantafen.dungeon.ActionPlace;
import com.lantafen.dungeon.Colors;
import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.Tuning;
import com.lantafen.dungeon.effects.Pulse;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.dungeon.obj.npc.hero.Hero;
import com.lantafen.gdx.Messages;
import com.lantafen.tool.RandomUtils;

import geometry.MathUtils;
import geometry.PointF;

import java.util.List;

public class Witch extends Hero {
    /**
     * Starts at construction time, so the first cast waits a full invokeTerm after spawning.
     */
    private long lastInvoke = GameRegistry.timeProvider.get();
    private long invokeTerm = 10000;

    @Override
    public float getAttackPoint() {
        float v = super.getAttackPoint() * 0.2f;
        return v;
    }

    @Override
    public float getDefencePoint() {
        float v = super.getDefencePoint() * 0.5f;
        return v;
    }

    @Override
    public int getInitialColor() {
        return Colors.TEXT_COLOR;
    }

    @Override
    public String getName() {
        return Messages.translate("마녀");
    }

    @Override
    protected float getPlayerApproachDistance() {
        return GameRegistry.cameraY * 1.5f;
    }

    @Override
    public String getSpeechForPlayer() {
        String[] list = {"마녀_대사1", "마녀_대사2"};
        return Messages.translate(list[RandomUtils.randomInt(0, list.length)]);
    }

    @Override
    public void init(int level) {
        super.init(level);
        setSpeed(Tuning.getCurrentZoom() * 0.7f);
    }

    @Override
    public List<NpcBase> onMove(Creature to) {
        ActionPlace cp = GameRegistry.currentPlaceProvider.get();
        PointF thisPos = getPosition();

        if (to != null) {
            PointF toPos = to.getPosition();
            float distance = MathUtils.distance(thisPos, toPos);
            // inside bounds the cast range, while outside bounds the close-in range used by the
            // branches below.
            float inside = GameRegistry.cameraY * 4;
            float outside = GameRegistry.cameraY / 2;
            if (GameRegistry.timeProvider.get() - lastInvoke > invokeTerm && distance < inside) {
                lastInvoke = GameRegistry.timeProvider.get();
                double radian = Math.atan2(toPos.y - thisPos.y, toPos.x - thisPos.x);
                setRadian(radian);

                // weakens the target's defence for a while
                to.registerDefencePointAdj(10000, 0.5f);

                cp.addEffect(new Pulse(this, to, Colors.TEXT_COLOR));
            } else if (distance > outside && distance < GameRegistry.cameraY * 2) {
                // step back to the point mirrored away from the target
                cp.moveTowards(this, new PointF(thisPos.x - (toPos.x - thisPos.x), thisPos.y - (toPos.y - thisPos.y)), true);
            } else if (distance <= outside || distance >= inside) {
                approachTo(to, 0);
            }
        } else {
            moveFollowPlayer(cp);

        }

        return null;
    }

    @Override
    public void updateStatusForLevel(int level) {
        super.updateStatusForLevel(level);
        // Max hit points are half the level's points.
        setMaxHitPoint(Tuning.getPointsFor(level) * 0.5f);
    }
}
