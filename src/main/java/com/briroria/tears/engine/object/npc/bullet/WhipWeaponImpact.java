/*
 * Whip hit effect drawn as a translucent yellow stroked circle, with a line eight radii long
 * rotated to follow the impact's heading. Its attack grows with the master level given at
 * construction, and its size factor is small.
 */
package com.briroria.tears.engine.object.npc.bullet;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.briroria.android.util.GeometryUtil;
import com.briroria.tears.engine.GameBalance;
import com.briroria.tears.engine.GameContext;

public class WhipWeaponImpact extends WeaponImpact {
	private int masterLevel;
	private Paint paint;

	public WhipWeaponImpact(GameContext context, int masterLevel) {
		super(context);
		this.masterLevel = masterLevel;

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xbbffff00);
	}

	@Override
	public void draw(Canvas canvas) {
		float radius = getRadius();
		PointF position = getPosition();

		canvas.drawCircle(position.x, position.y, radius, paint);

		canvas.save();
		canvas.translate(position.x, position.y);
		// The heading is converted to degrees for Canvas.rotate. The extra 90 degrees is there
		// because the line is drawn along the local y axis, not the x axis.
		canvas.rotate((float)GeometryUtil.toDegrees(this.getDegree()) + 90f);
		canvas.drawLine(0, 0, 0, radius * 8, paint);
		canvas.restore();
	}

	@Override
	public float getAttackPoint() {
		// The level's base attack times 1 percent per master level plus one; master level 0 gives
		// 1 percent, and master level 4 gives 5 percent.
		return GameBalance.attackByLevel(this.getLevel()) * 0.01F * (this.masterLevel + 1);
	}

	@Override
	protected float getSizeAdj() {
		return 0.16f;
	}

}
