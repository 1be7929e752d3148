/*
 * A short-lived ring whose timing and growth come from Bomb. It targets only bullets and deals a
 * tenth of the level's attack point.
 */
package com.briroria.tears.engine.object.npc.bullet;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.briroria.tears.engine.GameBalance;
import com.briroria.tears.engine.GameContext;

public class Barrier extends Bomb {
	
	private Paint paintForBounds;

	public Barrier(GameContext gameContext) {
		super(gameContext);
		paintForBounds = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintForBounds.setStyle(Paint.Style.STROKE);
		// Bullets are the only class this constructor registers as a target.
		addAttackIntentTo(Bullet.class);
	}

	@Override
	public void executeDraw(Canvas canvas, int alpha) {
		float radius = getRadius();
		PointF position = getPosition();
		// The alpha comes from Bomb.draw and falls as the frames advance, so the white ring fades.
		paintForBounds.setARGB(alpha, 0xFF, 0xFF, 0xFF);
		canvas.drawCircle(position.x, position.y, radius, paintForBounds);
	}

	@Override
	public float getAttackPoint() {
		return GameBalance.getAttackPoint(getLevel()) * 0.1f;
	}

	@Override
	public String getName() {
		return null;
	}
}
