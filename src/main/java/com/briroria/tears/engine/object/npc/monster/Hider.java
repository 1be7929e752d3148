/*
 * Implements a monster that fades from view as it moves and turns opaque again when the player
 * hits it. A per-instance alpha starts opaque and shrinks on every move. It gates normal drawing
 * and lets drawDetected show a faint outline once it is low. Defeating enough of them unlocks a
 * skill flag.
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
import com.briroria.tears.engine.object.Actor;
import com.briroria.tears.engine.object.Detectable;
import com.briroria.tears.engine.object.MapPlace;
import com.briroria.tears.engine.object.npc.NonPlayerCharacter;
import com.briroria.tears.engine.object.player.Player;

import java.util.List;

public class Hider extends Monster implements Detectable {
	private static final String LOOK = "h";
	/**
	 * Paints are per instance and recoloured on each draw with this instance's alpha.
	 */
	private Paint paintForBounds;
	private Paint paintForText;
	private Rect lookBounds;
	private int alpha;

	public Hider(GameContext context) {
		super(context);

		paintForBounds = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintForText = new Paint(Paint.ANTI_ALIAS_FLAG);
		lookBounds = new Rect();
		paintForText.setTextSize(Configuration.PIXEL_FOR_TILE_HARF * 0.5f);
		paintForText.getTextBounds(LOOK, 0, 1, lookBounds);
		alpha = 0xFF;
	}

	@Override
	public void draw(Canvas canvas) {
		if (alpha < 1) return;

		double degree = getDegree();
		float radius = getRadius();
		PointF point = getPosition();

		paintForBounds.setColor(Color.argb(alpha, 0xC8, 0, 0));
		paintForText.setColor(Color.argb(alpha, 0xFF, 0xFF, 0xFF));

		canvas.drawCircle(point.x, point.y, radius, paintForBounds);
		canvas.drawText(LOOK, point.x - lookBounds.centerX(), point.y
				- lookBounds.centerY(), paintForText);

		canvas.drawCircle(point.x + (float)GeometryUtil.cos(degree) * radius
				, point.y + (float)GeometryUtil.sin(degree) * radius, radius / 10f
				, paintForText);
	}

	@Override
	public void drawDetected(Canvas canvas) {
		// Draws only when alpha is 50 or below. It forces alpha to 50 for the draw, so a faded
		// hider shows faintly, then restores the real value.
		if (alpha > 50) return;

		int alpha = this.alpha;
		this.alpha = 50;
		draw(canvas);
		this.alpha = alpha;
	}

	@Override
	public float getAttackPoint() {
		return super.getAttackPoint() * 0.5f;
	}

	@Override
	public float getDefencePoint() {
		return super.getDefencePoint() * 0.5f;
	}

	@Override
	public String getName() {
		return Message.instance().getString(2131100004);
	}

	@Override
	public double getRotateAmount() {
		return 0.1d;
	}

	@Override
	public void init(int level) {
		super.init(level);
		setSpeed(GameBalance.getBaseSpeed() * 0.5f);
		setHitPoint(getHitPoint() * 0.5f);
	}

	@Override
	public void onDefeated(MapPlace map, GameContext context) {
		// The flag is set at most once: only while it is still unset and getDefeated reports more
		// than 30 for this monster.
		if (!context.getRecord().getFlags().skillInvisibilityDetectionMasterable
				&& context.getRecord().getDefeated(this) > 30) {
			context.getRecord().getFlags().skillInvisibilityDetectionMasterable = true;
			context.getMessenger().showMessage(Message.instance().getString(2131099906
					, Message.instance().getString(2131100089))
					, null);
		}
	}

	@Override
	public void onHitted(GameContext context, Actor actor) {
		if (actor instanceof Player)
			alpha = 0xFF;
	}

	@Override
	public List<NonPlayerCharacter> onMove(MapPlace map, GameContext context) {
		// The int alpha is multiplied and truncated: 255 becomes 249, and below 50 each step loses
		// exactly one (49 to 48). It therefore reaches 0, and draw then skips the monster.
		alpha *= 0.98f;
		if (alpha < 0) alpha = 0;
		return super.onMove(map, context);
	}
}
