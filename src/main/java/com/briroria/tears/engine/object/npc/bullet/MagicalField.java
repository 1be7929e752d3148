/*
 * A field with Bomb's timing that targets bullets, players and non-player characters but has zero
 * attack. Its growth ratio is set for each instance. Subclasses put their effect in onHitted,
 * which this class leaves empty.
 */
package com.briroria.tears.engine.object.npc.bullet;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.object.Actor;
import com.briroria.tears.engine.object.npc.NonPlayerCharacter;
import com.briroria.tears.engine.object.player.Player;

public class MagicalField extends Bomb {
	
	private Paint paintForBounds;
	private float boundsRatio;

	public MagicalField(GameContext gameContext, float boundsRatio) {
		super(gameContext);
		this.boundsRatio = boundsRatio;
		paintForBounds = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintForBounds.setStyle(Paint.Style.STROKE);
		// The colour is fixed here and executeDraw ignores its alpha argument, so this ring keeps
		// full opacity as the frames advance.
		paintForBounds.setARGB(255, 255, 0, 255);
		addAttackIntentTo(Bullet.class);
		addAttackIntentTo(Player.class);
		addAttackIntentTo(NonPlayerCharacter.class);
	}

	@Override
	public void executeDraw(Canvas canvas, int alpha) {
		float radius = getRadius();
		PointF position = getPosition();
		canvas.drawCircle(position.x, position.y, radius, paintForBounds);
	}

	@Override
	public float getAttackPoint() {
		return 0;
	}

	@Override
	protected float getBoundsRatio() {
		// Passing 3.0 at construction gives the same growth as Bomb's default.
		return boundsRatio;
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public void onHitted(GameContext gameContext, Actor actor) {
	}
}
