/*
 * A one-hit monster that leaves an explosion behind when defeated. init sets its speed to 0.8 of
 * base and its hit points to 1. onHitted drops its hit points to 0 on a hit from anything but a
 * MagicalField. onDefeated places a SmallExplosion at its position and, from level 80, also a
 * TimeCounter holding a BombTimeoutAction. Attack and defence are fixed at 1, and the experience
 * it gives is a tenth of the inherited value. Movement comes entirely from Monster, since onMove
 * is not overridden here.
 */
package com.briroria.tears.engine.object.npc.monster;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

import com.lantafen.tool.RandomUtil;
import com.briroria.android.util.GeometryUtil;
import com.briroria.tears.R;
import com.briroria.tears.engine.Configuration;
import com.briroria.tears.engine.GameBalance;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.Message;
import com.briroria.tears.engine.object.Actor;
import com.briroria.tears.engine.object.MapPlace;
import com.briroria.tears.engine.object.npc.bullet.MagicalField;
import com.briroria.tears.engine.object.npc.bullet.SmallExplosion;
import com.briroria.tears.engine.object.npc.bullet.TimeCounter;

public class RunningBomb extends Monster {

	private static final String LOOK = "r";
	private static final Rect lookBounds = new Rect();
	private static final Paint paintForBounds = new Paint(Paint.ANTI_ALIAS_FLAG);
	private static final Paint paintForText = new Paint(Paint.ANTI_ALIAS_FLAG);
	static {
		paintForBounds.setColor(0xFFC15656);
		paintForText.setColor(0xFFFFFFFF);
		paintForText.setTextSize(Configuration.PIXEL_FOR_TILE_HARF * 0.5f);
		paintForText.getTextBounds(LOOK, 0, 1, lookBounds);
	}

	public RunningBomb(GameContext context) {
		super(context);
	}

	@Override
	public void draw(Canvas canvas) {

		double d = getDegree();
		float r = getRadius();
		PointF p = getPosition();

		canvas.drawCircle(p.x, p.y, r, paintForBounds);
		canvas.drawText(LOOK, p.x - lookBounds.centerX(), p.y - lookBounds.centerY(), paintForText);
		canvas.drawCircle(p.x + (float) GeometryUtil.cos(d) * r, p.y + (float) GeometryUtil.sin(d) * r, r / 10,
				paintForText);
	}

	@Override
	public float getAttackPoint() {
		// Fixed at 1 for every level; getDefencePoint is likewise fixed.
		return 1;
	}

	@Override
	public float getDefencePoint() {
		return 1;
	}

	@Override
	public int getExpForDead(Actor killer) {
		// Integer division truncates: an inherited 25 becomes 2, and anything under 10 becomes 0.
		return super.getExpForDead(killer) / 10;
	}

	@Override
	public String getName() {
		return Message.instance().getString(R.string.Monster_running_bomb_Name);
	}

	@Override
	public double getRotateAmount() {
		return 0.1;
	}

	@Override
	public void init(int level) {
		super.init(level);
		setSpeed(GameBalance.speedBase() * 0.8f);
		// Set after super.init so it replaces whatever hit points the base init assigned.
		setHitPoint(1);
	}

	@Override
	public void onDefeated(MapPlace place, GameContext context) {
		PointF here = getPosition();
		SmallExplosion explosion = new SmallExplosion(context);
		explosion.init(getLevel());
		explosion.setPosition(here);
		// Spawned NPCs are handed to the place through addManagedNpc rather than returned, since
		// onDefeated has no return value.
		place.addManagedNpc(explosion);

		// Only bombs of level 80 or higher add the timed follow-up.
		if (getLevel() >= 80) {
			// Count comes from RandomUtil.nextInt(1, 9); the action receives this bomb, the
			// context, the death position and the place.
			TimeCounter timeCounter = new TimeCounter(context, RandomUtil.nextInt(1, 9),
					new BombTimeoutAction(this, context, here, place));
			timeCounter.init(getLevel());
			timeCounter.setPosition(here);
			place.addManagedNpc(timeCounter);
		}
	}

	@Override
	public void onHitted(GameContext context, Actor where) {
		// Any hit not from a MagicalField kills it outright; MagicalField hits change nothing, and
		// super.onHitted is not called.
		if (!(where instanceof MagicalField)) {
			setHitPoint(0);
		}
	}
}
