/*
 * A decorative building whose spec requires three artists and one spinebasher, costs 50, needs
 * level 3 and allows one. It offers no actions, and its construct and destruct hooks do nothing.
 * Only its tag is drawn.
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

public class FountainOfInspiration extends UserBuilding {

	public static final BuildingSpec BUILDABLE = new BuildingSpec();
	public static final String LOOK = "F";
	private static final int LOOK_COLOR = 0xff0e68d7;
	static {
		BUILDABLE.setName(Messages.translate("영감의분수"));
		BUILDABLE.setDescription(Messages.translate("영감의분수_설명"));
		BUILDABLE.setRequiredArtistCount(3);
		BUILDABLE.setRequiredSpinebasherCount(1);
		BUILDABLE.setCost(50L);
		BUILDABLE.setRequiredLevel(3);
		BUILDABLE.setBuildingClass(FountainOfInspiration.class);
		BUILDABLE.setLimit(1);
	}

	@Override
	public boolean onConstructed(CurrentState state, BaseFlagTask flag) {
		return true;
	}

	@Override
	public void onDestructed(CurrentState state, BaseFlagTask flag) {
	}

	@Override
	public void draw(Canvas canvas, CurrentState currentState) {
		// Draws the translated label directly instead of the cached getName(). Both come from the
		// same translation key.
		HudRenderer.drawTag(canvas, getBounds(), Messages.translate("영감의분수"), LOOK_COLOR);
	}

	@Override
	public List<ActionItem> getActions(CurrentState currentState) {
		// Returns null for no actions, so callers must accept null.
		return null;
	}

	@Override
	public String getName() {
		// name is transient. After loading it is blank, so it is rebuilt from the translation and
		// kept for later calls.
		if ( ObjectChecks.isBlank(name) ) {
			name = Messages.translate("영감의분수");
		}
		return name;
	}
	
	private transient String name;
	private static final long serialVersionUID = 1L;
}
