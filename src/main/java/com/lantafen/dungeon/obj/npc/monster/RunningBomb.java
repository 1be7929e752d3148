/*
 * Retinue monster used by SectLeader and Promena. Any hit except one from a MagicalField kills it,
 * and its defeat always drops a SmallExplosion at its position. From level 80 it also drops a
 * TimeCounter whose callback later adds a full Explosion at the same spot. Attack and defence are
 * fixed at 1, and it gives a tenth of the usual experience.
 */
package com.lantafen.dungeon.obj.npc.monster;

import com.lantafen.dungeon.ActionPlace;
import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.Tuning;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.dungeon.obj.npc.bullet.Explosion;
import com.lantafen.dungeon.obj.npc.bullet.MagicalField;
import com.lantafen.dungeon.obj.npc.bullet.SmallExplosion;
import com.lantafen.dungeon.obj.npc.bullet.TimeCounter;
import com.lantafen.gdx.Messages;
import com.lantafen.tool.RandomUtils;

import geometry.PointF;

public class RunningBomb extends Darkness {


	@Override
	public float getAttackPoint() {
		return 1;
	}


	@Override
	public float getDefencePoint() {
		return 1;
	}


	@Override
	public int getExpForDead(Creature victim) {
		// Integer division: a base of 25 gives 2, and anything under 10 gives 0.
		return super.getExpForDead(victim) / 10;
	}


	@Override
	public String getId() {
		return "PDA0";
	}


	@Override
	public String getName() {
		return Messages.translate("집착");
	}


	@Override
	public double getRotateAmount() {
		return 0.1;
	}


	@Override
	public String getSignature() {
		return "o";
	}


	@Override
	public void init(int level) {
		super.init(level);
		setSpeed(Tuning.getCurrentZoom() * 0.8f);
		// One hit point, which combined with onHitted makes any qualifying hit lethal.
		setHitPoint(1);
	}


	@Override
	public void onDefeated() {

		PointF myPos = getPosition();
		SmallExplosion explosion = new SmallExplosion();
		explosion.init(getLevel());
		explosion.setPosition(myPos);

		ActionPlace myPlace = GameRegistry.currentPlaceProvider.get();
		myPlace.addObject(explosion);

		if (getLevel() >= 80) {
			// The delay argument comes from RandomUtils.randomInt(1, 9), so chained explosions
			// from several bombs need not go off together.
			TimeCounter tc = new TimeCounter(RandomUtils.randomInt(1, 9), () -> { // 연쇄 폭발
				Explosion e = new Explosion();
				e.init(getLevel());
				// Only the delayed Explosion is kept from attacking NpcBase objects; no such
				// restriction is set on the SmallExplosion.
				e.removeAttackIntentTo(NpcBase.class);
				e.setPosition(myPos);
				myPlace.addObject(e);
			});
			tc.init(getLevel());
			tc.setPosition(myPos);
			myPlace.addObject(tc);
		}

	}


	@Override
	public void onHitted(Creature giver) { // 마법장 제외
		if (giver instanceof MagicalField == false)
			setHitPoint(0);
	}

}
