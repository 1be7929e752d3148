/*
 * Defines the repair shop: one Engineer, cost 3 and at most one per place, drawn as a tag with its
 * translated name. It offers a repair entry that starts RepairMenuAction. Its construction hook
 * always reports success with no side effect, and its destruction hook does nothing.
 */
package com.briroria.tears.engine.object.town;

import android.graphics.Canvas;

import com.lantafen.gdx.Messages;
import com.lantafen.tool.ObjectChecks;
import com.briroria.tears.core.BaseFlagTask;
import com.briroria.tears.core.CurrentState;
import com.briroria.tears.render.HudRenderer;

import lib.common.util.ActionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 수리점
 */
public class RepairShop extends UserBuilding {

	public static final String LOOK = "R";
	public static final BuildingSpec BUILDABLE = new BuildingSpec();

	private static final int LOOK_COLOR = 0xFFFF9CFC;

	private static final long serialVersionUID = 1L;

	static {
		BUILDABLE.setName(Messages.translate("수리점"));
		BUILDABLE.setDescription(Messages.translate("수리점_설명"));
		BUILDABLE.setRequiredEngineerCount(1);
		BUILDABLE.setCost(3);
		BUILDABLE.setBuildingClass(RepairShop.class);
		BUILDABLE.setLimit(1);
	}

	/**
	 * Transient, so it is not serialized; getName fills it again from the translation when
	 * ObjectChecks.isBlank reports it blank.
	 */
	private transient String name;

	@Override
	public void draw(Canvas canvas, CurrentState currentState) {
		HudRenderer.drawTag(canvas, getBounds(), Messages.translate("수리점"), LOOK_COLOR);
	}

	@Override
	public List<ActionItem> getActions(CurrentState currentState) {
		// Offers no repair entry unless currentState.getPlayer().weaponAttackMultiplier() returns
		// a Town. In that case only demolish remains, and UserBuilding.onAction runs it directly.
		if (!(currentState.getPlayer().weaponAttackMultiplier() instanceof Town)) {
			return null;
		}
		List<ActionItem> actions = new ArrayList<ActionItem>();
		// Together with the demolish entry that onAction appends, two entries result, so the
		// player gets a choice list instead of an immediate action.
		actions.add(new ActionItem(Messages.translate("수리"), new RepairMenuAction(this, currentState)));
		return actions;
	}

	@Override
	public String getName() {
		if (ObjectChecks.isBlank(this.name)) {
			this.name = Messages.translate("수리점");
		}
		return this.name;
	}

	@Override
	public boolean onConstructed(CurrentState currentState, BaseFlagTask whatTown) {
		return true;
	}

	@Override
	public void onDestructed(CurrentState currentState, BaseFlagTask whatTown) {
	}

}
