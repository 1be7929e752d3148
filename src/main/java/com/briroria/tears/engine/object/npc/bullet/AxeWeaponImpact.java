/*
 * A weapon impact drawn as a circle crossed by two lines. Its attack scales with the mastery level
 * given at construction.
 */
package com.briroria.tears.engine.object.npc.bullet;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.briroria.android.util.GeometryUtil;
import com.briroria.tears.engine.GameBalance;
import com.briroria.tears.engine.GameContext;

public class AxeWeaponImpact extends WeaponImpact {
	private int masterLevel;
	private Paint paint;

	public AxeWeaponImpact(GameContext gameContext, int masterLevel) {
		super(gameContext);
		this.masterLevel = masterLevel;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xBBFFFF00);
	}

	@Override
	public void draw(Canvas canvas) {
		float radius = getRadius();
		PointF position = getPosition();
		canvas.drawCircle(position.x, position.y, radius, paint);
		canvas.save();
		canvas.translate(position.x, position.y);
		// The canvas is already moved to the centre, so rotating by the heading plus 45 degrees
		// tilts the first line diagonally; the next rotate adds 90 more, which makes a cross.
		canvas.rotate((float)GeometryUtil.toDegrees(getDegree()) + 45f);
		canvas.drawLine(0, -radius * 6, 0, radius * 3, paint);
		canvas.rotate(90f);
		canvas.drawLine(0, -radius * 6, 0, radius * 3, paint);
		canvas.restore();
	}

	@Override
	public float getAttackPoint() {
		// This is one percent of the level's attack point for each mastery step, counting from
		// one: masterLevel 0 gives 1% and masterLevel 4 gives 5%.
		return GameBalance.getAttackPoint(getLevel()) * 0.01f * (masterLevel + 1);
	}

	@Override
	protected float getSizeAdj()
	{
		return 0.26F;
	}
}
