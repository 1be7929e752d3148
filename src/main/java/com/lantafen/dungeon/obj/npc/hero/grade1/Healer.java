/*
 * Support hero that keeps away from enemies and heals injured players. Facing a target, it backs
 * off between half and two cameraY, closes in at half a cameraY or nearer, and does nothing at two
 * cameraY or beyond. With no target it heals at most one player every 15000 of game time, and it
 * follows the player only on ticks with no heal. Its attack and defence are 0.2 and 0.5 of Hero's
 * values.
 */
package com.lantafen.dungeon.obj.npc.hero.grade1;

import com.lantafen.dungeon.ActionPlace;
import com.lantafen.dungeon.Colors;
import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.Tuning;
import com.lantafen.dungeon.effects.NumberEffects;
import com.lantafen.dungeon.effects.Pulse;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.dungeon.obj.npc.hero.Hero;
import com.lantafen.gdx.Messages;
import com.lantafen.tool.RandomUtils;

import geometry.MathUtils;
import geometry.PointF;

import java.util.List;

public class Healer extends Hero {
    /**
     * Starts at construction time, so the first heal comes no sooner than 15000 after spawning.
     */
    private long lastHeal = GameRegistry.timeProvider.get();

    @Override
    public float getAttackPoint() {
        // With spawn X 10 and no species bonus, Hero gives 20, so this returns 4.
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
        return Messages.translate("힐러");
    }

    @Override
    protected float getPlayerApproachDistance() {
        return GameRegistry.cameraY * 1.5f;
    }

    @Override
    public String getSpeechForPlayer() {
        String[] list = {"힐러_대사1", "힐러_대사2"};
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
            float inside = GameRegistry.cameraY / 2;
            float outside = GameRegistry.cameraY * 2;
            if (distance > inside && distance < outside) {
                // step back to the point mirrored away from the target
                cp.moveTowards(this, new PointF(thisPos.x - (toPos.x - thisPos.x), thisPos.y - (toPos.y - thisPos.y)), true);
            } else if (distance <= inside) {
                approachTo(to, 0);
            }
        } else {
            boolean healDirect = false;

            // The game-time cooldown is checked before any player is scanned.
            if (GameRegistry.timeProvider.get() - lastHeal > 15000) {
                // Only the first injured player in list order within two cameraY is healed per
                // cycle.
                for (Creature player : GameRegistry.playerProvider.get().getPlayers()) {
                    PointF toPos = player.getPosition();

                    if (player.getHitPoint() < player.getMaxHitPoint() && MathUtils.distance(thisPos, toPos) < GameRegistry.cameraY * 2) {
                        double radian = Math.atan2(toPos.y - thisPos.y, toPos.x - thisPos.x);
                        setRadian(radian);
                        lastHeal = GameRegistry.timeProvider.get();
                        float currHP = getHitPoint();
                        // The amount scales with the healer's own current hit points, so at 200 it
                        // is drawn between 10 and 20.
                        int healAmount = RandomUtils.randomIntInRange((int) (currHP * 0.05f), (int) (currHP * 0.1f));
                        player.setHitPoint(player.getHitPoint() + (int) healAmount);
                        cp.addEffect(new Pulse(this, player, Colors.TEXT_COLOR));
                        cp.addEffects(NumberEffects.createNumbers(toPos, "HP+" + healAmount));
                        healDirect = true;
                        break;
                    }
                }
            }

            // A tick spent healing skips movement.
            if (!healDirect) {
                moveFollowPlayer(cp);
            }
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
