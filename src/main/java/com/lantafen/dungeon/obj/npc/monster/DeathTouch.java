/*
 * Slow darkness monster with ten times the parent's attack and a tenth of its defence that answers
 * hits by firing an ExplosionSkill. init builds that skill with this monster as its owner, so
 * onHitted must not run before init.
 */
package com.lantafen.dungeon.obj.npc.monster;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.Tuning;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.npc.bullet.Bomb;
import com.lantafen.dungeon.obj.npc.bullet.Bullet;
import com.lantafen.dungeon.obj.skill.ExplosionSkill;
import com.lantafen.gdx.Messages;

/** 배척 */
public class DeathTouch extends Darkness {
	private ExplosionSkill enemyRingTimeExplosionPattern;
	private long lastHitInvoke;
	
	@Override
	public float getAttackPoint() {
		return super.getAttackPoint() * 10;
	}

	@Override
	public float getDefencePoint() {
		return super.getDefencePoint() * 0.1f;
	}

	@Override
	public String getId() {
		return "PDA1";
	}	

	@Override
	public String getName() {
		return Messages.translate("배척");
	}

	@Override
	public float getProtectorBreakerRatio() {
		return 3f;
	}

	@Override
	public double getRotateAmount() {
		return 0.007;
	}

	@Override
	public String getSignature() {
		return "e";
	}

	@Override
	public void init(int level) {
		super.init(level);
		setSpeed(Tuning.getCurrentZoom() * 0.2f);
		
		// The skill keeps the place that was current when init ran; the values 1000L, level, 2 and
		// 10 are passed through as given.
		enemyRingTimeExplosionPattern = new ExplosionSkill(
				GameRegistry.currentPlaceProvider.get(), 
				this, 
				1000L, 
				level,
				2,
				10
				);
	}

	@Override
	public void onHitted(Creature from) {
		
		// Hits from bombs, bullets and other monsters return early, so only other attackers fire
		// the skill.
		if (from instanceof Bomb || from instanceof Bullet || from instanceof Monster) {
			return;
		}
		
		enemyRingTimeExplosionPattern.fire();
	}	
	
}
