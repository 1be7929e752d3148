/*
 * A town building that offers artist training. Its static BuildingSpec sets the build terms: four
 * artists, a cost of 5, level 4 and at most one. It draws as a coloured name tag. It offers a
 * single training action, and only when the player's weaponAttackMultiplier() result is a Town.
 * Constructing and destroying it change nothing beyond the building itself.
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

public class ArtistSchool extends UserBuilding {

	/**
	 * A shared spec for building this class, filled once by the static block when the class loads.
	 */
	public static final BuildingSpec BUILDABLE = new BuildingSpec();
	private static final int LOOK_COLOR = 0xffff9cfc;
	static {
		BUILDABLE.setName(Messages.translate("예술가학교"));
		BUILDABLE.setDescription(Messages.translate("예술가학교_설명"));
		BUILDABLE.setRequiredArtistCount(4);
		BUILDABLE.setCost(5L);
		BUILDABLE.setRequiredLevel(4);
		BUILDABLE.setBuildingClass(ArtistSchool.class);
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
		HudRenderer.drawTag(canvas, getBounds(), getName(), LOOK_COLOR);
	}

	@Override
	public List<ActionItem> getActions(CurrentState currentState) {
		// Outside that case it returns null rather than an empty list, so callers must handle
		// null.
		if ( !(currentState.getPlayer().weaponAttackMultiplier() instanceof Town) ) {
			return null;
		}
		List<ActionItem> actionList = new ArrayList<ActionItem>();
		actionList.add(new ActionItem(Messages.translate("교육"), new ArtistTraining(this, currentState)));
		return actionList;
	}

	@Override
	public String getName() {
		// name is transient, so it is null after deserialization. It is rebuilt from the
		// translation on the first call.
		if ( ObjectChecks.isBlank(name) ) {
			name = Messages.translate("예술가학교");
		}
		return name;
	}
	
	private transient String name;
	private static final long serialVersionUID = 1L;
}
