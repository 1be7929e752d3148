/*
 * Defines a trap building that registers a speed adjustment on an enemy standing on its exact tile
 * once its cooldown has passed. The activated field records the last trigger. It decides both
 * whether the next enemy is affected and which colour the tag is drawn in.
 */
package com.briroria.tears.engine.object.world;

import android.graphics.Canvas;

import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.gdx.Messages;
import com.lantafen.tool.ObjectChecks;
import com.briroria.tears.core.BaseFlagTask;
import com.briroria.tears.core.Config;
import com.briroria.tears.core.CurrentState;
import com.briroria.tears.engine.object.town.BuildingSpec;
import com.briroria.tears.engine.object.town.Town;
import com.briroria.tears.render.HudRenderer;
import lib.common.util.ActionItem;
import geometry.PointF;

import java.util.List;

/**
 * Trap that adjusts the speed of an enemy standing on its tile.
 */
public class Bunker extends WorldBuilding {

	private static final long serialVersionUID = 1L;

	public static BuildingSpec BUILDABLE(final CurrentState state) {
		final BuildingSpec bs = new BuildingSpec();
		bs.setName(Messages.translate("\ubc99\ucee4"));
		bs.setDescription(Messages.translate("\ubc99\ucee4_\uc124\uba85"));
		bs.setCost(5);
		bs.setRequiredSpinebasherCount(2);
		bs.setBuildingClass(Bunker.class);
		// The limit follows the town level up to 7; the cost is 5 and two spinebashers are
		// required.
		bs.setLimit(Math.min(state.getTown().getLevel(), 7));
		return bs;
	}

	/**
	 * The name is transient, so getName rebuilds it lazily after deserialization.
	 */
	private transient String name;

	private static final long ACTIVATE_TERM = 10000;

	private long activated;

	@Override
	public void draw(final Canvas c, final CurrentState state) {
		// The tag is drawn in the primary colour when the trap can fire and the secondary colour
		// during its cooldown.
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
			name = Messages.translate("\ubc99\ucee4");
		}
		return name;
	}

	private boolean isActivable(CurrentState state) {
		// The comparison is strict, so the trap fires again only once more than 10000 units of
		// state.now() have passed since activated.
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
		// Only an exact tile match triggers, and the cooldown restarts only on such a hit.
		if (tile.x == my_tile.x && tile.y == my_tile.y) {
			activated = state.now();
			// Registers a factor of 0.5f on the enemy, with 10000 as the first argument.
			npc.registerSpeedAdj(10000, 0.5f);
			return true;
		} else {
			return false;
		}
	}
}
