/*
 * Implements a monster that alternates between two modes on a timer. The slow mode hands movement
 * to the inherited monster logic. The fast mode aims at the player, charges in a straight line and
 * bounces off walls. onMove updates the mode, the next switch time, an aim flag and a count of
 * consecutive blocked moves on each call. A hit from anything other than a bullet forces a re-aim.
 */
package com.briroria.tears.engine.object.npc.monster;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.lantafen.tool.RandomUtil;
import com.briroria.android.util.GeometryUtil;
import com.briroria.tears.engine.Configuration;
import com.briroria.tears.engine.GameBalance;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.Message;
import com.briroria.tears.engine.object.Actor;
import com.briroria.tears.engine.object.Existence;
import com.briroria.tears.engine.object.MapPlace;
import com.briroria.tears.engine.object.npc.NonPlayerCharacter;
import com.briroria.tears.engine.object.npc.bullet.Bullet;

import java.util.List;

public class FlyingSquirrel extends Monster {
	public enum MoveType { Nomal, Special }
	/**
	 * Current mode. init starts it as Special, and it changes only when the scheduled time passes.
	 */
	private MoveType moveType;
	private static final Paint paintForBounds;
	private static final Paint paintForText;
	private static final String LOOK = "f";
	private static final Rect lookBounds = new Rect();

	static {
		paintForBounds = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintForBounds.setColor(0xFF71906B);

		paintForText = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintForText.setColor(Color.WHITE);
		paintForText.setTextSize(Configuration.PIXEL_FOR_TILE_HARF * .5f);
		paintForText.getTextBounds(LOOK, 0, 1, lookBounds);
	}

	/**
	 * Set once the heading is close enough to the player; while set, the monster dashes instead of
	 * turning.
	 */
	private boolean targeted;
	/**
	 * Consecutive blocked dash steps. Once it exceeds three, the dash is dropped and the monster
	 * re-aims.
	 */
	private int bounceContinue;
	private long moveScheduled;
	/**
	 * While false, the mode can never leave Special.
	 */
	private boolean canNormalMove;

	public FlyingSquirrel(GameContext context) {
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
		return super.getAttackPoint() * 0.3f;
	}

	@Override
	public float getDefencePoint() {
		return super.getDefencePoint() * 0.2f;
	}

	protected MoveType getMoveType() {
		return moveType;
	}

	@Override
	public String getName() {
		return Message.instance().getString(2131099779);
	}

	@Override
	public double getRotateAmount() {
		return 0.03d;
	}

	@Override
	public void init(int level) {
		super.init(level);
		moveType = MoveType.Special;
		// The first switch is scheduled 1200000 after the state's time, the same length as a
		// Special period in onMove (1000 * 60 * 20).
		moveScheduled = getCurrentState().getTime() + 1200000;
		float speed = GameBalance.getBaseSpeed();
		setSpeed(speed * (moveType == MoveType.Nomal ? 0.5f : 2.0f));
	}

	protected List<NonPlayerCharacter> onBounce(MapPlace map, GameContext context) {
		return null;
	}

	@Override
	public void onHitted(GameContext context, Actor actor) {
		if (!(actor instanceof Bullet))
			targeted = false;
	}

	@Override
	public List<NonPlayerCharacter> onMove(MapPlace map, GameContext context) {
		if (context.getTime() > moveScheduled) {
			targeted = false;
			// From Special the mode goes to Nomal only when canNormalMove is set; every other case
			// lands on Special. A Nomal period lasts 360000 and a Special one 1200000.
			moveType = (canNormalMove && moveType == MoveType.Special
					? MoveType.Nomal : MoveType.Special);
			long time = context.getTime();
			moveScheduled = time + (moveType == MoveType.Nomal
					? 1000 * 60 * 6 : 1000 * 60 * 20);
			float speed = GameBalance.getBaseSpeed();
			setSpeed(speed * (moveType == MoveType.Nomal ? 0.5f : 2.0f));
		}

		if (moveType == MoveType.Nomal) {
			return super.onMove(map, context);
		}

		if (bounceContinue > 3) {
			bounceContinue = 0;
			targeted = false;
		}

		//타겟 설정
		if (!targeted) {
			PointF point = getPosition();
			PointF destination = context.getPlayer().getPosition();

			// 목표와의 각도 차를 획득
			double rotateAmount = getRotateAmount();
			double radian = Math.atan2((destination.y - point.y),(destination.x - point.x));
			// Aims at the player's current position. Once within 0.06 radians (twice the 0.03
			// step), the flag is set and the next call starts the dash.
			if (Math.abs(radian - getDegree()) > rotateAmount * 2.0d) {
				// 방향을 결정하여 최소값으로 회전한다
				if (getRotateNeededCW(radian) < Math.PI)
					rotateDegreeCW(rotateAmount);
				else
					rotateDegreeCCW(rotateAmount);	

			} else {
				targeted = true;
			}
		} else {
			RectF rect = getBounds();
			double degree = getDegree();
			float speed = getSpeed();
			RectF nextPosition = map.crushMove(rect
					, (float)GeometryUtil.cos(degree) * speed
					, (float)GeometryUtil.sin(degree) * speed);
			// A null result from crushMove is treated as a blocked step and triggers a bounce.
			if (nextPosition == null) {
				bounceContinue += 1;	
				double bound = degree;
				// A heading that is an exact multiple of a right angle, such as 0 or PI/2, is
				// reversed by rotating it PI.
				if (degree % (Math.PI / 2.0d) == 0) {
					bound = GeometryUtil.rotate(degree, (Math.PI / 2.0d) * 2.0d);
				} else {
					// 대각선 이동
					PointF tilePoint = getTileFromPosition();
					PointF[] tiles = new PointF[] {
							new PointF(tilePoint.x - 1f, tilePoint.y)
							, new PointF(tilePoint.x + 1f, tilePoint.y)
							, new PointF(tilePoint.x, tilePoint.y - 1f)
							, new PointF(tilePoint.x, tilePoint.y + 1f)
					};

					// 가장 가까운 막힌 타일을 찾는다
					int index = -1;
					float min = Float.MAX_VALUE;
					// Keeps the blocked side neighbour whose centre is nearest the bounds centre;
					// open tiles are skipped.
					for (int i = 0; i < tiles.length; ++i) {
						if (map.movableTile(tiles[i]))
							continue;

						PointF tile = tiles[i];
						PointF center = Existence.calcuratePositionFromTile(tile);
						float distance = GeometryUtil.distanceBetween(rect.centerX(), rect.centerY()
								, center.x, center.y);
						if (distance < min) {
							min = distance;
							index = i;
						}
					}

					// Indices 0 and 1 are the left and right neighbours, which mirror the heading
					// horizontally. Indices 2 and 3 are above and below, which mirror it
					// vertically. With no blocked neighbour the heading stays unchanged.
					if (index > -1) {
						if (index < 2)
							bound = GeometryUtil.reflectHorizontal(degree);
						else
							bound = GeometryUtil.reflectVertical(degree);
					}
				}
				// An unchanged heading is nudged by ANGLE_BASE divided by a random integer. If
				// that still gives the same angle, hit points drop to zero.
				if (bound == degree)
					bound = GeometryUtil.rotate(degree, GeometryUtil.ANGLE_BASE / RandomUtil.nextInt(1, 360));

				if (bound != degree) {
					setDegree(bound);
					// onBounce returns null here but is protected, so subclasses can supply the
					// list returned for the bounce.
					return onBounce(map, context);
				} else {
					setHitPoint(0f);
				}

			} else {
				// A successful step clears the blocked count and recentres the monster on the
				// returned bounds.
				bounceContinue = 0;
				setPosition(new PointF(nextPosition.centerX(), nextPosition.centerY()));
			}
		}

		return null;
	}

	protected void setCanNormalMove(boolean canNormalMove) {
		this.canNormalMove = canNormalMove;
	}
}
