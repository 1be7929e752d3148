/*
 * Slow-turning caster with a timed attack. Each move it turns toward the player, and only once it
 * is aligned does it close in until the player is within its farthest blast. Every shooting term
 * it emits seven DarkExplosion objects in a line along its heading, with start delays that grow
 * with their index. lastShoot is set in init and on each volley, and it is also set whenever the
 * parent reports no approach intent, so the timer only runs while approaching. In the last half of
 * the wait, draw shows an aim line that grows more opaque.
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
import com.briroria.tears.engine.object.dungeon.DungeonFloor;
import com.briroria.tears.engine.object.npc.NonPlayerCharacter;
import com.briroria.tears.engine.object.npc.bullet.DarkExplosion;
import com.briroria.tears.engine.object.player.Player;

import java.util.ArrayList;
import java.util.List;

public class DarkMagician extends SectLeader {
	private static final String LOOK = "m";
	private static final Rect lookBounds;
	private static final Paint paintForBounds;
	private static final Paint paintForText;
	private static final Paint paintForAim;

	static {
		lookBounds = new Rect();
		paintForBounds = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintForText = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintForAim = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintForBounds.setColor(0xff000000);
		paintForText.setColor(0xffffffff);
		paintForText.setTextSize(Configuration.PIXEL_FOR_TILE_HARF * 0.5f);
		paintForText.getTextBounds(LOOK, 0, LOOK.length(), lookBounds);
		paintForAim.setColor(0xff000000);
		paintForAim.setStyle(Paint.Style.STROKE);
		paintForAim.setStrokeWidth(2);
		paintForAim.setStrokeCap(Paint.Cap.ROUND);
	}

	/**
	 * Time of the last volley, or of the last call without approach intent. The shot timer and the
	 * aim line both count from it.
	 */
	long lastShoot;

	public DarkMagician(GameContext context) {
		super(context);
	}

	private float getExlosionDistance(int index) {
		float radius = this.getRadius();
		// 2r per index plus a 4r offset: with radius r, index 0 is at 4r and index 6, the last of
		// seven, is at 16r.
		return radius * index * 2 + radius * 4;
	}

	@Override
	public void draw(Canvas canvas) {
		// The aim line is drawn first so the body covers its start.
		this.drawAim(canvas);

		double degree = this.getDegree();
		float radius = this.getRadius();
		PointF position = this.getPosition();

		canvas.drawCircle(position.x, position.y, radius, paintForBounds);
		canvas.drawText(LOOK, position.x - lookBounds.centerX(),
				position.y - lookBounds.centerY(), paintForText);

		// 向きを確認出来る目印用
		canvas.drawCircle(
				position.x + (float) GeometryUtil.cos(degree) * radius,
				position.y + (float) GeometryUtil.sin(degree) * radius,
				radius / 10f, paintForText);
	}

	void drawAim(Canvas canvas) {
		double degree = this.getDegree();
		float radius = this.getRadius();
		PointF position = this.getPosition();
		// The aim line reaches the farthest explosion.
		float exlosionDistance = this.getExlosionDistance(this.getExplosionCount() - 1);
		PointF aim = new PointF(position.x + (float) GeometryUtil.cos(degree) * exlosionDistance,
				position.y + (float) GeometryUtil.sin(degree) * exlosionDistance);
		long shootingTerm = this.getShootingTerm();
		// Time left until the next volley; it becomes negative when the volley is overdue.
		long term = shootingTerm - (this.getCurrentState().getTime() - this.lastShoot);
		if (term < shootingTerm / 2) {
			// Opacity rises by one step per 2000 units past the halfway point. With a term of
			// 300000, 50000 left gives 50 and 0 left gives 75. Only overdue volleys can reach the
			// clamp at 255.
			int a = (int) ((shootingTerm / 2 - term) / (1000 * 2));
			if (a > 255) {
				a = 255;
			}
			paintForAim.setAlpha(a);
			canvas.drawLine(position.x, position.y, aim.x, aim.y, paintForAim);
		}
	}

	@Override
	public float getAttackPoint() {
		return super.getAttackPoint() * 0.3F;
	}

	@Override
	public float getDefencePoint() {
		return super.getDefencePoint() * 0.4F;
	}

	int getExplosionCount() {
		return 7;
	}

	@Override
	public String getName() {
		return Message.instance().getString(R.string.text_monster_dark_magician);
	}

	@Override
	public double getRotateAmount() {
		return 0.008;
	}

	@Override
	long getShootingTerm() {
		// The volley interval, in the same time units as context.getTime().
		return 300000L;
	}

	@Override
	public boolean hasApproachIntent(DungeonFloor floor, Player player) {
		boolean ret = super.hasApproachIntent(floor, player);
		if (!ret) {
			// Restarting the timer here means a volley needs a full term of approach before it
			// fires.
			this.lastShoot = this.getCurrentState().getTime();
		}
		return ret;
	}

	boolean hasRetinue() {
		// Returning false skips the retinue summoning in onMove.
		return false;
	}

	@Override
	public void init(int level) {
		super.init(level);
		this.setMaxHitPoint(GameBalance.hitPointByLevel(level) * 1.5f);
		this.cureHitPointAll();
		// Hit points are 1.5 times the level's base and speed is 0.4 times the base speed;
		// lastShoot starts now, so the first volley waits a full term.
		this.setSpeed(GameBalance.baseSpeed() * 0.4f);
		this.lastShoot = this.getCurrentState().getTime();
	}

	@Override
	public List<NonPlayerCharacter> onMove(MapPlace place, GameContext context) {
		List<NonPlayerCharacter> emission = new ArrayList<NonPlayerCharacter>();
		float shotCount = this.getExplosionCount();
		PointF position = this.getPosition();
		Player player = context.getPlayer();
		PointF playerPosition = player.getPosition();
		double rotateAmount = this.getRotateAmount();
		double headDegree = Math.atan2(playerPosition.y - position.y, playerPosition.x - position.x);
		float distance = (float) Math.hypot(playerPosition.x - position.x,
				playerPosition.y - position.y);
		float exlosionDistance = this.getExlosionDistance(this.getExplosionCount() - 1);

		// 向きはまず合わせる
		if (Math.abs(headDegree - this.getDegree()) > rotateAmount * 2d) {
			if (this.getRotateNeededCW(headDegree) < Math.PI) {
				this.rotateDegreeCW(rotateAmount);
			} else {
				this.rotateDegreeCCW(rotateAmount);
			}
		} else if (distance > exlosionDistance) {
			place.positionMove(this, playerPosition, true);
		}

		if (context.getTime() - this.lastShoot > this.getShootingTerm()) {
			for (int i = 0; i < shotCount; i++) {
				// The delay grows 3000 units per index, so the line of blasts goes off from the
				// nearest outward.
				DarkExplosion explosion = new DarkExplosion(context, i * 1000 * 3);
				explosion.init(this.getLevel());
				explosion.setDegree(this.getDegree());
				explosion.setPosition(new PointF(position.x
						+ (float) GeometryUtil.cos(this.getDegree())
						* this.getExlosionDistance(i), position.y
						+ (float) GeometryUtil.sin(this.getDegree())
						* this.getExlosionDistance(i)));
				emission.add(explosion);
			}
			// Restarts the interval from this volley.
			this.lastShoot = context.getTime();
		}

		if (this.hasRetinue()) {
			// 手下召喚
			this.checkAndAddRetinue(context, headDegree, emission);
		}

		return emission;
	}

}
