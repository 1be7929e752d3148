/*
 * Teleporting boss drawn as a magenta circle with the letter B and a heading dot. It keeps the
 * parent's attack at 30 percent, raises defence by 20 percent and has twenty times the level's hit
 * points. When the parent reports a teleport, the class returns TimeCounter objects that wrap
 * delayed actions. There are eighteen counters around itself after a normal teleport, and four
 * after a teleport behind the player. Defeat runs the parent handler and then the default
 * boss-defeat handling.
 */
package com.briroria.tears.engine.object.npc.monster;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

import com.lantafen.tool.RandomUtil;
import com.briroria.android.util.GeometryUtil;
import com.briroria.tears.R;
import com.briroria.tears.engine.Configuration;
import com.briroria.tears.engine.GameBalance;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.Message;
import com.briroria.tears.engine.object.MapPlace;
import com.briroria.tears.engine.object.npc.NonPlayerCharacter;
import com.briroria.tears.engine.object.npc.bullet.TimeCounter;
import com.briroria.tears.engine.object.player.Player;

import java.util.ArrayList;
import java.util.List;

public class Blaster extends Teleporter {
	private static final String LOOK = "B";
	private static final Rect lookBounds;
	private static final Paint paintForBounds;
	private static final Paint paintForText;

	static {
		lookBounds = new Rect();
		paintForBounds = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintForText = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintForBounds.setColor(0xffff00ff);
		paintForText.setColor(0xffffffff);
		paintForText.setTextSize(Configuration.PIXEL_FOR_TILE_HARF * 0.5f);
		paintForText.getTextBounds(LOOK, 0, LOOK.length(), lookBounds);
	}

	public Blaster(GameContext context) {
		super(context);
	}

	@Override
	public void draw(Canvas canvas) {
		double degree = this.getDegree();
		float radius = this.getRadius();
		PointF position = this.getPosition();

		canvas.drawCircle(position.x, position.y, radius, paintForBounds);
		// Subtracting the center of the measured bounds places the middle of the glyph on the
		// actor's position.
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
		return super.getAttackPoint() * 0.3f;
	}

	@Override
	public float getDefencePoint() {
		return super.getDefencePoint() * 1.2F;
	}

	@Override
	public String getName() {
		return Message.instance().getString(R.string.text_monster_blaster);
	}

	@Override
	public double getRotateAmount() {
		// A fixed turn step, not one derived from the parent's value.
		return 0.1;
	}

	@Override
	public void init(int level) {
		super.init(level);
		this.setMaxHitPoint(GameBalance.hitPointByLevel(this.getLevel()) * 20);
		// Resets the action set of the current state after init has raised the hit point.
		this.getCurrentState().getActionSet().reset();
	}

	@Override
	public void onDefeated(MapPlace place, GameContext context) {
		super.onDefeated(place, context);
		this.onBossDefeatedDefault(place, context);
	}

	@Override
	List<NonPlayerCharacter> onTeleported(GameContext context) {
		List<NonPlayerCharacter> emission = new ArrayList<NonPlayerCharacter>();
		Player player = context.getPlayer();
		PointF playerPoint = player.getPosition();
		PointF point = getPosition();
		// Angle from this monster toward the player; the ring of directions starts from it.
		double direction = Math.atan2(playerPoint.y - point.y, playerPoint.x - point.x);
		// 2π/18 gives 20-degree spacing, so the 18 directions cover the full circle, with index 0
		// pointing at the player.
		double step = 2 * Math.PI / 18;
		double degrees[] = new double[18];

		for (int i = 0; i < degrees.length; i++) {
			// 360度全方位に
			degrees[i] = GeometryUtil.rotateClockwise(direction, step * i);
		}

		for (int i = 0; i < degrees.length; i++) {
			// 少し離れた座標にダミーを生成して降らす
			PointF dummyPosition = new PointF(point.x + (float) GeometryUtil.cos(degrees[i]) * this.getRadius() * 10,
					point.y + (float) GeometryUtil.sin(degrees[i]) * this.getRadius() * 10);
			BlasterAction action = new BlasterAction(this, context, dummyPosition);
			// Each counter gets its own random count from RandomUtil.nextInt(1, 9), so the actions
			// do not all fire together.
			TimeCounter counter = new TimeCounter(context, RandomUtil.nextInt(1, 9), action);
			counter.init(this.getLevel());
			counter.setPosition(dummyPosition);
			emission.add(counter);
		}
		return emission;
	}

	@Override
	List<NonPlayerCharacter> onTeleportedToPlayerBack(GameContext context) {
		List<NonPlayerCharacter> emission = new ArrayList<NonPlayerCharacter>();
		Player player = context.getPlayer();
		PointF playerPoint = player.getPosition();
		PointF point = getPosition();
		double direction = Math.atan2(playerPoint.y - point.y, playerPoint.x - point.x);
		// π/9 is 20 degrees, so the four shots spread at 20 and 40 degrees on each side of the
		// line to the player. None lies on the line itself.
		double degrees[] = new double[] {
				GeometryUtil.rotateClockwise(direction, Math.PI / 9 * 2),
				GeometryUtil.rotateClockwise(direction, Math.PI / 9 * 1),
				GeometryUtil.rotateCounterClockwise(direction, Math.PI / 9 * 1),
				GeometryUtil.rotateCounterClockwise(direction, Math.PI / 9 * 2),
		};

		for (int i = 0; i < degrees.length; i++) {
			// 少し離れた座標にダミーを生成して降らす
			PointF dummyPosition = new PointF(point.x + (float) GeometryUtil.cos(degrees[i]) * this.getRadius() * 10,
					point.y + (float) GeometryUtil.sin(degrees[i]) * this.getRadius() * 10);
			// The shot action is used here, where the full-circle teleport uses BlasterAction.
			BlasterShotAction action = new BlasterShotAction(this, context, dummyPosition);
			TimeCounter counter = new TimeCounter(context, RandomUtil.nextInt(1, 9), action);
			counter.init(this.getLevel());
			counter.setPosition(dummyPosition);
			emission.add(counter);
		}
		return emission;
	}

}
