/*
 * An inn whose spec requires one spinebasher, costs 5 and allows one. It offers a paid rest
 * action, and only when the player's weaponAttackMultiplier() result is a Town. Its construct and
 * destruct hooks do nothing, and it draws its translated name as a coloured tag.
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

public class Inn extends UserBuilding {

	public static final BuildingSpec BUILDABLE = new BuildingSpec();
	public static final String LOOK = "I";
	private static final int LOOK_COLOR = 0xffff9cfc;
	static {
		BUILDABLE.setName(Messages.translate("여관"));
		BUILDABLE.setDescription(Messages.translate("여관_설명"));
		BUILDABLE.setRequiredSpinebasherCount(1);
		BUILDABLE.setCost(5L);
		BUILDABLE.setBuildingClass(Inn.class);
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
		HudRenderer.drawTag(canvas, getBounds(), Messages.translate("여관"), LOOK_COLOR);
	}

	@Override
	public List<ActionItem> getActions(CurrentState currentState) {
		// Returns null, not an empty list, when the check fails, so callers must handle null.
		if ( !(currentState.getPlayer().weaponAttackMultiplier() instanceof Town) ) {
			return null;
		}
		List<ActionItem> actionList = new ArrayList<ActionItem>();
		// The label joins the translated word with a fixed price suffix. The text is not derived
		// from InnRestAction, so a change in the charge must also be made here.
		actionList.add(new ActionItem(
				Messages.translate("휴식") + " - 2gold", 
				new InnRestAction(this, currentState)));
		return actionList;
	}
	
	@Override
	public String getName() {
		// The transient name is blank after loading and is translated again on first use.
		if ( ObjectChecks.isBlank(name) ) {
			name = Messages.translate("여관");
		}
		return name;
	}
	
	
	private transient String name;
	private static final long serialVersionUID = 1L;
}
