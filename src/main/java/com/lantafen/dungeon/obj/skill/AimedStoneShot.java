/*
 * Fires one Stone from the owner straight at a target creature, at most once per cooldown as
 * measured by GameRegistry.timeProvider. The stone is returned in a new one-element list for the
 * caller to place. While on cooldown the result is null, not an empty list.
 */
package com.lantafen.dungeon.obj.skill;

import com.lantafen.dungeon.ActionPlace;
import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.WorldObject;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.dungeon.obj.npc.bullet.Stone;
import com.lantafen.dungeon.obj.npc.monster.Monster;

import geometry.MathUtils;
import geometry.PointF;

import java.util.ArrayList;
import java.util.List;

public class AimedStoneShot {
    private ActionPlace place;
    private WorldObject owner;
    private int damage;
    private long cooldown;
    /**
     * Starts at 0, so the first shot needs the clock to read at least cooldown.
     */
    private long lastShotTime;

    public AimedStoneShot(ActionPlace place, WorldObject owner, long cooldown, int damage) {
        this.place = place;
        this.owner = owner;
        this.damage = damage;
        this.cooldown = cooldown;
    }

    public List<NpcBase> shoot(Creature target) {
        if (GameRegistry.timeProvider.get() - lastShotTime < cooldown) {
            return null;
        }
        lastShotTime = GameRegistry.timeProvider.get();
        PointF position = owner.getPosition();
        PointF targetPosition = target.getPosition();
        double angle = Math.atan2(targetPosition.y - position.y, targetPosition.x - position.x);
        float radius = owner.getRadius();
        Stone stone = new Stone();
        stone.removeAttackIntentTo(Monster.class);
        stone.init(damage);
        stone.setRadian(angle);
        // Spawns two owner radii out along the aim line, e.g. radius 5 and a target straight along
        // +y (angle π/2) give an offset of (0, 10).
        stone.setPosition(new PointF(position.x + (float) MathUtils.fastCos(angle) * radius * 2,
                                     position.y + (float) MathUtils.fastSin(angle) * radius * 2));

        List<NpcBase> bullets = new ArrayList<>();
        bullets.add(stone);
        return bullets;
    }
}
