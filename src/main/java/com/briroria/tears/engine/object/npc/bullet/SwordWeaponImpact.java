/*
 * A weapon impact drawn as a circle with one long line along its heading. Both its attack and its
 * size scale with the mastery level.
 */
package com.briroria.tears.engine.object.npc.bullet;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.briroria.android.util.GeometryUtil;
import com.briroria.tears.engine.GameBalance;
import com.briroria.tears.engine.GameContext;

public class SwordWeaponImpact extends WeaponImpact {
	private int masterLevel;
	private Paint paint;

	public SwordWeaponImpact(GameContext gameContext, int masterLevel) {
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
		canvas.rotate((float)GeometryUtil.toDegrees(getDegree()));
		// After the translate and rotate, the line reaches ten radii on each side of the centre
		// along the heading.
		canvas.drawLine(-radius * 10, 0, radius * 10, 0, paint);
		canvas.restore();
	}

	@Override
	public float getAttackPoint() {
		// Same scale as the axe: masterLevel 2 gives 3% of the level's attack point.
		return GameBalance.getAttackPoint(getLevel()) * 0.01f * (masterLevel + 1);
	}

	@Override
	protected float getSizeAdj()
	{
		// masterLevel 0 gives 0.2, and masterLevel 5 gives 0.2 + 0.3 = 0.5.
		return 0.2F + 0.06F * masterLevel;
	}
}
