/*
 * Base for projectiles that move in a straight line along their heading on each onMove. A bullet
 * can expire after a set lifetime and can bounce off walls. When a move is blocked, the bullet
 * either removes itself by zeroing its hit point or, if reflection is on, mirrors its heading
 * about the axis of the nearest blocking neighbour tile. The lifetime and reflection flags are
 * read on every move.
 */
package com.briroria.tears.engine.object.npc.bullet;

import android.graphics.PointF;
import android.graphics.RectF;

import com.briroria.android.util.GeometryUtil;
import com.briroria.tears.engine.GameBalance;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.object.Actor;
import com.briroria.tears.engine.object.Existence;
import com.briroria.tears.engine.object.MapPlace;
import com.briroria.tears.engine.object.npc.NonPlayerCharacter;

import java.util.ArrayList;
import java.util.List;

public abstract class Bullet extends NonPlayerCharacter implements Hazard {
	
	/**
	 * Time of the first onMove after a lifetime was set; zero means timing has not started.
	 */
	private long startAt;
	/**
	 * Lifetime in game time; a value of zero or less turns off expiry.
	 */
	private long affectedFor;
	private boolean reflect;
	
	public Bullet(GameContext gameContext) {
		super(gameContext);
	}

	@Override
	public float getAttackPoint() {
		return GameBalance.getAttackPoint(getLevel());
	}

	@Override
	public float getDefencePoint() {
		return 0F;
	}

	@Override
	public void init(int level) {
		super.init(level);
		setMaxHitPoint(1);
		cureHitPointAll();
	}
	
	@Override
	public boolean isUnpushable(Actor actor) {
		return true;
	}

	@Override
	public void onDefeated(MapPlace place, GameContext gameContext) {
	}
	
	@Override
	public void onHitted(GameContext gameContext, Actor actor) {
	}

	@Override
	public Runnable onHittedAfterAnimation(GameContext gameContext, Actor actor) {
		return null;
	}

	@Override
	public List<NonPlayerCharacter> onMove(MapPlace place, GameContext gameContext) {
		// The lifetime counts from the first move, not from construction: with affectedFor 3000
		// and a first move at 1000, the first move later than 4000 zeroes the hit point.
		if (affectedFor > 0) {
			if (startAt == 0) {
				startAt = gameContext.getTime();
			}
			if (gameContext.getTime() - startAt > affectedFor) {
				setHitPoint(0.0f);
			}
		}
		RectF bounds = getBounds();
		
		// Calculate the moving distance
		double degree = getDegree();
		float moveSpeed = getSpeed();
		// Movement per call: speed 10 at heading 0 gives moveX 10 and moveY 0.
		float moveX = (float) GeometryUtil.cos(degree) * moveSpeed;
		float moveY = moveSpeed * (float) GeometryUtil.sin(degree);
		
		// Calculate place by apply degree and move speed
		RectF movedRect = place.crushMove(bounds, moveX, moveY);
		// A null result from crushMove means the move was blocked.
		if (movedRect == null) {
			if (!reflect) {
				// Simply vanish when bullet is not able to reflect
				setHitPoint(0.0f);
			}
			else {
				double newDegree;
				// Only headings that are exact multiples of pi/2, such as 0 or pi/2, take this
				// branch; every other value goes to the neighbour search.
				if (degree % (Math.PI/2) == 0) {
					// For horizontal or vertical
					newDegree = GeometryUtil.normalizeAngle(degree, Math.PI/2 * 2);
				}
				else {
					// Otherwise find the nearest blocking neighbour tile
					PointF tilePos = getTileFromPosition();
					// The four orthogonal neighbours, in the order x-1, x+1, y-1, y+1; the branch
					// below depends on this index order.
					ArrayList<PointF> list = new ArrayList<PointF>();
					list.add(new PointF(tilePos.x - 1, tilePos.y));
					list.add(new PointF(tilePos.x + 1, tilePos.y));
					list.add(new PointF(tilePos.x, tilePos.y - 1));
					list.add(new PointF(tilePos.x, tilePos.y + 1));
					
					int ret = -1;
					float dist = Float.MAX_VALUE;
					for (int i = 0; i < list.size(); i++) {
						PointF point = list.get(i);
						// Only blocked tiles are candidates. The one whose centre is nearest to
						// the bullet's centre wins, and on a tie the earlier index is kept.
						if (!place.movableTile(point)) {
							PointF tarPos = Existence.calcuratePositionFromTile(point);
							float aDist = GeometryUtil.distance(bounds.centerX(), bounds.centerY(), tarPos.x, tarPos.y);
							if (aDist < dist) {
								ret = i;
								dist = aDist;
							}
						}
					}
					
					if (ret > -1) {
						// Indexes 0 and 1 are the x neighbours, so a wall to the side uses
						// reflectX; indexes 2 and 3 use reflectY.
						if (ret < 2) {
							// When bullet hit wall in horizontal 
							newDegree = GeometryUtil.reflectX(degree);
						}
						else {
							// When bullet hit wall in vertical
							newDegree = GeometryUtil.reflectY(degree);
						}
					}
					else {
						// No blocked neighbour was found, so the heading stays the same, and the
						// check below treats that as a failed reflection.
						newDegree = degree;
					}
				}

				// An unchanged heading, whether from a failed search or from a reflection that
				// returns the same angle, zeroes the hit point.
				if (newDegree != degree) {
					setDegree(newDegree);
				}
				else {
					// When reflection failed only
					setHitPoint(0.0f);
				}
			}
		}
		else {
			// When the move succeeded
			setPosition(new PointF(movedRect.centerX(), movedRect.centerY()));
		}
		return null;
	}

	public void setAffectedFor(long affectedFor) {
		this.affectedFor = affectedFor;
	}

	public void setReflect(boolean reflect) {
		this.reflect = reflect;
	}
}
