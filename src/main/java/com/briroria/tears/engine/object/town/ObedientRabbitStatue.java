/*
 * Defines a statue that needs one Artist and cost 10 and allows up to five per place. It has no
 * actions of its own. Building it calls addRabbitStatue on the world and demolishing it calls
 * removeRabbitStatue, so the two hooks keep the world's statue tally in step when they run in
 * pairs.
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

/**
 * 순종하는 토끼의 동상
 */
public class ObedientRabbitStatue extends UserBuilding {

	public static final String LOOK = "r";
	public static final BuildingSpec BUILDABLE = new BuildingSpec();

	private static final int LOOK_COLOR = 0xFF432D66;

	private static final long serialVersionUID = 1L;

	static {
		BUILDABLE.setName(Messages.translate("순종하는토끼의동상"));
		BUILDABLE.setDescription(Messages.translate("순종하는토끼의동상_설명"));
		BUILDABLE.setRequiredArtistCount(1);
		BUILDABLE.setCost(10);
		BUILDABLE.setBuildingClass(ObedientRabbitStatue.class);
		BUILDABLE.setLimit(5);
	}

	/**
	 * Transient, so it is not serialized; getName rebuilds it from the translation when it is
	 * blank.
	 */
	private transient String name;

	@Override
	public void draw(Canvas canvas, CurrentState currentState) {
		HudRenderer.drawTag(canvas, getBounds(), Messages.translate("순종하는토끼의동상"), LOOK_COLOR);
	}

	@Override
	public List<ActionItem> getActions(CurrentState currentState) {
		// With no actions of its own, UserBuilding.onAction has only the demolish entry and runs
		// it at once, without a menu.
		return null;
	}
	
	@Override
	public String getName() {
		if (ObjectChecks.isBlank(this.name)) {
			this.name = Messages.translate("순종하는토끼의동상");
		}
		return this.name;
	}

	@Override
	public boolean onConstructed(CurrentState currentState, BaseFlagTask whatTown) {
		// Returns true after adding to the world, so construction always reports success.
		currentState.getWorld().addRabbitStatue();
		return true;
	}

	@Override
	public void onDestructed(CurrentState currentState, BaseFlagTask whatTown) {
		// Undoes the addition made in onConstructed.
		currentState.getWorld().removeRabbitStatue();
	}

}
