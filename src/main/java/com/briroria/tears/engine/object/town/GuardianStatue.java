/*
 * A statue whose spec requires one artist, costs 20 and allows up to three. No required level is
 * set. Building one adds 3 divine points to a Town flag, and destroying one removes the same 3. It
 * offers no actions.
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

public class GuardianStatue extends UserBuilding {

	public static final BuildingSpec BUILDABLE = new BuildingSpec();
	public static final String LOOK = "G";
	private static final int LOOK_COLOR = 0xff832d66;
	static {
		BUILDABLE.setName(Messages.translate("수호신상"));
		BUILDABLE.setDescription(Messages.translate("수호신상_설명"));
		BUILDABLE.setRequiredArtistCount(1);
		BUILDABLE.setCost(20L);
		BUILDABLE.setBuildingClass(GuardianStatue.class);
		BUILDABLE.setLimit(3);
	}

	@Override
	public boolean onConstructed(CurrentState state, BaseFlagTask flag) {
		// Only a Town flag gains points. The reduction in onDestructed uses the same 3, so three
		// statues add 9 and removing them all returns to the starting total.
		if ( flag instanceof Town ) {
			((Town)flag).addDivinePoint(3);
		}
		return true;
	}

	@Override
	public void onDestructed(CurrentState state, BaseFlagTask flag) {
		if ( flag instanceof Town ) {
			((Town)flag).reduceDivinePoint(3);
		}
	}

	@Override
	public void draw(Canvas canvas, CurrentState currentState) {
		HudRenderer.drawTag(canvas, getBounds(), getName(), LOOK_COLOR);
	}

	@Override
	public List<ActionItem> getActions(CurrentState currentState) {
		// Returns null, meaning the statue offers no actions.
		return null;
	}
	
	@Override
	public String getName() {
		if ( ObjectChecks.isBlank(name) ) {
			name = Messages.translate("수호신상");
		}
		return name;
	}
	
	private transient String name;
	private static final long serialVersionUID = 1L;
}
