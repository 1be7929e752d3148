/*
 * Building spec for growing the town, priced from the current tile area. E.g. a 3x3 town needs 9 /
 * 3 = 3 girls and costs 9 * 3 = 27; the integer division truncates.
 */
package com.briroria.tears.engine.object.town;

import com.lantafen.gdx.Messages;
import com.briroria.tears.core.CurrentState;

public class TownExpansion extends BuildingSpec {

	public TownExpansion(CurrentState state) {
		Town town = state.getTown();
		int requiredGirlCount = town.getTileWCount() * town.getTileHCount() / 3;
		int cost = town.getTileWCount() * town.getTileHCount() * 3;

		this.setName(Messages.translate("영역확장"));
		this.setDescription(Messages.translate("영역확장_설명"));
		this.setRequiredGirlCount(requiredGirlCount);
		this.setCost((long) cost);
	}

}
