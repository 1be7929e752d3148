/*
 * Configures the cheap mine: ratio 0.5 deals half the combatant's defence as damage, it costs 2,
 * and it draws a smaller 0.4 block. The ratio also fills in its description text.
 */
package com.briroria.tears.engine.object.world;

import com.briroria.tears.R;
import com.briroria.tears.engine.Message;
import com.briroria.tears.engine.object.town.Buildable;

public class WeekLandmine extends Landmine {
	
	private static final float DAMAGE_RATIO = 0.5f;
	
	public static final Buildable BUILDABLE;
	static {
		BUILDABLE = new Buildable();
		BUILDABLE.setName(Message.instance().getString(R.string.building_week_landmine));
		BUILDABLE.setDescription(Message.instance().getString(R.string.text_landmine_description, DAMAGE_RATIO));
		BUILDABLE.setCost(2L);
		BUILDABLE.setBuildingClass(WeekLandmine.class);
	}

	@Override
	float getPowerRatio() {
		return DAMAGE_RATIO;
	}

	@Override
	float getDrawRatio() {
		return 0.4f;
	}

}
