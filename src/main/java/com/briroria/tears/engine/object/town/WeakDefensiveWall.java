/*
 * The cheapest DefensiveWall variant: one Spinebasher and cost 2, with no level requirement and no
 * limit per place. It gives 2000 defence points. Construction is DefensiveWall's unchanged.
 */
package com.briroria.tears.engine.object.town;

import com.lantafen.gdx.Messages;
import com.lantafen.tool.ObjectChecks;
import com.briroria.tears.core.BaseFlagTask;
import com.briroria.tears.core.CurrentState;

/**
 * 방어벽 (부실한)
 */
public class WeakDefensiveWall extends DefensiveWall {

	public static final BuildingSpec BUILDABLE = new BuildingSpec();

	private static final long serialVersionUID = 1L;

	static {
		BUILDABLE.setName(Messages.translate("약한방벽"));
		BUILDABLE.setDescription(Messages.translate("방벽_설명"));
		BUILDABLE.setRequiredSpinebasherCount(1);
		BUILDABLE.setCost(2);
		BUILDABLE.setBuildingClass(WeakDefensiveWall.class);
	}

	/**
	 * Transient, so it is not serialized; getName rebuilds it from the translation when it is
	 * blank.
	 */
	private transient String name;

	@Override
	int getDefencePoint() {
		return 2000;
	}

	@Override
	int getLookColor() {
		// Same low bits as the strong wall's colour, with top byte 0x66 instead of 0xBB.
		return 0x661B7357;
	}

	@Override
	public String getName() {
		if (ObjectChecks.isBlank(this.name)) {
			this.name = Messages.translate("약한방벽");
		}
		return this.name;
	}

	@Override
	public boolean onConstructed(CurrentState currentState, BaseFlagTask whatTown) {
		// Passes straight to DefensiveWall and returns its result.
		return super.onConstructed(currentState, whatTown);
	}
}
