/*
 * Short-lived hazard NPC that attacks monsters and removes itself after a fixed number of moves.
 * Subclasses supply the drawing and the attack strength. Its hit point is capped at 1, it has zero
 * defence and cannot be pushed, and its hit, defeat and after-animation hooks do nothing. onMove
 * counts frames and sets the hit point to zero once the count reaches frameTotal.
 */
package com.briroria.tears.engine.object.npc.bullet;

import android.graphics.PointF;

import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.object.Actor;
import com.briroria.tears.engine.object.MapPlace;
import com.briroria.tears.engine.object.npc.NonPlayerCharacter;
import com.briroria.tears.engine.object.npc.monster.Monster;

import java.util.List;

public abstract class WeaponImpact extends NonPlayerCharacter implements Hazard {
	private int frameTotal;
	private int frameCurrent;

	public WeaponImpact(GameContext context) {
		super(context);
		// Lifetime in onMove calls; frameCurrent counts up from zero toward it.
		this.frameTotal = 10;
		this.frameCurrent = 0;
		addAttackIntentTo(Monster.class);
	}

	@Override
	public float getDefencePoint() {
		return 0;
	}

	@Override
	public float getDirectionPoints(double degree, PointF targetPosition) {
		return 1.0f;
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public void init(int level) {
		super.init(level);

		// A maximum of 1 followed by a full cure leaves exactly 1 hit point, so setting it to zero
		// ends the impact.
		setMaxHitPoint(1f);
		cureHitPointAll();
	}

	@Override
	public boolean isUnpushable(Actor attacker) {
		return true;
	}

	@Override
	public void onDefeated(MapPlace place, GameContext context) {
	}

	@Override
	public void onHitted(GameContext context, Actor attacker) {
	}

	@Override
	public Runnable onHittedAfterAnimation(GameContext context, Actor attacker) {
		return null;
	}

	@Override
	public List<NonPlayerCharacter> onMove(MapPlace place, GameContext context) {
		// Calls 1 to 10 raise frameCurrent from 0 to 10; the 11th call and every later one set the
		// hit point to zero. Null means nothing is emitted.
		if (this.frameCurrent >= this.frameTotal) {
			this.setHitPoint(0);
		} else {
			this.frameCurrent++;
		}
		return null;
	}

}
