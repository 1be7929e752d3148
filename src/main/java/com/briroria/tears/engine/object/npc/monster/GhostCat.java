/*
 * Defines a translucent ghost monster: both paints use partial alpha, so the body and its letter
 * render see-through. init halves the inherited hit points and sets speed to 0.9 of base. Attack
 * and defence are scaled down to 0.4 and 0.3.
 */
package com.briroria.tears.engine.object.npc.monster;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

import com.briroria.android.util.GeometryUtil;
import com.briroria.tears.engine.Configuration;
import com.briroria.tears.engine.GameBalance;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.Message;

public class GhostCat extends GhostMonster {
	private static final Paint paintForBounds;
	private static final Paint paintForText;
	private static final String LOOK = "g";
	private static final Rect lookBounds = new Rect();

	static {
		paintForBounds = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintForBounds.setColor(0x88C15600);

		paintForText = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintForText.setColor(0x88FFFFFF);
		paintForText.setTextSize(Configuration.PIXEL_FOR_TILE_HARF * .5f);
		// The letter's text bounds are measured once here. draw subtracts their centre so the
		// glyph sits centred on the position.
		paintForText.getTextBounds(LOOK, 0, 1, lookBounds);
	}

	public GhostCat(GameContext context) {
		super(context);
	}

	@Override
	public void draw(Canvas canvas) {
		double degree = getDegree();
		float radius = getRadius();
		PointF point = getPosition();

		canvas.drawCircle(point.x, point.y, radius, paintForBounds);
		canvas.drawText(LOOK, point.x - lookBounds.centerX(), point.y
				- lookBounds.centerY(), paintForText);

		// Draws a small dot on the rim in the facing direction, a tenth of the body radius.
		canvas.drawCircle(point.x + (float)GeometryUtil.cos(degree) * radius
				, point.y + (float)GeometryUtil.sin(degree) * radius, radius / 10f
				, paintForText);
	}

	@Override
	public float getAttackPoint() {
		return super.getAttackPoint() * 0.4f;
	}

	@Override
	public float getDefencePoint() {
		return super.getDefencePoint() * 0.3f;
	}

	@Override
	public String getName() {
		return Message.instance().getString(2131099996);
	}

	@Override
	public double getRotateAmount() {
		return 0.1d;
	}

	@Override
	public void init(int level) {
		super.init(level);
		setSpeed(GameBalance.getBaseSpeed() * 0.9f);
		setHitPoint(getHitPoint() * 0.5f);
	}
}
