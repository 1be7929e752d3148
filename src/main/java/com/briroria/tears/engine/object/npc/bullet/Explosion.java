/*
 * An expanding ring that targets bullets, players and other non-player characters but never
 * another Explosion, and deals the level's full attack point. Its growth ratio is 1.5, and its
 * colour comes from getColor, which subclasses in this package override.
 */
package com.briroria.tears.engine.object.npc.bullet;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import com.briroria.tears.engine.GameBalance;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.object.Actor;
import com.briroria.tears.engine.object.npc.NonPlayerCharacter;
import com.briroria.tears.engine.object.player.Player;

/**
 * The animation for explosion. 
 * 
 */
public class Explosion extends Bomb {

	private Paint paintForBounds;

	public Explosion(GameContext gameContext) {
		this(gameContext, 0);
	}

	public Explosion(GameContext gameContext, long gap) {
		super(gameContext, gap);
		paintForBounds = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintForBounds.setStyle(Paint.Style.STROKE);
		
		// Set attack intents
		addAttackIntentTo(Bullet.class);
		addAttackIntentTo(Player.class);
		addAttackIntentTo(NonPlayerCharacter.class);
	}

	@Override
	public void executeDraw(Canvas canvas, int alpha) {
		float radius = getRadius();
		PointF position = getPosition();
		paintForBounds.setColor(getColor(alpha));
		canvas.drawCircle(position.x, position.y, radius, paintForBounds);
	}

	@Override
	public boolean getAttackIntent(Actor actor) {
		// This check runs before the registered classes are consulted, so explosions, including
		// SmallExplosion and DarkExplosion, never target one another.
		return actor instanceof Explosion ? false : super.getAttackIntent(actor);
	}

	@Override
	public float getAttackPoint() {
		return GameBalance.getAttackPoint(getLevel());
	}

	@Override
	protected float getBoundsRatio() {
		return 1.5f;
	}

	/**
	 * Package-private hook for the ring colour. The default is yellow, using the alpha that fades
	 * with Bomb's frames.
	 */
	int getColor(int alpha) {
		return Color.argb(alpha, 0xFF, 0xFF, 0);
	}

	@Override
	public String getName() {
		return null;
	}
}
