/*
 * Surrounds the owner with twenty Stones at ten radii, each turned to fly back toward where the
 * owner stood, and adds them straight to place instead of returning them. Casting is limited by
 * cooldown against GameRegistry.timeProvider and does nothing while cooling down.
 */
package com.lantafen.dungeon.obj.skill;

import com.lantafen.dungeon.ActionPlace;
import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.obj.WorldObject;
import com.lantafen.dungeon.obj.npc.bullet.Stone;
import com.lantafen.dungeon.obj.npc.monster.Monster;

import geometry.MathUtils;
import geometry.PointF;

public class StoneRing {
    private ActionPlace place;
    private WorldObject owner;
    private int damage;
    private long cooldown;
    private long lastCastTime;

    public StoneRing(ActionPlace place, WorldObject owner, long cooldown, int damage) {
        this.place = place;
        this.owner = owner;
        this.damage = damage;
        this.cooldown = cooldown;
    }

    public void fire() {
        if (GameRegistry.timeProvider.get() - lastCastTime < cooldown) {
            return;
        }
        lastCastTime = GameRegistry.timeProvider.get();
        double radian = owner.getRadian();
        PointF position = owner.getPosition();
        float radius = owner.getRadius();
        for (int i = 0; i < 20; i++) {
            double currentRadian = MathUtils.subtractAngle(radian, MathUtils.TWO_PI / 20 * i);
            Stone stone = new Stone();
            stone.removeAttackIntentTo(Monster.class);
            stone.init(damage);
            // Turning the ring angle by π points each stone inward, e.g. a stone placed at angle 0
            // (right of the owner) heads left.
            stone.setRadian(MathUtils.subtractAngle(currentRadian, MathUtils.TWO_PI / 2));
            // Ten radii out, e.g. radius 4 puts each stone 40 from the centre.
            stone.setPosition(new PointF(position.x + (float) MathUtils.fastCos(currentRadian) * radius * 10,
                                         position.y + (float) MathUtils.fastSin(currentRadian) * radius * 10));
            place.addObject(stone);
        }
    }
}
