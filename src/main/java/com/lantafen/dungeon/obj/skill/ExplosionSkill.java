/*
 * Places ten TimeCounter objects on a ring around the owner, and each counter's callback drops an
 * Explosion of the same damage at its spot. Casting is limited by cooldown against
 * GameRegistry.timeProvider and does nothing while cooling down. Each counter is built with its
 * own value from RandomUtils.randomInt(1, 9).
 */
package com.lantafen.dungeon.obj.skill;

import com.lantafen.dungeon.ActionPlace;
import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.obj.WorldObject;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.dungeon.obj.npc.bullet.Explosion;
import com.lantafen.dungeon.obj.npc.bullet.TimeCounter;
import com.lantafen.tool.RandomUtils;

import geometry.MathUtils;
import geometry.PointF;

/**
 * 주위 10개 지점에 지연 폭발 설치
 */
public class ExplosionSkill {
    private ActionPlace place;
    private WorldObject owner;
    private int damage;
    private long cooldown;
    private int minScale;
    private int maxScale;
    private long lastFireTime;

    public ExplosionSkill(ActionPlace place, WorldObject owner, long cooldown, int damage, int minScale, int maxScale) {
        this.place = place;
        this.owner = owner;
        this.damage = damage;
        this.cooldown = cooldown;
        this.minScale = minScale;
        this.maxScale = maxScale;
    }

    public void fire() {
        if (GameRegistry.timeProvider.get() - lastFireTime < cooldown) {
            return;
        }
        lastFireTime = GameRegistry.timeProvider.get();
        double radian = owner.getRadian();
        float radius = owner.getRadius();
        PointF position = owner.getPosition();
        // Drawn once per cast, so all ten points share one distance, e.g. radius 8 and scale 3 put
        // them 24 from the owner's centre.
        int scale = RandomUtils.randomIntInRange(minScale, maxScale);
        for (int i = 0; i < 10; i++) {
            // Points step 2π/10 (36°) back from the heading, starting on the heading itself at i =
            // 0.
            double currentRadian = MathUtils.subtractAngle(radian, MathUtils.TWO_PI / 10 * i);
            PointF spawn = new PointF(position.x + (float) MathUtils.fastCos(currentRadian) * radius * scale,
                                      position.y + (float) MathUtils.fastSin(currentRadian) * radius * scale);
            // The callback captures spawn, so each explosion appears where its counter was placed.
            TimeCounter timeCounter = new TimeCounter(RandomUtils.randomInt(1, 9), () -> {
                Explosion explosion = new Explosion();
                explosion.init(damage);
                explosion.removeAttackIntentTo(NpcBase.class);
                explosion.setPosition(spawn);
                place.addObject(explosion);
            });
            timeCounter.init(damage);
            timeCounter.setPosition(spawn);
            place.addObject(timeCounter);
        }
    }
}
