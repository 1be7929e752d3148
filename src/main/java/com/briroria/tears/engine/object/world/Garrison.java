/*
 * Defines a building that deals damage to an enemy on its exact tile, scaled by town level and
 * reduced by defence, at most once per 250 units of state.now(). The single activated timestamp is
 * shared across all enemies, so one hit blocks the building for everyone until the term passes.
 * Damage is subtracted from hit points directly. Feedback effects are added only when the place
 * returned by the player's weaponAttackMultiplier is a TownWorld.
 */
package com.briroria.tears.engine.object.world;

import android.graphics.Canvas;

import com.lantafen.dungeon.ActionPlace;
import com.lantafen.dungeon.Tuning;
import com.lantafen.dungeon.effects.DamageText;
import com.lantafen.dungeon.effects.Pulse;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.gdx.Messages;
import com.lantafen.tool.ObjectChecks;
import com.briroria.tears.core.BaseFlagTask;
import com.briroria.tears.core.CurrentState;
import com.briroria.tears.engine.object.town.BuildingSpec;
import com.briroria.tears.engine.object.town.Town;
import com.briroria.tears.player.StartingHero;
import com.briroria.tears.render.HudRenderer;
import lib.common.util.ActionItem;
import geometry.PointF;

import java.util.List;

/**
 * Building that damages an enemy standing on its tile.
 */
public class Garrison extends WorldBuilding {

	/**
	 * The cooldown is checked with "<", so the building is ready again exactly 250 units after the
	 * last hit.
	 */
	private final static long ACTIVATE_TERM = 250;

	private static final long serialVersionUID = 1L;

	public static BuildingSpec BUILDABLE(final CurrentState state) {
		final BuildingSpec bs = new BuildingSpec();
		bs.setName(Messages.translate("\uc8fc\ub454\uc9c0"));
		bs.setDescription(Messages.translate("\uc8fc\ub454\uc9c0_\uc124\uba85"));
		bs.setCost(30);
		bs.setRequiredSpinebasherCount(2);
		bs.setRequiredEngineerCount(1);
		bs.setBuildingClass(Garrison.class);
		// The limit follows the town level up to 5; the cost is 30, with two spinebashers and one
		// engineer required.
		bs.setLimit(Math.min(state.getTown().getLevel(), 5));
		return bs;
	}

	/**
	 * The name is transient, so getName rebuilds it after deserialization.
	 */
	private transient String name;

	private long activated;

	@Override
	public void draw(final Canvas c, final CurrentState state) {
		HudRenderer.drawTag(c, getBounds(), getName(), 0xff3176c2);
	}

	@Override
	public List<ActionItem> getActions(CurrentState state) {
		return null;
	}

	@Override
	public String getName() {
		if (ObjectChecks.isBlank(name)) {
			name = Messages.translate("\uc8fc\ub454\uc9c0");
		}
		return name;
	}

	@Override
	public boolean onConstructed(CurrentState state, BaseFlagTask owner) {
		return true;
	}

	@Override
	public void onDestructed(CurrentState state, BaseFlagTask owner) {
	}

	@Override
	public boolean responseToEnemy(CurrentState state, Town town, NpcBase npc) {
		if (state.now() - activated < ACTIVATE_TERM) {
			return false;
		}
		final StartingHero player = state.getPlayer();
		final PointF npc_pos = npc.getPosition();
		final PointF npc_tile = npc.getTileFromPosition();
		final PointF my_pos = getPosition();
		final PointF my_tile = getTileFromPosition();
		// An exact tile match is required; otherwise the cooldown is left untouched.
		if (npc_tile.x == my_tile.x && npc_tile.y == my_tile.y) {
			// The timestamp is set before damage is applied. For the scaling: defence 100 halves
			// the base damage (100 / 200), while defence 0 keeps it whole.
			activated = state.now();
			// base damage from the town level
			float damage = Tuning.computeArea(Tuning.getBaseHeight(), Tuning.getGridWidth(),
					town.getLevel());
			// reduced by defence
			damage *= (float) 100 / (float) (npc.getDefencePoint() + 100);
			// apply damage
			npc.setHitPoint(npc.getHitPoint() - damage);
			// The damage is applied whether or not this object is a TownWorld; only the effects
			// depend on it.
			final ActionPlace world = player.weaponAttackMultiplier();
			if (world instanceof TownWorld) {
				world.addEffect(new DamageText(npc, damage, false, false));
				world.addEffect(new Pulse(this, npc, -1));
			}
			return true;
		} else {
			return false;
		}
	}

}
