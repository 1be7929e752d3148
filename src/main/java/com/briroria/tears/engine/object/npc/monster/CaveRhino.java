/*
 * Monster that charges in straight lines. While it is not frozen and its heading is not fixed, it
 * turns toward the player each move. Once aimed, it locks its heading and charges through
 * place.crushMove until the move is refused. It then unlocks, freezes for a random time and throws
 * three stones spread around its back. The degreeFixed and frozenTo fields carry this cycle
 * between onMove calls. In the dangerous state it is drawn bright red, turns faster and moves at
 * double speed.
 */
package com.briroria.tears.engine.object.npc.monster;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.lantafen.tool.RandomUtil;
import com.briroria.android.util.GeometryUtil;
import com.briroria.tears.R;
import com.briroria.tears.engine.Configuration;
import com.briroria.tears.engine.GameBalance;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.Message;
import com.briroria.tears.engine.object.Actor;
import com.briroria.tears.engine.object.MapPlace;
import com.briroria.tears.engine.object.npc.NonPlayerCharacter;
import com.briroria.tears.engine.object.npc.bullet.Stone;
import com.briroria.tears.engine.object.player.Player;

import java.util.ArrayList;
import java.util.List;

public class CaveRhino extends Monster {
	private static final String LOOK = "R";
	private static final Rect lookBounds;
	private static final Paint paintForBounds;
	private static final Paint paintForText;

	static {
		lookBounds = new Rect();
		paintForBounds = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintForText = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The bounds paint gets no color here because draw sets it each frame from the dangerous
		// state.
		paintForText.setColor(0xffffffff);
		paintForText.setTextSize(Configuration.PIXEL_FOR_TILE_HARF * 0.5f);
		paintForText.getTextBounds(LOOK, 0, LOOK.length(), lookBounds);
	}

	/** 方向を変更しない */
	private boolean degreeFixed;
	/** 以後の移動が可能になる時間 */
	private long frozenTo;

	public CaveRhino(GameContext context) {
		super(context);
	}

	@Override
	public void draw(Canvas canvas) {
		// Shared static paint: the color is reset on every draw, so each instance shows its own
		// state.
		paintForBounds.setColor(this.isDangerous() ? 0xffff0000 : 0xffc15656);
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

	@Override
	public float getAttackPoint() {
		return super.getAttackPoint() * 1.5F;
	}

	@Override
	public float getDangerousHitPointRatio() {
		return 0f;
	}

	@Override
	public float getDefencePoint() {
		return super.getDefencePoint() * 0.5F;
	}

	@Override
	public String getName() {
		return Message.instance().getString(R.string.text_monster_cave_rhino);
	}

	@Override
	public double getRotateAmount() {
		// Dangerous rhinos turn 0.08 per move instead of 0.03.
		if (this.isDangerous()) {
			return 0.08;
		} else {
			return 0.03;
		}
	}

	@Override
	public float getSpeed() {
		if (this.isDangerous()) {
			return super.getSpeed() * 2f;
		} else {
			return super.getSpeed();
		}
	}

	@Override
	public void init(int level) {
		super.init(level);
		// Base speed is 1.5 times the game's base speed, and getSpeed doubles this while
		// dangerous.
		this.setSpeed(GameBalance.baseSpeed() * 1.5f);
		// Half the level's hit points, then a full cure so the current value matches the new
		// maximum.
		this.setMaxHitPoint(GameBalance.hitPointByLevel(level) * 0.5f);
		this.cureHitPointAll();
	}

	@Override
	public boolean isUnpushable(Actor attacker) {
		return true;
	}

	@Override
	public List<NonPlayerCharacter> onMove(MapPlace place, GameContext context) {
		List<NonPlayerCharacter> emission = null;

		// While frozenTo is still ahead of the game time, the move does nothing and returns null.
		if (context.getTime() >= this.frozenTo) {
			if (!this.degreeFixed) {
				PointF position = this.getPosition();
				Player player = context.getPlayer();
				PointF playerPosition = player.getPosition();
				double rotateAmount = this.getRotateAmount();
				double headDegree = Math.atan2(playerPosition.y - position.y, playerPosition.x - position.x);

				// Turning stops once the gap is within twice the step. With a step of 0.03 that
				// means within 0.06 radians, and the heading is then locked.
				if (Math.abs(headDegree - this.getDegree()) > rotateAmount * 2d) {
					// Turns clockwise when the clockwise gap is less than π, otherwise
					// counterclockwise, which takes the shorter way.
					if (this.getRotateNeededCW(headDegree) < Math.PI) {
						this.rotateDegreeCW(rotateAmount);
					} else {
						this.rotateDegreeCCW(rotateAmount);
					}
				} else {
					// プレイヤーに向いた
					this.degreeFixed = true;
				}
			} else {
				// まっすぐブッちぎる
				RectF firstPosition = this.getBounds();
				// The variable holds the locked heading, which sets the direction of this move's
				// offset.
				double rotateAmount = this.getDegree();
				float speed = this.getSpeed();
				float xadj = (float) GeometryUtil.cos(rotateAmount) * speed;
				float yadj = (float) GeometryUtil.sin(rotateAmount) * speed;
				// A non-null result gives the new bounds, and its center becomes the position.
				// Null ends the charge.
				RectF crushReturned = place.crushMove(firstPosition, xadj, yadj);

				if (crushReturned != null) {
					this.setPosition(new PointF(crushReturned.centerX(),
							crushReturned.centerY()));
				} else {
					// 一定時間動きを停止する
					this.degreeFixed = false;
					// Freeze length is RandomUtil.nextIntBetween(0, 180) times 1000 time units
					// from now.
					this.frozenTo = context.getTime()
							+ RandomUtil.nextIntBetween(0, 180) * 1000;

					emission = new ArrayList<NonPlayerCharacter>();
					// Offsets of 3π/8, π/2 and 5π/8 counterclockwise from the heading, so the
					// stones fan out at 67.5, 90 and 112.5 degrees.
					double[] degrees = new double[] {
							GeometryUtil.rotateCounterClockwise(this.getDegree(),
									GeometryUtil.PI_VALUE / 8d * 3d),
							GeometryUtil.rotateCounterClockwise(this.getDegree(),
									GeometryUtil.PI_VALUE / 8d * 4d),
							GeometryUtil.rotateCounterClockwise(this.getDegree(),
									GeometryUtil.PI_VALUE / 8d * 5d), };

					PointF position = this.getPosition();

					for (int i = 0; i < degrees.length; i++) {
						Stone stone = new Stone(context);
						// The attack intent toward monsters is removed so the stones do not harm
						// other monsters.
						stone.removeAttackIntentTo(Monster.class);
						stone.init(this.getLevel());
						stone.setDegree(degrees[i]);
						// Each stone starts two radii out along its own direction, clear of the
						// rhino's body.
						stone.setPosition(new PointF(position.x
								+ (float) GeometryUtil.cos(degrees[i])
								* this.getRadius() * 2, position.y
								+ (float) GeometryUtil.sin(degrees[i])
								* this.getRadius() * 2));
						emission.add(stone);
					}
				}
			}
		}
		// Null unless a charge was just stopped, in which case it holds the three stones.
		return emission;
	}

}
