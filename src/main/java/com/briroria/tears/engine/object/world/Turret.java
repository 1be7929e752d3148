/*
 * Defines a building that damages any enemy whose position is within two tile lengths of its own,
 * at most once per 500 units of state.now(). Because it compares raw positions rather than tiles,
 * it can hit enemies on neighbouring tiles. The shared activated timestamp makes each hit block
 * the turret for all enemies until the term passes. Hit effects are added only when the player's
 * weaponAttackMultiplier returns a TownWorld.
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
import com.briroria.tears.core.Config;
import com.briroria.tears.core.CurrentState;
import com.briroria.tears.engine.object.town.BuildingSpec;
import com.briroria.tears.engine.object.town.Town;
import com.briroria.tears.player.StartingHero;
import com.briroria.tears.render.HudRenderer;
import lib.common.util.ActionItem;
import geometry.MathUtils;

import java.util.List;

/**
 * Building that damages an enemy within two tile lengths of it.
 */
public class Turret extends WorldBuilding {

	/**
	 * The cooldown is checked with "<", so the turret is ready again exactly 500 units after the
	 * last hit.
	 */
	private final static long ACTIVATE_TERM = 500;

	private static final long serialVersionUID = 1L;

	public static BuildingSpec BUILDABLE(final CurrentState state) {
		final BuildingSpec bs = new BuildingSpec();
		bs.setName(Messages.translate("\ub9c8\ubc95\ud3ec\ud0d1"));
		bs.setDescription(Messages.translate("\ub9c8\ubc95\ud3ec\ud0d1_\uc124\uba85"));
		bs.setCost(30);
		bs.setRequiredSpinebasherCount(2);
		bs.setRequiredEngineerCount(1);
		bs.setRequiredArtistCount(1);
		bs.setBuildingClass(Turret.class);
		// The limit follows the town level up to 5; the cost is 30, plus two spinebashers, one
		// engineer and one artist.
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
			name = Messages.translate("\ub9c8\ubc95\ud3ec\ud0d1");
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
		// close enough?
		if (MathUtils.distance(npc.getPosition(), getPosition()) <
				Config.offsetY * 2) {
			// The timestamp is set before damage is applied. The same defence scaling is used, so
			// defence 300 leaves a quarter of the base damage (100 / 400).
			activated = state.now();
			// base damage from the town level
			float damage = Tuning.computeArea(Tuning.getBaseHeight(), Tuning.getGridWidth(),
					town.getLevel());
			// reduced by defence
			damage *= (float) 100 / (float) (npc.getDefencePoint() + 100);
			// apply damage
			npc.setHitPoint(npc.getHitPoint() - damage);
			final ActionPlace world = player.weaponAttackMultiplier();
			// The damage is applied even when no effects are added.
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
