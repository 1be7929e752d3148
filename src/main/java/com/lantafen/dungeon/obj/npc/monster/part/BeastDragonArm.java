/*
 * Arm part whose hit points follow the beast dragon's formula. It carries two skills: an explosion
 * fired when hit by anything other than a bomb, bullet or monster, and an aimed stone shot whose
 * bullets are returned on each move.
 */
package com.lantafen.dungeon.obj.npc.monster.part;

import com.lantafen.dungeon.ActionPlace;
import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.Tuning;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.dungeon.obj.npc.NpcConvertible;
import com.lantafen.dungeon.obj.npc.bullet.Bomb;
import com.lantafen.dungeon.obj.npc.bullet.Bullet;
import com.lantafen.dungeon.obj.npc.monster.Monster;
import com.lantafen.dungeon.obj.skill.AimedStoneShot;
import com.lantafen.dungeon.obj.skill.ExplosionSkill;

import java.util.List;

public class BeastDragonArm extends MonsterArm {

    private AimedStoneShot enemyBulletStonePattern;
    private ExplosionSkill enemyRingTimeExplosionPattern;

    public BeastDragonArm(NpcConvertible parentPart, double partDegree) {
        super(parentPart, partDegree);
    }

    @Override
    public void init(int level) {
        super.init(level);
        setMaxHitPoint(Tuning.getPointsFor(level) * 20f * 2f);
        cureHitPointAll();

        // Both skills bind to the place the provider returns now, so init must run once the arm's
        // place is current.
        ActionPlace place = GameRegistry.currentPlaceProvider.get();
        enemyRingTimeExplosionPattern = new ExplosionSkill(place, this, 1000, level, 10, 30);
        enemyBulletStonePattern = new AimedStoneShot(place, this, 1000, level);
    }

    @Override
    public void onHitted(Creature attacker) {
        // Projectiles and any Monster, sibling arms included, never trigger the explosion.
        if (attacker instanceof Bomb || attacker instanceof Bullet || attacker instanceof Monster) {
            return;
        }

        enemyRingTimeExplosionPattern.fire();
    }

    @Override
    public List<NpcBase> onMove(Creature target) {
        return enemyBulletStonePattern.shoot(target);
    }
}
