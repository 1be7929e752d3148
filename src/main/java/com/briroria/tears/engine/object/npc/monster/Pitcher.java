/*
 * A monster drawn as a circle with the letter "p" and a facing dot that keeps its distance from
 * the player and throws stones on a cooldown. Each onMove takes at most one action, checked in
 * priority order. It retreats when the player is between 30 and 60 dip away. Otherwise it turns
 * toward the player while its heading is off by more than 0.2 rad. If aimed but farther than 300
 * dip, it walks toward the player. Otherwise, beyond 30 dip, it fires a Stone once more than 60000
 * time units have passed since lastShoot. lastShoot is the only state shared between calls.
 */
package com.briroria.tears.engine.object.npc.monster;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

import com.briroria.android.util.GeometryUtil;
import com.briroria.tears.R;
import com.briroria.tears.engine.Configuration;
import com.briroria.tears.engine.GameBalance;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.Message;
import com.briroria.tears.engine.object.MapPlace;
import com.briroria.tears.engine.object.npc.NonPlayerCharacter;
import com.briroria.tears.engine.object.npc.bullet.Stone;
import com.briroria.tears.engine.object.player.Player;

import java.util.ArrayList;
import java.util.List;

public class Pitcher extends Monster {

	private static final String LOOK = "p";
	private static final Rect lookBounds = new Rect();
	private static final Paint paintForBounds = new Paint(Paint.ANTI_ALIAS_FLAG);
	private static final Paint paintForText = new Paint(Paint.ANTI_ALIAS_FLAG);
	static {
		paintForBounds.setColor(0xFF03592B);
		paintForText.setColor(0xFFFFFFFF);
		paintForText.setTextSize(Configuration.PIXEL_FOR_TILE_HARF * 0.5f);
		paintForText.getTextBounds(LOOK, 0, 1, lookBounds);
	}
	/**
	 * Starts at 0, so the first shot needs context time above 60000.
	 */
	long lastShoot;

	public Pitcher(GameContext context) {
		super(context);
	}

	@Override
	public void draw(Canvas canvas) {

		double d = getDegree();
		float r = getRadius();
		PointF p = getPosition();

		canvas.drawCircle(p.x, p.y, r, paintForBounds);
		canvas.drawText(LOOK, p.x - lookBounds.centerX(), p.y
				- lookBounds.centerY(), paintForText);
		// Facing dot of radius r/10 on the rim in the direction of getDegree(); with r = 20 and
		// heading 0 it sits at (p.x + 20, p.y) with radius 2.
		canvas.drawCircle(p.x + (float) GeometryUtil.cos(d) * r, p.y
				+ (float) GeometryUtil.sin(d) * r, r / 10, paintForText);
	}

	@Override
	public float getAttackPoint() {
		return super.getAttackPoint() * 0.1f;
	}

	@Override
	public float getDefencePoint() {
		return super.getDefencePoint() * 0.1f;
	}

	@Override
	public String getName() {
		return Message.instance().getString(R.string.Monster_Pitcher_Name);
	}

	@Override
	public double getRotateAmount() {
		return 0.1;
	}

	@Override
	public void init(int level) {
		super.init(level);
		setSpeed(GameBalance.speedBase() * 0.4f);
	}

	@Override
	public List<NonPlayerCharacter> onMove(MapPlace place, GameContext context) {

		// Null unless a stone is fired this call.
		List<NonPlayerCharacter> list = null;

		PointF me = getPosition();
		Player player = context.getPlayer();
		PointF p = player.getPosition();

		double r = getRotateAmount();
		double angle = Math.atan2(p.y - me.y, p.x - me.x);

		float d = GeometryUtil.distance(getPosition(), player.getPosition());
		float safeDistance = Configuration.dipToPixel(30);
		float moveDistance = Configuration.dipToPixel(60);
		float shootDistance = Configuration.dipToPixel(300);

		// Strict bounds: at 30 dip or less this branch is skipped, and the last branch also needs
		// d > 30, so a very close player only triggers rotation or nothing.
		if (d > safeDistance && d < moveDistance) {

			// 안전 거리 확보를 위해 후퇴함. (+)

			PointF nextPos = new PointF(me.x - (p.x - me.x), me.y - (p.y - me.y));
			// Target is the player's position mirrored through the pitcher; with me at (100,100)
			// and the player at (140,100) it heads for (60,100).
			place.positionMove(this, nextPos, true);

		} else if (Math.abs(angle - getDegree()) > r * 2) {

			// 각도 조정을 선행함.

			if (getRotateNeededCW(angle) < Math.PI) {
				// Turns 0.1 rad per call in whichever direction getRotateNeededCW reports as under
				// half a turn.
				rotateDegreeCW(r);
			} else {
				rotateDegreeCCW(r);
			}

		} else if (d > shootDistance) {

			// 슈팅 거리에서 먼 경우, 다가감.

			place.positionMove(this, p, true);

		} else if (d > safeDistance) {

			// Cooldown of 60000 in context time units; a blocked shot leaves lastShoot unchanged
			// and retries on the next move.
			if (context.getTime() - lastShoot > 60000) {

				// 조준 완료되면, 슛.

				list = new ArrayList<NonPlayerCharacter>();

				Stone stone = new Stone(context);
				stone.removeAttackIntentTo(Monster.class);
				stone.init(getLevel());
				stone.setDegree(angle);
				// Stone starts two radii ahead along the bearing, as in NeatTurret.
				stone.setPosition(new PointF(me.x + (float) GeometryUtil.cos(angle) * getRadius() * 2, me.y
						+ (float) GeometryUtil.sin(angle) * getRadius() * 2));

				list.add(stone);
				// Recording the shot time here restarts the cooldown only when a stone was
				// actually made.
				lastShoot = context.getTime();
			}

		}

		return list;
	}
}
