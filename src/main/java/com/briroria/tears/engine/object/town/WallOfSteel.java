/*
 * A DefensiveWall variant that needs six Spinebashers, two Engineers, cost 8 and town level 3,
 * with no limit per place. It gives 10000 defence points, the highest of the three walls here.
 * Construction is inherited unchanged from DefensiveWall.
 */
package com.briroria.tears.engine.object.town;

import com.lantafen.gdx.Messages;
import com.lantafen.tool.ObjectChecks;
import com.briroria.tears.core.BaseFlagTask;
import com.briroria.tears.core.CurrentState;

/**
 * 방어벽 (강철)
 */
public class WallOfSteel extends DefensiveWall {

	public static final BuildingSpec BUILDABLE = new BuildingSpec();

	private static final long serialVersionUID = 1L;

	static {
		BUILDABLE.setName(Messages.translate("강철방벽"));
		BUILDABLE.setDescription(Messages.translate("방벽_설명"));
		BUILDABLE.setRequiredSpinebasherCount(6);
		BUILDABLE.setRequiredEngineerCount(2);
		BUILDABLE.setCost(8);
		BUILDABLE.setRequiredLevel(3);
		BUILDABLE.setBuildingClass(WallOfSteel.class);
	}

	/**
	 * Transient; getName fills it again from the translation when it is blank.
	 */
	private transient String name;

	@Override
	int getDefencePoint() {
		return 10000;
	}

	@Override
	int getLookColor() {
		// Unlike the weak and strong walls, which share the low bits 0x1B7357, this colour uses
		// different low bits.
		return 0xBFFF7357;
	}

	@Override
	public String getName() {
		if (ObjectChecks.isBlank(this.name)) {
			this.name = Messages.translate("강철방벽");
		}
		return this.name;
	}

	@Override
	public boolean onConstructed(CurrentState currentState, BaseFlagTask whatTown) {
		// Passes straight to DefensiveWall and returns its result.
		return super.onConstructed(currentState, whatTown);
	}
}
