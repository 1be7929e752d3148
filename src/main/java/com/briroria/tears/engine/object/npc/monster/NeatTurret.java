/*
 * A monster drawn as a filled square with the letter "t" that fires one Stone at a time toward the
 * player. Each onMove finds the bearing and distance to the player. When the distance is strictly
 * between 5 and 300 dip and no earlier stone of this turret is still alive, it builds a new Stone
 * aimed along that bearing and returns it in a list. In every other case it returns null. onMove
 * never moves or rotates the turret itself, and the stone field is the only state carried from one
 * call to the next.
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
import com.briroria.tears.engine.object.npc.bullet.Stone;
import com.briroria.tears.engine.object.player.Player;

import java.util.ArrayList;
import java.util.List;

public class NeatTurret extends Monster {

	private static final String LOOK = "t";
	private static final Rect lookBounds = new Rect();
	private static final Paint paintForBounds = new Paint(Paint.ANTI_ALIAS_FLAG);
	private static final Paint paintForText = new Paint(Paint.ANTI_ALIAS_FLAG);
	static {
		paintForBounds.setColor(0xFF03592B);
		paintForText.setColor(0xFFFFFFFF);
		paintForText.setTextSize(Configuration.PIXEL_FOR_TILE_HARF * 0.5f);
		// Measures only the first character of LOOK into lookBounds, after setTextSize, so the
		// bounds match the size the glyph is drawn at.
		paintForText.getTextBounds(LOOK, 0, 1, lookBounds);
	}
	/**
	 * Last stone this turret fired, null until the first shot; while it is alive no new stone is
	 * made.
	 */
	private Stone stone;

	public NeatTurret(GameContext context) {
		super(context);
	}

	@Override
	public void draw(Canvas canvas) {

		PointF p = getPosition();

		canvas.drawRect(getBounds(), paintForBounds);
		// Subtracting the text bounds' center puts the glyph's visual middle on the position;
		// bounds centered at (3,-5) with p at (100,100) give a draw origin of (97,105).
		canvas.drawText(LOOK, p.x - lookBounds.centerX(), p.y
				- lookBounds.centerY(), paintForText);

	}

	@Override
	public float getAttackPoint() {
		// Scales the inherited attack down to 10%; getDefencePoint does the same for defence.
		return super.getAttackPoint() * 0.1f;
	}

	@Override
	public float getDefencePoint() {
		return super.getDefencePoint() * 0.1f;
	}

	@Override
	public String getName() {
		return Message.instance().getString(R.string.Monster_NeatTurret_Name);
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
	public boolean isUnpushable( Actor where) {
		// Returns true for any actor, including null-free checks on where, since the argument is
		// never read.
		return true;
	}

	@Override
	public List<NonPlayerCharacter> onMove(MapPlace place, GameContext context) {

		// Stays null when nothing is spawned, so callers must accept a null result.
		List<NonPlayerCharacter> list = null;

		PointF me = getPosition();
		Player player = context.getPlayer();
		PointF p = player.getPosition();

		// Radians from the turret to the player, measured from the +x axis in the range (-π, π].
		double angle = Math.atan2(p.y - me.y, p.x - me.x);

		float d = GeometryUtil.distance(getPosition(), player.getPosition());
		float shootDistanceMin = Configuration.dipToPixel(5);
		float shootDistanceMax = Configuration.dipToPixel(300);

		// Both limits are strict: at exactly 5 or 300 dip no stone is made.
		if (d > shootDistanceMin && d < shootDistanceMax) {

			if (stone == null || stone.isDead()) {
				list = new ArrayList<NonPlayerCharacter>();

				stone = new Stone(context);
				stone.removeAttackIntentTo(Monster.class);
				stone.init(getLevel());
				stone.setDegree(angle);
				// Spawns the stone two radii out along the bearing so it starts clear of the
				// turret; with radius 10 and angle 0 it appears at me.x + 20.
				stone.setPosition(new PointF(me.x + (float) GeometryUtil.cos(angle) * getRadius() * 2, me.y
						+ (float) GeometryUtil.sin(angle) * getRadius() * 2));

				list.add(stone);
			}

		}

		return list;
	}
}
