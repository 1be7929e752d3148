/*
 * Defines a boss-like dark magician with an aim indicator beneath a black lettered body, ten times
 * the level's base hit points, and random retinue. Its overrides feed fixed values, such as the
 * explosion count, rotate step and retinue flag, to the inherited DarkMagician logic. Defeat runs
 * that logic before the shared boss-defeat handling.
 */
package com.briroria.tears.engine.object.npc.monster;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

import com.lantafen.tool.RandomUtil;
import com.briroria.android.util.GeometryUtil;
import com.briroria.tears.engine.Configuration;
import com.briroria.tears.engine.GameBalance;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.Message;
import com.briroria.tears.engine.object.MapPlace;
import com.briroria.tears.engine.object.npc.NonPlayerCharacter;

public class Kali extends DarkMagician {
	private static final Paint paintForBounds;
	private static final Paint paintForText;
	private static final Paint paintForAim;
	private static final String LOOK = "K";
	private static final Rect lookBounds = new Rect();

	static {
		paintForBounds = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintForBounds.setColor(Color.BLACK);

		paintForText = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintForText.setColor(Color.WHITE);
		paintForText.setTextSize(Configuration.PIXEL_FOR_TILE_HARF * .5f);
		paintForText.getTextBounds(LOOK, 0, 1, lookBounds);

		paintForAim = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintForAim.setColor(Color.RED);
		paintForAim.setStyle(Paint.Style.STROKE);
		paintForAim.setStrokeWidth(2f);
		paintForAim.setStrokeCap(Paint.Cap.ROUND);
	}

	public Kali(GameContext context) {
		super(context);
	}

	@Override
	public void draw(Canvas canvas) {
		// The aim is drawn first so the body and letter paint over it.
		drawAim(canvas);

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
		return super.getAttackPoint() * 0.7f;
	}

	@Override
	public float getDefencePoint() {
		return super.getDefencePoint() * 1.2f;
	}

	@Override
	int getExplosionCount() {
		return 14;
	}

	@Override
	public String getName() {
		return Message.instance().getString(2131100075);
	}

	@Override
	public double getRotateAmount() {
		return 0.012d;
	}

	@Override
	boolean hasRetinue() {
		return true;
	}

	@Override
	public void init(int level) {
		super.init(level);
		// The maximum is replaced with ten times the level's base, and cureHitPointAll is then
		// applied against that new maximum. After that, speed is set to 0.9 of base and the
		// appearance event fires.
		setMaxHitPoint(GameBalance.getBaseHitPoint(level) * 10f);
		cureHitPointAll();
		setSpeed(GameBalance.getBaseSpeed() * 0.9f);
		getCurrentState().getEvents().onKaliAppeared();
	}

	@Override
	NonPlayerCharacter newRetinue(GameContext context) {
		// Case 3 and the default both give a RunningBomb, so any value other than 1 or 2 yields
		// that retinue.
		switch (RandomUtil.nextInt(1, 3)) {
		case 1:
			return new CaveRhino(context);
		case 2:
			return new Pitcher(context);
		case 3:
			return new RunningBomb(context);
		default :
			return new RunningBomb(context);
		}
	}

	@Override
	public void onDefeated(MapPlace map, GameContext context) {
		super.onDefeated(map, context);
		onBossDefeatedDefault(map, context);
	}
}
