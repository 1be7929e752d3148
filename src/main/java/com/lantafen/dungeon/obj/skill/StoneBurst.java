/*
 * Builds a ring of twenty Stones around the owner, each flying straight outward, and returns them
 * for the caller to place. It is limited by cooldown against GameRegistry.timeProvider and returns
 * null while cooling down. The first burst needs the clock to read at least cooldown.
 */
package com.lantafen.dungeon.obj.skill;

import com.lantafen.dungeon.ActionPlace;
import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.obj.WorldObject;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.dungeon.obj.npc.bullet.Stone;
import com.lantafen.dungeon.obj.npc.monster.Monster;

import geometry.MathUtils;
import geometry.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * Monster 제외 전방향 비산
 */
public class StoneBurst {
    private ActionPlace place;
    private WorldObject owner;
    private int damage;
    private long cooldown;
    private long lastCastTime;

    public StoneBurst(ActionPlace place, WorldObject owner, long cooldown, int damage) {
        this.place = place;
        this.owner = owner;
        this.damage = damage;
        this.cooldown = cooldown;
    }

    public List<NpcBase> burst() {
        if (GameRegistry.timeProvider.get() - lastCastTime < cooldown) {
            return null;
        }
        lastCastTime = GameRegistry.timeProvider.get();
        List<NpcBase> bullets = new ArrayList<>();
        double radian = owner.getRadian();
        PointF position = owner.getPosition();
        float radius = owner.getRadius();
        for (int i = 0; i < 20; i++) {
            // Angles step 2π/20 (18°) back from the owner's heading, with i = 0 on the heading
            // itself.
            double currentRadian = MathUtils.subtractAngle(radian, MathUtils.TWO_PI / 20 * i);
            Stone stone = new Stone();
            stone.removeAttackIntentTo(Monster.class);
            stone.init(damage);
            // Each stone heads outward along its ring angle, and its position follows the ring.
            stone.setRadian(currentRadian);
            // Spawns three owner radii out on the ring, e.g. radius 4 and angle 0 put the stone 12
            // to the right of the owner's centre.
            stone.setPosition(new PointF(position.x + (float) MathUtils.fastCos(currentRadian) * radius * 3,
                                         position.y + (float) MathUtils.fastSin(currentRadian) * radius * 3));
            bullets.add(stone);
        }
        return bullets;
    }
}
