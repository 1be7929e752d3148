/*
 * A marker that cannot be hit. It shows the whole minutes left until a deadline and zeroes its own
 * hit point once the deadline has passed. Its onDefeated then runs the stored Runnable, so the
 * callback depends on onDefeated being called after the hit point reaches zero.
 */
package com.briroria.tears.engine.object.npc.bullet;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.animation.DrawHelper;
import com.briroria.tears.engine.object.Actor;
import com.briroria.tears.engine.object.MapPlace;
import com.briroria.tears.engine.object.npc.NonPlayerCharacter;

import java.util.List;

public class TimeCounter extends NonPlayerCharacter implements Hazard {

	private long invokeAt;
	private Runnable invoke;

	public TimeCounter(GameContext gameContext, int minute, Runnable invoke) {
		super(gameContext);
		// minute 3 puts the deadline 180000 after the current game time; the int product overflows
		// above 35791 minutes.
		invokeAt = gameContext.getTime() + minute * 1000 * 60;
		this.invoke = invoke;
	}

	@Override
	public void draw(Canvas canvas) {
		// Integer division rounds down: 150000 remaining shows 2, and anything under 60000 shows
		// 0.
		DrawHelper.drawText(canvas, getBounds(), ((invokeAt - getCurrentState().getTime()) / 1000 / 60) + ""
				, 0);
	}

	@Override
	public float getAttackPoint() {
		return 0;
	}

	@Override
	public float getDefencePoint() {
		return 0;
	}

	@Override
	public float getDirectionPoints(double degree, PointF position) {
		return 1.0f;
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public void init(int level) {
		super.init(level);
		setMaxHitPoint(1);
		cureHitPointAll();
	}

	@Override
	public boolean isHittable() {
		return false;
	}

	@Override
	public boolean isUnpushable(Actor actor) {
		return true;
	}

	@Override
	public void onDefeated(MapPlace place, GameContext gameContext) {
		// A null invoke is allowed and makes defeat do nothing.
		if (invoke != null) {
			invoke.run();
		}
	}

	@Override
	public void onHitted(GameContext gameContext, Actor actor) {
	}

	@Override
	public Runnable onHittedAfterAnimation(GameContext gameContext, Actor actor) {
		return null;
	}

	@Override
	public List<NonPlayerCharacter> onMove(MapPlace place, GameContext gameContext) {
		// This compares against the context's time, while draw uses the current state's time.
		if (gameContext.getTime() >= invokeAt) {
			setHitPoint(0.0f);
		}
		return null;
	}
}
