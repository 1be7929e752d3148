/*
 * A pale projectile that targets monsters and other bullets and moves at twice the base speed.
 */
package com.briroria.tears.engine.object.npc.bullet;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.briroria.tears.engine.GameBalance;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.object.npc.monster.Monster;

public class PlayerBullet extends Bullet {
	
	/**
	 * One static Paint shared by every instance and set once in the static block.
	 */
	private static final Paint paintForBounds;
	
	static {
		paintForBounds = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintForBounds.setColor(0xFFFFFF88);
	}

	public PlayerBullet(GameContext gameContext) {
		super(gameContext);
		addAttackIntentTo(Monster.class);
		addAttackIntentTo(Bullet.class);
	}

	@Override
	public void draw(Canvas canvas) {
		float radius = getRadius();
		PointF position = getPosition();
		canvas.drawCircle(position.x, position.y, radius, paintForBounds);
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
		// This runs after super.init, which set the base speed, so this doubled value replaces it.
		setSpeed(GameBalance.getBaseSpeed() * 2);
	}
}
