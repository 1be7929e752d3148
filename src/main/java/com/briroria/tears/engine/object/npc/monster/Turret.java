/*
 * Defines a stationary, unpushable monster with a square body that fires a single slowing stone at
 * the player from range. onMove never calls the Monster version, so each move only checks distance
 * and cooldown and returns either null or one SlowStone. lastShoot is the only state carried
 * between calls.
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
import com.briroria.tears.engine.object.Actor;
import com.briroria.tears.engine.object.MapPlace;
import com.briroria.tears.engine.object.npc.NonPlayerCharacter;
import com.briroria.tears.engine.object.npc.bullet.SlowStone;
import com.briroria.tears.engine.object.player.Player;

import java.util.ArrayList;
import java.util.List;

public class Turret extends Monster {
	private static final String LOOK = "t";
	private static final Rect lookBounds = new Rect();
	private static final Paint paintForBounds = new Paint(Paint.ANTI_ALIAS_FLAG);
	private static final Paint paintForText = new Paint(Paint.ANTI_ALIAS_FLAG);

	static {
		paintForBounds.setColor(0xff03592b);
		paintForText.setColor(0xffffffff);
		paintForText.setTextSize(Configuration.PIXEL_FOR_TILE_HARF * 0.5f);
		paintForText.getTextBounds(LOOK, 0, 1, lookBounds);
	}

	private long lastShoot;

	public Turret(GameContext context) {
		super(context);
	}

	@Override
	public void draw(Canvas canvas) {
		PointF position = getPosition();
		// Drawn as its bounds rectangle rather than a circle, with the letter centred on the
		// position.
		canvas.drawRect(getBounds(), paintForBounds);
		canvas.drawText(LOOK, position.x - lookBounds.centerX(), position.y
				- lookBounds.centerY(), paintForText);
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
		return Message.instance().getString(R.string.unit_name_turret);
	}

	@Override
	public double getRotateAmount() {
		return 0.1;
	}

	@Override
	public void init(int level) {
		super.init(level);
		// Max hit points are half the level's base value, and cureHitPointAll then fills current
		// hit points up to that new maximum.
		setMaxHitPoint(GameBalance.getMaxHitPoint(level) * 0.5f);
		cureHitPointAll();
	}

	@Override
	public boolean isUnpushable(Actor actor) {
		return true;
	}

	@Override
	public List<NonPlayerCharacter> onMove(MapPlace placeCurrent, GameContext context) {
		List<NonPlayerCharacter> bullets = null;

		PointF position = getPosition();
		Player player = context.getPlayer();
		PointF playerPosition = player.getPosition();
		double degree = Math.atan2(playerPosition.y
				- position.y, playerPosition.x - position.x);
		float range = GeometryUtil.distance(getPosition(), player.getPosition());

		float minRange = Configuration.dipToPixel(5);
		float maxRange = Configuration.dipToPixel(300);
		
		// Fires only when the distance is strictly between 5 and 300 dip (converted to pixels) and
		// more than 60000 game-time units have passed since lastShoot. lastShoot starts at 0, so
		// the first shot needs a time above 60000, and a shot at 10000 blocks the next one until
		// after 70000.
		if (range > minRange
				&& range < maxRange
				&& context.getTime() - lastShoot > 60 * 1000) {
			bullets = new ArrayList<NonPlayerCharacter>();

			SlowStone stone = new SlowStone(context);
			// Monster is removed from the stone's attack intents before the stone is initialised
			// and aimed.
			stone.removeAttackIntentTo(Monster.class);
			
			stone.init(getLevel());
			stone.setDegree(degree);
			stone.setPosition(new PointF(position.x
					+ (float) GeometryUtil.cos(degree) * getRadius() * 2, position.y
					+ (float) GeometryUtil.sin(degree) * getRadius() * 2));
			bullets.add(stone);

			lastShoot = context.getTime();
		}
		return bullets;
	}
}
