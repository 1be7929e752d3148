/*
 * Shared behaviour for single-use mines: when an enemy reaches the mine's tile, the mine removes
 * itself from the world and deals damage scaled by the subclass's power ratio. Subclasses supply
 * only the power ratio and the drawing ratio.
 */
package com.briroria.tears.engine.object.world;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.briroria.tears.engine.MenuChoice;
import com.briroria.tears.engine.animation.DamageAnimation;
import com.briroria.tears.engine.animation.DrawHelper;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.object.MapPlace;
import com.briroria.tears.engine.object.npc.NonPlayerCharacter;
import com.briroria.tears.engine.object.player.Player;

import java.util.List;

public abstract class Landmine extends WorldBuilding {
	
	/**
	 * Cooldown of 600,000 time units; with activated starting at 0, a mine cannot trigger before
	 * the clock reaches that value.
	 */
	private static final long ACTIVATE_TERM = 1000L * 60 * 10;
	
	private long activated = 0L;

	abstract float getPowerRatio();
	
	abstract float getDrawRatio();
	
	@Override
	public void draw(Canvas canvas) {
		DrawHelper.drawBlock(canvas, getBounds(), 0xff3176C2, getDrawRatio());
	}

	@Override
	public List<MenuChoice> getActions(GameContext context) {
		// 아무 것도 할 수 없음
		return null;
	}

	@Override
	public boolean onConstructed(GameContext context, MapPlace place) {
		return true;
	}

	@Override
	public void onDestructed(GameContext context, MapPlace place) {
		
	}

	@Override
	public boolean responseToEnemy(GameContext context,
			NonPlayerCharacter enemy) {
		if (context.getTime() - activated < ACTIVATE_TERM)
			return false;
		
		PointF enemyTile = enemy.getTileFromPosition();
		PointF landmineTile = getTileFromPosition();
		
		if (enemyTile.x != landmineTile.x || enemyTile.y != landmineTile.y)
			return false;
		
		activated = context.getTime();
		// The mine is removed before the damage is applied, so a single trigger consumes it.
		context.getWorld().destructBuilding(this);
		
		// Damage comes from the combatant's defence rather than the enemy's: a defence of 40 with
		// ratio 0.5 deals 20.
		float damage = context.getCombatant().getDefencePoint() * getPowerRatio();
		enemy.setHitPoint(enemy.getHitPoint() - damage);
		
		Player player = context.getPlayer();
		if (player.getCurrentPlace() instanceof World)
			player.getCurrentPlace().registerAnimation(new DamageAnimation(enemy, damage, false, false));
		return true;
	}

}
