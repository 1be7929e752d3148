/*
 * A grey projectile that targets players, monsters and residents. It loses a fifth of its attack
 * for each onHitted call and zeroes its own hit point after enough of them.
 */
package com.briroria.tears.engine.object.npc.bullet;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.briroria.tears.engine.GameBalance;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.object.Actor;
import com.briroria.tears.engine.object.npc.monster.Monster;
import com.briroria.tears.engine.object.npc.resident.Resident;
import com.briroria.tears.engine.object.player.Player;

public class Stone extends Bullet {
	private static final Paint paintForBounds;
	
	static {
		paintForBounds = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintForBounds.setColor(0xFFDDDDDD);
	}
	
	/**
	 * Counts onHitted calls; getAttackPoint reads it and onHitted compares it with the vanish
	 * threshold.
	 */
	private int hitCount;

	public Stone(GameContext gameContext) {
		super(gameContext);
		
		// Set intents for attack
		addAttackIntentTo(Player.class);
		addAttackIntentTo(Monster.class);
		addAttackIntentTo(Resident.class);
	}

	@Override
	public void draw(Canvas canvas) {
		float radius = getRadius();
		PointF position = getPosition();
		canvas.drawCircle(position.x, position.y, radius, paintForBounds);
	}

	@Override
	public float getAttackPoint() {
		// The attack starts at 80% of the level's attack point and is multiplied by 0.8 for each
		// recorded hit: a base of 100 with two hits gives 100 * 0.8 * 0.8 * 0.8 = 51.2.
		float attackPoint = GameBalance.getAttackPoint(getLevel()) * 0.8f;

		for (int i = 0; i < hitCount; i++) {
			attackPoint *= 0.8f;
		}
		return attackPoint;
	}
	
	@Override
	public String getName() {
		return null;
	}
	
	@Override
	protected float getSizeAdj()
	{
		return 0.4F;
	}
	
	@Override
	public void init(int level) {
		super.init(level);
		setSpeed(GameBalance.getBaseSpeed() * 1.4f);
	}

	@Override
	public void onHitted(GameContext gameContext, Actor actor) {
		super.onHitted(gameContext, actor);

		hitCount++;
		// Level 25 gives 5 + 25 / 10 = 7, and because the comparison is strictly greater, the
		// eighth hit zeroes the hit point.
		int vanishHP = 5 + getLevel() / 10;

		if (hitCount > vanishHP) {
			setHitPoint(0.0F);
		}
	}

}
