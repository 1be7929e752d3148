/*
 * A DefensiveWall variant that needs five Spinebashers and cost 4, with no level requirement and
 * no limit per place. It gives 6000 defence points and its own tag colour. Its construction
 * behaviour is DefensiveWall's unchanged.
 */
package com.briroria.tears.engine.object.town;

import com.lantafen.gdx.Messages;
import com.lantafen.tool.ObjectChecks;
import com.briroria.tears.core.BaseFlagTask;
import com.briroria.tears.core.CurrentState;

/**
 * 방어벽 (튼튼한)
 */
public class StrongDefensiveWall extends DefensiveWall {

	public static final BuildingSpec BUILDABLE = new BuildingSpec();

	private static final long serialVersionUID = 1L;

	static {
		BUILDABLE.setName(Messages.translate("강한방벽"));
		BUILDABLE.setDescription(Messages.translate("방벽_설명"));
		BUILDABLE.setRequiredSpinebasherCount(5);
		BUILDABLE.setCost(4);
		BUILDABLE.setBuildingClass(StrongDefensiveWall.class);
	}

	/**
	 * Transient; getName rebuilds it from the translation when it is blank.
	 */
	private transient String name;

	@Override
	int getDefencePoint() {
		// Between the weak wall's 2000 and the steel wall's 10000.
		return 6000;
	}

	@Override
	int getLookColor() {
		// Has the same low 24 bits, 0x1B7357, as the weak wall and the town hall; only the top
		// byte differs.
		return 0xBB1B7357;
	}

	@Override
	public String getName() {
		if (ObjectChecks.isBlank(this.name)) {
			this.name = Messages.translate("강한방벽");
		}
		return this.name;
	}

	@Override
	public boolean onConstructed(CurrentState currentState, BaseFlagTask whatTown) {
		// Passes straight to DefensiveWall and returns its result.
		return super.onConstructed(currentState, whatTown);
	}
}
