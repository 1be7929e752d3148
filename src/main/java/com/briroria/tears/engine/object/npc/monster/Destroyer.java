/*
 * Defines a slow, sturdy monster drawn as a black disc with a white letter and a heading dot. Each
 * move it picks a target: the player when the player is nearby in the same place, otherwise the
 * town. It turns toward that target a fixed step at a time and only advances once it faces the
 * target closely enough.
 */
package com.briroria.tears.engine.object.npc.monster;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

import com.briroria.android.util.GeometryUtil;
import com.briroria.tears.engine.Configuration;
import com.briroria.tears.engine.GameBalance;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.Message;
import com.briroria.tears.engine.object.MapPlace;
import com.briroria.tears.engine.object.npc.NonPlayerCharacter;

import java.util.List;

public class Destroyer extends TownAttacker {
	private static final Paint paintForBounds;
	private static final Paint paintForText;
	private static final String LOOK = "D";
	private static final Rect lookBounds = new Rect();

	static {
		paintForBounds = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintForBounds.setColor(Color.BLACK);

		paintForText = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintForText.setColor(Color.WHITE);
		paintForText.setTextSize(Configuration.PIXEL_FOR_TILE_HARF * .5f);
		paintForText.getTextBounds(LOOK, 0, 1, lookBounds);
	}

	public Destroyer(GameContext context) {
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

		canvas.drawCircle(point.x + (float)GeometryUtil.cos(degree) * radius
				, point.y + (float)GeometryUtil.sin(degree) * radius, radius / 10f
				, paintForText);
	}

	@Override
	public float getAttackPoint() {
		// Scales the inherited attack by a tenth of the level. At level 10 it equals the base
		// value; at level 20 it doubles.
		return super.getAttackPoint() * getLevel() * 0.1f;
	}

	@Override
	public float getDefencePoint() {
		return super.getDefencePoint() * getLevel() * 0.1f;
	}

	@Override
	public String getName() {
		return Message.instance().getString(2131100093);
	}

	@Override
	public double getRotateAmount() {
		return 0.1d;
	}

	@Override
	public void init(int level) {
		super.init(level);
		// Runs after super.init, so these values build on what it set: speed becomes a fifth of
		// base and hit points double.
		setSpeed(GameBalance.getBaseSpeed() * 0.2f);
		setHitPoint(getHitPoint() * 2f);
	}

	@Override
	public List<NonPlayerCharacter> onMove(MapPlace map, GameContext context) {
		PointF point = getPosition();
		PointF destination = context.getPlayer().getPosition();
		// The player is chased only when in the current place and within two tiles of this
		// monster; otherwise the town's position becomes the target.
		if (context.getPlayer().getCurrentPlace() != context.getCurrentPlace()
				|| GeometryUtil.distance(point, destination) > Configuration.PIXEL_FOR_TILE * 2f)
			destination = context.getTown().getPosition();

		// 목표와의 각도 차를 획득
		double rotateAmount = getRotateAmount();
		double radian = Math.atan2((destination.y - point.y),(destination.x - point.x));
		// Turning continues while the heading differs from the target angle by more than two
		// rotate steps, 0.2 radians here. Inside that band the monster moves instead of turning.
		if (Math.abs(radian - getDegree()) > rotateAmount * 2.0d) {
			// 방향을 결정하여 최소값으로 회전한다
			if (getRotateNeededCW(radian) < Math.PI)
				rotateDegreeCW(rotateAmount);
			else
				rotateDegreeCCW(rotateAmount);	

		} else {
			map.positionMove(this, destination, isMovableTileOnly());
		}

		return null;
	}
}
