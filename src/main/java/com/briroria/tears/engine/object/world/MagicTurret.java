/*
 * Defines a buildable turret that hits one enemy within a two-tile radius, then rests for a
 * cooldown. BUILDABLE describes it for the construction menu with cost 15, capacity 2, limit 1 and
 * minimum level 1, and responseToEnemy carries all of its combat logic; the other overrides draw a
 * labelled block or do nothing.
 */
package com.briroria.tears.engine.object.world;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.briroria.android.util.GeometryUtil;
import com.briroria.tears.R;
import com.briroria.tears.engine.Configuration;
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

public class MagicTurret extends WorldBuilding {
	
	public static final Buildable BUILDABLE;
	static {
		BUILDABLE = new Buildable();
		BUILDABLE.setName(Message.instance().getString(R.string.building_magic_turret));
		BUILDABLE.setDescription(Message.instance().getString(R.string.text_magic_turret_description));
		BUILDABLE.setCost(15L);
		BUILDABLE.setCapacity(2);
		BUILDABLE.setLimit(1);
		BUILDABLE.setMinLevel(1);
		BUILDABLE.setBuildingClass(MagicTurret.class);
	}
	
	/**
	 * Cooldown of 60,000 time units; because activated starts at 0, the first shot also waits
	 * until the clock reaches it.
	 */
	private static final long ACTIVATE_TERM = 1000L * 60;
	
	private long activated = 0L;
	
	@Override
	public void draw(Canvas canvas) {
		DrawHelper.drawLabel(canvas, getBounds(), "t", 0xff3176C2);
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
		
		// Only fires at enemies within two tiles
		if (GeometryUtil.distance(enemyPosition, turretPosition) >= Configuration.PIXEL_FOR_TILE * 2)
			return false;
		
		// The range check above uses straight-line pixel distance and is strict, so an enemy
		// exactly two tiles away is not hit; the cooldown restarts only after that check passes.
		activated = context.getTime();
		
		float power = GameBalance.calculateDamage(GameBalance.getMinAttack(), GameBalance.getMaxAttack(), player.getLevel());
		// Defence scales the hit by 100/(defence+100): power 40 against defence 100 removes 20 hit
		// points.
		float adjustedDamage = power * (100.0f / (enemy.getDefencePoint() + 100.0f));
		
		enemy.setHitPoint(enemy.getHitPoint() - adjustedDamage);
		// Both animations are queued only when the player stands in a World place; the damage is
		// applied regardless.
		if (player.getCurrentPlace() instanceof World) {
			player.getCurrentPlace().registerAnimation(new DamageAnimation(enemy, adjustedDamage, false, false));
			player.getCurrentPlace().registerAnimation(new ProjectileAnimation(enemyPosition, turretPosition, -1));
		}
		return true;
	}
}
