/*
 * Base for timed area effects. Each one waits until activeFrom, then advances one animation frame
 * per onMove call, changing its bounds and fading its drawing. It drops its own hit point to zero
 * once frameTotal frames have passed. Subclasses draw through executeDraw and may change the
 * growth through getBoundsRatio.
 */
package com.briroria.tears.engine.object.npc.bullet;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

import com.briroria.android.util.GeometryUtil;
import com.briroria.tears.engine.GameBalance;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.object.Actor;
import com.briroria.tears.engine.object.MapPlace;
import com.briroria.tears.engine.object.npc.NonPlayerCharacter;

import java.util.List;

/**
 * A class which has short animation and affects when the effect remains.
 * 
 */
public abstract class Bomb extends NonPlayerCharacter implements Hazard {
	/**
	 * Game time before which the effect does not draw, has zero radius and does not advance
	 * frames.
	 */
	private long activeFrom;
	private int frameTotal = 20;
	private int frameCurrent = 0;

	public Bomb(GameContext gameContext) {
		this(gameContext, 0);
	}

	public Bomb(GameContext gameContext, long gap) {
		super(gameContext);
		activeFrom = gameContext.getTime() + gap;
	}

	@Override
	public void draw(Canvas canvas) {
		if (getCurrentState().getTime() > activeFrom) {
			// Alpha falls linearly from 255 at frame 0 to 0 at frame 20; at frame 10 it is
			// (int)(12.75 * 10) = 127.
			executeDraw(canvas, (int)((float)255/frameTotal * (frameTotal - frameCurrent)));
		}
	}
	
	public abstract void executeDraw(Canvas canvas, int alpha);

	@Override
	public float getAttackPoint() {
		return GameBalance.getAttackPoint(getLevel());
	}

	@Override
	public RectF getBounds() {
		// Bounds change with the current animation frame
		RectF bounds = super.getBounds();
		// The inset amount grows linearly with the frame: with width 40, ratio 3 and frame 10 it
		// is 40 * 3 / 20 * 10 = 60, and at frame 0 it is zero.
		float newSize = bounds.width() * getBoundsRatio()/frameTotal * (frameCurrent);
		return GeometryUtil.inset(bounds, newSize);
	}

	protected float getBoundsRatio() {
		return 3.0f;
	}

	@Override
	public float getDefencePoint() {
		return 0F;
	}

	@Override
	public float getDirectionPoints(double degree, PointF position) {
		return 1.0f;
	}

	@Override
	public float getRadius() {
		return getCurrentState().getTime() < activeFrom ? 0.0F : super.getRadius();
	}

	@Override
	public void init(int level) {
		super.init(level);
		// super.init set a maximum based on the level, so it is reset to 1 here and
		// cureHitPointAll fills the hit point to that new maximum.
		setMaxHitPoint(1);
		cureHitPointAll();
	}

	@Override
	public boolean isUnpushable(Actor actor) {
		return true;
	}

	@Override
	public void onDefeated(MapPlace place, GameContext gameContext) {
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
		if (gameContext.getTime() >= activeFrom) {
			// Frames count from 0 up to 20, and the call after frame 20 is reached zeroes the hit
			// point, so the effect lasts frameTotal + 1 active calls.
			if (frameCurrent >= frameTotal) {
				setHitPoint(0.0f);
			}
			else {
				frameCurrent++;
			}
		}
		return null;
	}

}
