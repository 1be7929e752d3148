/*
 * Defines a boss monster that uses the FlyingSquirrel movement and adds stones aimed at the
 * player. Stones come from onBounce, its override of the FlyingSquirrel hook, which onMove also
 * calls by chance in Special mode. Move type also sets its colour and turn rate, and defeat runs
 * the boss-defeat handling.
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
import com.briroria.tears.engine.object.Actor;
import com.briroria.tears.engine.object.MapPlace;
import com.briroria.tears.engine.object.npc.NonPlayerCharacter;
import com.briroria.tears.engine.object.npc.bullet.Bullet;
import com.briroria.tears.engine.object.npc.bullet.Stone;

import java.util.ArrayList;
import java.util.List;

/**
 * FlyingSquirrel처럼 움직이지만 벽에 부딪힐 때나 무작위로 돌을 쏴댄다.
 */
public class Vampire extends FlyingSquirrel {
	/**
	 * These paints are held per instance; draw sets the body colour on each frame from the move
	 * type.
	 */
	private String LOOK = "V";
	private Rect lookBounds = new Rect();
	private Paint paintForBounds = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint paintForText = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Vampire(GameContext context) {
		super(context);
		paintForText.setColor(0xffffffff);
		paintForText.setTextSize(Configuration.PIXEL_FOR_TILE_HARF * 0.5f);
		paintForText.getTextBounds(LOOK, 0, 1, lookBounds);
	}
	
	@Override
	public void draw(Canvas canvas) {
		// Nomal mode draws the body dark grey; any other mode draws it black.
		paintForBounds.setColor(getMoveType() == MoveType.Nomal ? 0xff333333 : 0xff000000);
		double degree = getDegree();
		float radius = getRadius();
		PointF position = getPosition();	
		
		canvas.drawCircle(position.x, position.y, radius, paintForBounds);
		canvas.drawText(LOOK, position.x - lookBounds.centerX(), position.y - lookBounds.centerY(), paintForText);
		canvas.drawCircle(position.x + (float)GeometryUtil.cos(degree) * radius,
				position.y + (float)GeometryUtil.sin(degree) * radius, 
				radius / 10, 
				paintForText);
	}

	@Override
	public float getAttackPoint() {
		return GameBalance.getAttackPoint(getLevel());
	}
	
	@Override
	public float getDefencePoint() {
		// Defence is derived from the level's attack value at 2.5 times that value, not from a
		// defence table.
		return GameBalance.getAttackPoint(getLevel()) * 2.5f;
	}
	
	@Override
	public String getName() {
		return Message.instance().getString(R.string.unit_name_vampire);
	}
	
	@Override
	public double getRotateAmount() {
		// Turns slowly (0.02) in Nomal mode and ten times faster (0.2) otherwise.
		return getMoveType() == MoveType.Nomal ? 0.02 : 0.2;
	}
	
	@Override
	public void init(int level) {
		super.init(level);
		// Max hit points are thirty times the level's base and then refilled; normal movement is
		// enabled, and the current state's action is reset after these changes.
		setMaxHitPoint(GameBalance.getMaxHitPoint(getLevel()) * 30);
		cureHitPointAll();
		setCanNormalMove(true);
		getCurrentState().getAction().reset();
	}
	
	@Override
	public boolean isUnpushable(Actor actor) {
		// Bullets cannot push it; for every other actor the FlyingSquirrel rule applies.
		if (actor instanceof Bullet) {
			return true;
		} else {
			return super.isUnpushable(actor);
		}
	}
	
	@Override
	protected List<NonPlayerCharacter> onBounce(MapPlace placeCurrent, GameContext context) {
		PointF position = getPosition();
		PointF playerPosition = context.getPlayer().getPosition();
		double degree = Math.atan2(playerPosition.y - position.y, playerPosition.x - position.x);
		// Always returns a new list of exactly one stone, which onMove relies on when calling
		// addAll.
		List<NonPlayerCharacter> bullets = new ArrayList<NonPlayerCharacter>();

		Stone stone = new Stone(context);
		stone.removeAttackIntentTo(Monster.class);
		stone.init(getLevel());
		stone.setDegree(degree);
		stone.setPosition(new PointF(position.x + (float)GeometryUtil.cos(degree) * getRadius() * 2,
				position.y + (float)GeometryUtil.sin(degree) * getRadius() * 2));
		bullets.add(stone);
		return bullets;
	}
	
	@Override
	public void onDefeated(MapPlace placeCurrent, GameContext context) {
		super.onDefeated(placeCurrent, context);
		onBossDefeatedDefault(placeCurrent, context);
	}
	
	@Override
	public List<NonPlayerCharacter> onMove(MapPlace placeCurrent, GameContext context) {
		List<NonPlayerCharacter> bullets = super.onMove(placeCurrent, context);

		// In Special mode, each move adds a stone when nextInt(0, 100) returns 0, creating the
		// list if the parent returned null.
		if (getMoveType() == MoveType.Special &&
				RandomUtil.nextInt(0, 100) == 0) {
			if (bullets == null) {
				bullets = new ArrayList<NonPlayerCharacter>();
			}
			bullets.addAll(onBounce(placeCurrent, context));
		}
		return bullets;
	}
	
	
}
