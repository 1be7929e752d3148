/*
 * Defines a trap building that acts on an enemy standing on its exact tile once its cooldown has
 * passed. It turns the enemy by an angle from randomIntInRange(0, 35) degrees and gives it a
 * reverse movement. The time kept in activated drives both the trigger check and the tag colour
 * drawn each frame.
 */
package com.briroria.tears.engine.object.world;

import android.graphics.Canvas;

import com.lantafen.dungeon.obj.movement.AngleMover;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.gdx.Messages;
import com.lantafen.tool.ObjectChecks;
import com.lantafen.tool.RandomUtils;
import com.briroria.tears.core.BaseFlagTask;
import com.briroria.tears.core.Config;
import com.briroria.tears.core.CurrentState;
import com.briroria.tears.engine.object.town.BuildingSpec;
import com.briroria.tears.engine.object.town.Town;
import com.briroria.tears.render.HudRenderer;
import lib.common.util.ActionItem;
import geometry.MathUtils;
import geometry.PointF;

import java.util.List;

/**
 * Trap that turns aside and pushes back an enemy standing on its tile.
 */
public class Bouncer extends WorldBuilding {

	private static final long serialVersionUID = 1L;

	/**
	 * The limit follows the town level but never exceeds 10; the cost is 4 and two spinebashers
	 * are required.
	 */
	public final static BuildingSpec BUILDABLE(final CurrentState state) {
		final BuildingSpec bs = new BuildingSpec();
		bs.setName(Messages.translate("\ubc14\uc6b4\uc11c"));
		bs.setDescription(Messages.translate("\ubc14\uc6b4\uc11c_\uc124\uba85"));
		bs.setCost(4);
		bs.setRequiredSpinebasherCount(2);
		bs.setBuildingClass(Bouncer.class);
		bs.setLimit(Math.min(state.getTown().getLevel(), 10));
		return bs;
	}

	/**
	 * The name is transient, so it is empty after deserialization and getName rebuilds it on first
	 * use.
	 */
	private transient String name;

	/**
	 * The cooldown is in the units of state.now(); because activated starts at 0, the trap is
	 * ready once now passes 10000.
	 */
	private static final long ACTIVATE_TERM = 10000;

	private long activated;

	@Override
	public void draw(final Canvas c, final CurrentState state) {
		// The tag is drawn in the primary colour while ready and the secondary colour while
		// cooling down.
		if (isActivable(state)) {
			HudRenderer.drawTag(c, getBounds(), getName(), Config.primaryColor);
		} else {
			HudRenderer.drawTag(c, getBounds(), getName(), Config.secondaryColor);
		}
	}

	@Override
	public List<ActionItem> getActions(CurrentState state) {
		return null;
	}

	@Override
	public String getName() {
		if (ObjectChecks.isBlank(name)) {
			name = Messages.translate("\ubc14\uc6b4\uc11c");
		}
		return name;
	}

	private boolean isActivable(CurrentState state) {
		// The comparison is strict, so exactly 10000 after the last trigger still counts as
		// cooling down.
		return state.now() - activated > ACTIVATE_TERM;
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
		if (!isActivable(state)) {
			return false;
		}
		final PointF tile = npc.getTileFromPosition();
		final PointF my_tile = getTileFromPosition();
		// Tiles are compared by exact coordinates, so an enemy on a neighbouring tile does nothing
		// and the cooldown is left untouched.
		if (tile.x == my_tile.x && tile.y == my_tile.y) {
			activated = state.now();
			// turn the NPC slightly aside
			final double angle = MathUtils.degToRad(RandomUtils.randomIntInRange(0, 35));
			// A coin flip decides whether the random offset is added to or subtracted from the
			// enemy's heading.
			npc.setRadian(RandomUtils.randomIntInRange(0, 1) == 0
					? MathUtils.normalizeSum(npc.getRadian(), angle) : MathUtils.subtractAngle(npc.getRadian(), angle));
			// The reverse move uses a distance of five times this building's radius.
			npc.setCoreAction(AngleMover.createReverse(npc, state.getWorld(), getRadius() * 5, 5, null));

			return true;
		} else {
			return false;
		}
	}
}
