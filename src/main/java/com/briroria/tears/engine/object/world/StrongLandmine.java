/*
 * Configures the full-strength mine: its damage equals the combatant's defence (ratio 1.0), it
 * costs 10, and it draws a block at 0.6 scale. The same ratio is formatted into its description
 * text.
 */
package com.briroria.tears.engine.object.world;

import com.briroria.tears.R;
import com.briroria.tears.engine.Message;
import com.briroria.tears.engine.object.town.Buildable;

public class StrongLandmine extends Landmine {
	
	private static final float DAMAGE_RATIO = 1.0f;
	
	public static final Buildable BUILDABLE;
	static {
		BUILDABLE = new Buildable();
		BUILDABLE.setName(Message.instance().getString(R.string.building_strong_landmine));
		BUILDABLE.setDescription(Message.instance().getString(R.string.text_landmine_description, DAMAGE_RATIO));
		BUILDABLE.setCost(10L);
		BUILDABLE.setBuildingClass(StrongLandmine.class);
	}

	@Override
	float getPowerRatio() {
		return DAMAGE_RATIO;
	}

	@Override
	float getDrawRatio() {
		return 0.6f;
	}

}
