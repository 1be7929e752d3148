/*
 * Defines a buildable world structure that strikes an enemy standing on its own tile, then waits
 * out a cooldown before it can strike again. The static BUILDABLE entry holds the name,
 * description, cost, capacity and limit that the construction menu uses, while responseToEnemy
 * carries all of the combat behaviour. Drawing is a single labelled block, and construction or
 * removal has no side effects.
 */
package com.briroria.tears.engine.object.world;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.briroria.tears.R;
import com.briroria.tears.engine.Message;
import com.briroria.tears.engine.MenuChoice;
import com.briroria.tears.engine.animation.DamageAnimation;
import com.briroria.tears.engine.animation.DrawHelper;
import com.briroria.tears.engine.animation.ProjectileAnimation;
import com.briroria.tears.engine.GameBalance;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.object.MapPlace;
import com.briroria.tears.engine.object.npc.NonPlayerCharacter;
import com.briroria.tears.engine.object.player.Player;
import com.briroria.tears.engine.object.town.Buildable;

import java.util.List;

public class Barracks extends WorldBuilding {
	
	/**
	 * Construction catalogue entry, filled in the static block below before any instance exists:
	 * cost 10, capacity 4 and limit 1.
	 */
	public static final Buildable BUILDABLE;
	static {
		BUILDABLE = new Buildable();
		BUILDABLE.setName(Message.instance().getString(R.string.building_barracks));
		BUILDABLE.setDescription(Message.instance().getString(R.string.text_barracks_description));
		BUILDABLE.setCost(10L);
		BUILDABLE.setCapacity(4);
		BUILDABLE.setLimit(1);
		BUILDABLE.setBuildingClass(Barracks.class);
	}
	
	/**
	 * Cooldown of 20,000 in the units of context.getTime(); because activated starts at 0, the
	 * first strike also waits until the clock reaches that value.
	 */
	private static final long ACTIVATE_TERM = 1000L * 20;
	
	private long activated = 0L;
	
	@Override
	public void draw(Canvas canvas) {
		DrawHelper.drawLabel(canvas, getBounds(), "b", 0xff3176C2);
	}

	@Override
	public List<MenuChoice> getActions(GameContext context) {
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

		Player player = context.getPlayer();
		PointF enemyPosition = enemy.getPosition();
		PointF turretPosition = getPosition();
		PointF enemyTile = enemy.getTileFromPosition();
		PointF turretTile = getTileFromPosition();
		
		// Only an enemy whose tile equals this building's tile is hit; any other enemy returns
		// false and leaves the cooldown untouched.
		if (enemyTile.x != turretTile.x || enemyTile.y != turretTile.y)
			return false;
		
		// The cooldown restarts only once a strike is certain.
		activated = context.getTime();
		
		float power = GameBalance.calculateDamage(GameBalance.getMinAttack(), GameBalance.getMaxAttack(), player.getLevel());
		// Defence scales the hit by 100/(defence+100): power 30 against defence 50 removes 20 hit
		// points.
		float adjustedDamage = power * (100.0f / (enemy.getDefencePoint() + 100.0f));
		
		enemy.setHitPoint(enemy.getHitPoint() - adjustedDamage);
		// Animations are queued only while the player is inside a World place; the hit point
		// change applies either way.
		if (player.getCurrentPlace() instanceof World) {
			player.getCurrentPlace().registerAnimation(new DamageAnimation(enemy, adjustedDamage, false, false));
			player.getCurrentPlace().registerAnimation(new ProjectileAnimation(enemyPosition, turretPosition, -1));
		}
		return true;
	}

}
