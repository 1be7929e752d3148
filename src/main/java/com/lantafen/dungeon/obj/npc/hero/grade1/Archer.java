/*
 * Ranged hero that holds its distance and fires Stone projectiles, with at most one alive at a
 * time, and returns each new stone in the list from onMove. With S as cameraY, it retreats between
 * S and 2S, approaches beyond 10S, and closes in inside S. From 2S to 10S it fires when its last
 * stone is gone and otherwise stands still. For S = 100, a target 150 away makes it back off and
 * one 500 away draws a shot.
 */
package com.lantafen.dungeon.obj.npc.hero.grade1;

import com.lantafen.dungeon.ActionPlace;
import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.Tuning;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.catalog.Player;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.dungeon.obj.npc.bullet.Stone;
import com.lantafen.dungeon.obj.npc.hero.Hero;
import com.lantafen.gdx.Messages;
import com.lantafen.tool.RandomUtils;

import geometry.MathUtils;
import geometry.PointF;

import java.util.ArrayList;
import java.util.List;

public class Archer extends Hero {
    private Stone stone;

    @Override
    public int getInitialColor() {
        return 0xffff0000;
    }

    @Override
    public String getName() {
        return Messages.translate("아쳐");
    }

    @Override
    public String getSpeechForPlayer() {
        String[] list = {"아쳐_대사1", "아쳐_대사2"};
        return Messages.translate(list[RandomUtils.randomInt(0, list.length)]);
    }

    @Override
    public void init(int level) {
        super.init(level);
        setSpeed(Tuning.getCurrentZoom() * 0.9f);
    }

    @Override
    public List<NpcBase> onMove(Creature to) {
        ActionPlace cp = GameRegistry.currentPlaceProvider.get();
        List<NpcBase> rv = null;

        if (to != null) {
            PointF thisPos = getPosition();
            PointF toPos = to.getPosition();
            float distance = MathUtils.distance(getPosition(), toPos);
            float shortRange = GameRegistry.cameraY;
            float longRange = shortRange * 10;
            if (distance > shortRange && distance < shortRange * 2) {
                // step back to the point mirrored away from the target
                cp.moveTowards(this, new PointF(thisPos.x - (toPos.x - thisPos.x), thisPos.y - (toPos.y - thisPos.y)), true);
            } else if (distance > longRange) {
                approachTo(to, 0);
            } else if (distance > shortRange && (stone == null || stone.isDead())) {
                double radian = Math.atan2(toPos.y - thisPos.y, toPos.x - thisPos.x);
                setRadian(radian);
                rv = new ArrayList<>();
                stone = new Stone();
                // The stone loses its attack intent toward players and heroes so it does not
                // target them.
                stone.removeAttackIntentTo(Player.class);
                stone.removeAttackIntentTo(Hero.class);
                stone.init(getLevel());
                stone.setOwner(this);
                stone.setRadian(radian);
                // Placed two of the archer's radii out along the aim.
                stone.setPosition(new PointF(thisPos.x + (float) MathUtils.fastCos(radian) * getRadius() * 2, thisPos.y + (float) MathUtils.fastSin(radian) * getRadius() * 2));
                rv.add(stone);
            } else if (distance < shortRange) {
                approachTo(to, 0);
            }
        } else {
            // With no target it follows the player like any hero.
            moveFollowPlayer(cp);
        }

        return rv;
    }

    @Override
    public void updateStatusForLevel(int level) {
        super.updateStatusForLevel(level);
        // Max hit points are 70% of the level's points, applied after the base update.
        setMaxHitPoint(Tuning.getPointsFor(level) * 0.7f);
    }
}
