/*
 * Defines a building that sets no resident, cost or level requirement, so canBuild checks funds
 * against 0 and a limit of two per place. Construction adds 0.1 reconstruction points to the town
 * passed as whatTown, and demolition takes the same amount back. A build followed by a demolish
 * therefore leaves the points where they started.
 */
package com.briroria.tears.engine.object.town;

import android.graphics.Canvas;

import com.lantafen.gdx.Messages;
import com.lantafen.tool.ObjectChecks;
import com.briroria.tears.core.BaseFlagTask;
import com.briroria.tears.core.CurrentState;
import com.briroria.tears.render.HudRenderer;

import lib.common.util.ActionItem;

import java.util.List;

/**
 * 재건위원회
 */
public class ReconstructionCommittee extends UserBuilding {

	public static final String LOOK = "R";
	public static final BuildingSpec BUILDABLE = new BuildingSpec();

	private static final int LOOK_COLOR = 0xFF832D66;

	private static final long serialVersionUID = 1L;

	static {
		BUILDABLE.setName(Messages.translate("재건위원회"));
		BUILDABLE.setDescription(Messages.translate("재건위원회_설명"));
		BUILDABLE.setBuildingClass(ReconstructionCommittee.class);
		BUILDABLE.setLimit(2);
	}

	/**
	 * Transient; getName fills it again from the translation when it is blank.
	 */
	private transient String name;

	@Override
	public void draw(Canvas canvas, CurrentState currentState) {
		HudRenderer.drawTag(canvas, getBounds(), Messages.translate("재건위원회"), LOOK_COLOR);
	}

	@Override
	public List<ActionItem> getActions(CurrentState currentState) {
		// With no actions of its own, UserBuilding.onAction has only the demolish entry and runs
		// it directly.
		return null;
	}

	@Override
	public String getName() {
		if (ObjectChecks.isBlank(this.name)) {
			this.name = Messages.translate("재건위원회");
		}
		return this.name;
	}

	@Override
	public boolean onConstructed(CurrentState currentState, BaseFlagTask whatTown) {
		// whatTown is typed only as BaseFlagTask, so the bonus applies only when it is a Town;
		// construction still reports success when it is not.
		if (whatTown instanceof Town) {
			((Town)whatTown).addReconstructionPoint(0.1f);
		}
		return true;
	}

	@Override
	public void onDestructed(CurrentState currentState, BaseFlagTask whatTown) {
		// Mirrors onConstructed, with the same 0.1 amount and the same Town check.
		if (whatTown instanceof Town) {
			((Town)whatTown).reduceReconstructionPoint(0.1f);
		}
	}

}
