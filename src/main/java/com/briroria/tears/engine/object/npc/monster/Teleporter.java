/*
 * Defines a monster that jumps to a new spot relative to the player and, on some jumps, sprays
 * four stones at the player. teleport moves it to a room position that the current DungeonFloor
 * finds from the player's tile, and teleportToPlayerBack mirrors it to the other side of the
 * player. Each jump then asks onTeleported or onTeleportedToPlayerBack for stones and queues them
 * in fired. The stones reach the caller only on the next onMove, which appends them to the list
 * from Monster.onMove and empties the queue.
 */
package com.briroria.tears.engine.object.npc.monster;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

import com.lantafen.tool.CollectionUtil;
import com.lantafen.tool.RandomUtil;
import com.briroria.android.util.GeometryUtil;
import com.briroria.tears.R;
import com.briroria.tears.engine.Configuration;
import com.briroria.tears.engine.GameBalance;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.Message;
import com.briroria.tears.engine.object.Actor;
import com.briroria.tears.engine.object.Existence;
import com.briroria.tears.engine.object.MapPlace;
import com.briroria.tears.engine.object.dungeon.Dungeon;
import com.briroria.tears.engine.object.dungeon.DungeonFloor;
import com.briroria.tears.engine.object.npc.NonPlayerCharacter;
import com.briroria.tears.engine.object.npc.bullet.Stone;
import com.briroria.tears.engine.object.player.Player;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Teleporter extends Monster {
	/**
	 * Text bounds of LOOK, measured once in the static block and shared by every Teleporter so
	 * draw can centre the letter on the body.
	 */
	private static final Rect lookBounds = new Rect();
	private static final String LOOK = "T";
	private static final Paint paintForBounds = new Paint(Paint.ANTI_ALIAS_FLAG);
	private static final Paint paintForText = new Paint(Paint.ANTI_ALIAS_FLAG);

	static {
		paintForBounds.setColor(0xffc15600);
		paintForText.setColor(0xffffffff);
		paintForText.setTextSize(Configuration.PIXEL_FOR_TILE_HARF * 0.5f);
		paintForText.getTextBounds(LOOK, 0, 1, lookBounds);
	}

	/**
	 * Stones produced by a jump that have not yet been handed out; filled by teleport and
	 * teleportToPlayerBack, drained by onMove.
	 */
	private List<NonPlayerCharacter> fired = new ArrayList<NonPlayerCharacter>();

	public Teleporter(GameContext context) {
		super(context);
	}

	@Override
	public void draw(Canvas canvas) {
		double degree = getDegree();
		float radius = getRadius();
		PointF position = getPosition();

		// Draws the body circle, then the letter centred by offsetting with the measured bounds'
		// centre, then a dot of radius/10 on the rim at the facing angle; with radius 20 facing 0,
		// a 2-pixel dot sits at (x+20, y).
		canvas.drawCircle(position.x, position.y, radius, paintForBounds);
		canvas.drawText(LOOK, position.x - lookBounds.centerX(), position.y
				- lookBounds.centerY(), paintForText);
		canvas.drawCircle(position.x + (float) GeometryUtil.cos(degree)
				* radius, position.y + (float) GeometryUtil.sin(degree) * radius, radius / 10, paintForText);
	}

	@Override
	public float getAttackPoint() {
		return super.getAttackPoint() * 0.3f;
	}

	@Override
	public float getDefencePoint() {
		return super.getDefencePoint() * 0.2f;
	}

	@Override
	public String getName() {
		return Message.instance().getString(R.string.unit_name_teleporter);
	}

	@Override
	public double getRotateAmount() {
		return 0.1;
	}

	@Override
	public void init(int level) {
		super.init(level);
		// Applied after super.init so they scale the level's values: speed is 0.8 times base speed
		// and hit points are halved.
		setSpeed(GameBalance.getBaseSpeed() * 0.8f);
		setHitPoint(getHitPoint() * 0.5f);
	}

	@Override
	public Runnable onHittedAfterAnimation(final GameContext context,
			Actor actor) {
		return new HitAnimationAction(this, context);
	}

	@Override
	public List<NonPlayerCharacter> onMove(MapPlace placeCurrent, GameContext context) {
		// The super result may be null, and a list is created only when queued stones exist, so
		// with an empty queue the super result is returned unchanged, null included.
		List<NonPlayerCharacter> fired = super.onMove(placeCurrent, context);

		if (CollectionUtil.isNotEmpty(this.fired)) {
			if (fired == null) {
				fired = new ArrayList<NonPlayerCharacter>();
			}
			fired.addAll(this.fired);
			this.fired.clear();
		}
		return fired;
	}

	List<NonPlayerCharacter> onTeleported(GameContext context) {
		List<NonPlayerCharacter> bullets = null;
		// Stones are made only when nextInt(0, 2) yields 0; otherwise null is returned, which
		// teleport treats as no stones.
		if (RandomUtil.nextInt(0, 2) == 0) {
			bullets = new ArrayList<NonPlayerCharacter>();
			PointF playerPosition = context.getPlayer().getPosition();
			PointF myPosition = getPosition();
			
			double moveAngle = Math.atan2(
					playerPosition.y - myPosition.y,
					playerPosition.x - myPosition.x);
			// Four headings are fanned at +40, +20, -20 and -40 degrees from the line to the
			// player, so no stone flies straight at the player.
			double[] moveAngles = new double[] {
					GeometryUtil.addAngle(moveAngle, Math.PI / 180 * 40),
					GeometryUtil.addAngle(moveAngle, Math.PI / 180 * 20),
					GeometryUtil.subtractAngle(moveAngle, Math.PI / 180 * 20),
					GeometryUtil.subtractAngle(moveAngle, Math.PI / 180 * 40) };

			for (int i = 0; i < moveAngles.length; i++) {
				Stone stone = new Stone(context);
				stone.init(getLevel());
				stone.setDegree(moveAngles[i]);
				// Each stone starts two radii out along its heading; with radius 10 and a heading
				// of 40 degrees the offset is about (15.3, 12.9).
				stone.setPosition(new PointF(myPosition.x
						+ (float) GeometryUtil.cos(moveAngles[i]) * getRadius() * 2, myPosition.y
						+ (float) GeometryUtil.sin(moveAngles[i]) * getRadius() * 2));
				bullets.add(stone);
			}
		}
		return bullets;
	}

	List<NonPlayerCharacter> onTeleportedToPlayerBack(GameContext context) {
		List<NonPlayerCharacter> bullets = null;
		// Same coin flip and four-stone fan as onTeleported, computed from the position after the
		// mirrored jump.
		if (RandomUtil.nextInt(0, 2) == 0) {
			bullets = new ArrayList<NonPlayerCharacter>();
			PointF playerPosition = context.getPlayer().getPosition();
			PointF myPosition = getPosition();
			
			double moveAngle = Math.atan2(
					playerPosition.y - myPosition.y,
					playerPosition.x - myPosition.x);
			double[] moveAngles = new double[] {
					GeometryUtil.addAngle(moveAngle, Math.PI / 180 * 40),
					GeometryUtil.addAngle(moveAngle, Math.PI / 180 * 20),
					GeometryUtil.subtractAngle(moveAngle, Math.PI / 180 * 20),
					GeometryUtil.subtractAngle(moveAngle, Math.PI / 180 * 40) };

			for (int i = 0; i < moveAngles.length; i++) {
				Stone stone = new Stone(context);
				stone.init(getLevel());
				stone.setDegree(moveAngles[i]);
				stone.setPosition(new PointF(myPosition.x
						+ (float) GeometryUtil.cos(moveAngles[i]) * getRadius() * 2, myPosition.y
						+ (float) GeometryUtil.sin(moveAngles[i]) * getRadius() * 2));
				bullets.add(stone);
			}
		}
		return bullets;
	}

	void teleport(GameContext context) {
		Player player = context.getPlayer();
		// Acts only while the player is in a Dungeon; elsewhere, or when no position is found, the
		// Teleporter stays put and fires nothing.
		if (player.getCurrentPlace() instanceof Dungeon) {
			DungeonFloor floor = ((Dungeon) player.getCurrentPlace())
					.getCurrentFloor();

			PointF from = player.getPosition();
			PointF tile = floor.findPositionInRoom(player.getTileFromPosition(), 100,
					true);
			if (tile != null) {
				PointF to = Existence
						.calcuratePositionFromTile(tile);
				setPosition(to);
				setDegree(Math.atan2(from.y - to.y, from.x - to.x));

				List<NonPlayerCharacter> bullets = onTeleported(context);
				if (CollectionUtil.isNotEmpty(bullets)) {
					fired.addAll(bullets);
				}
			}
		}
	}

	void teleportToPlayerBack(GameContext context) {
		Player player = context.getPlayer();
		PointF from = player.getPosition();
		PointF myPosition = getPosition();
		
		// 플레이어를 기준으로 현재 위치의 반대편
		PointF to = new PointF(from.x - (myPosition.x - from.x), from.y - (myPosition.y - from.y));
		boolean cancel = false;
		
		try {
			// Moving first lets getBounds describe the target spot; every tile it covers must be
			// movable, and any blocked tile or any exception while checking cancels the jump.
			setPosition(to);
			Iterator<PointF> iterator = Existence.calcurateTilesFromBounds(getBounds()).iterator();
			while (iterator.hasNext()) {
				PointF tile = iterator.next();
				if (!player.getCurrentPlace().movableTile(tile)) {
					cancel = true;
					break;
				}			
			} 
		} catch (Exception e) {
			cancel = true;
		}
		
		if (cancel) {
			// A cancelled jump restores the earlier position and skips both the facing change and
			// the stones.
			setPosition(myPosition);
		} else {
			setDegree(Math.atan2(from.y - to.y, from.x - to.x));
	
			List<NonPlayerCharacter> bullets = onTeleportedToPlayerBack(context);
			if (CollectionUtil.isNotEmpty(bullets)) {
				fired.addAll(bullets);
			}
		}
	}
	
}
