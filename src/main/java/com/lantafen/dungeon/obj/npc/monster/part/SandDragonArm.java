/*
 * Sand dragon arm with the beast arm's hit points, explosion-on-hit rule and aimed shot, plus a
 * stone burst skill. Each move first asks the burst for bullets and falls back to the aimed shot
 * only when isNotEmpty rejects the burst's list. A move therefore returns one pattern's bullets,
 * never both.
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
import com.lantafen.dungeon.obj.skill.StoneBurst;
import com.lantafen.tool.ObjectChecks;

import java.util.List;

public class SandDragonArm extends MonsterArm {

    private AimedStoneShot enemyBulletStonePattern;
    private StoneBurst enemyRingOutterBulletPattern;
    private ExplosionSkill enemyRingTimeExplosionPattern;

    public SandDragonArm(NpcConvertible parentPart, double partDegree) {
        super(parentPart, partDegree);
    }

    @Override
    public void init(int level) {
        super.init(level);
        setMaxHitPoint(Tuning.getPointsFor(level) * 20f * 2f);
        cureHitPointAll();

        // All three skills bind to the place the provider returns at this moment, so init must run
        // once that place is current. The burst is built with 10000 where the other two use 1000.
        ActionPlace place = GameRegistry.currentPlaceProvider.get();
        enemyRingTimeExplosionPattern = new ExplosionSkill(place, this, 1000, level, 10, 30);
        enemyBulletStonePattern = new AimedStoneShot(place, this, 1000, level);
        enemyRingOutterBulletPattern = new StoneBurst(place, this, 10000, level);
    }

    @Override
    public void onHitted(Creature attacker) {
        // Bombs, bullets and any Monster, sibling arms included, never set off the explosion.
        if (attacker instanceof Bomb || attacker instanceof Bullet || attacker instanceof Monster) {
            return;
        }

        enemyRingTimeExplosionPattern.fire();
    }

    @Override
    public List<NpcBase> onMove(Creature target) {
        List<NpcBase> pattern = enemyRingOutterBulletPattern.burst();
        if (!ObjectChecks.isNotEmpty(pattern)) {
            pattern = enemyBulletStonePattern.shoot(target);
        }

        return pattern;
    }
}
