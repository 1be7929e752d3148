/*
 * Defines the merchant school: 4 Merchants, cost 5, town level 3 and at most one per place. It is
 * drawn as a tag showing its name and offers one training entry through UserBuilding's action
 * menu. Its construction hook reports success and has no other effect, and its destruction hook
 * does nothing.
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

/**
 * 상인학교
 */
public class MerchantSchool extends UserBuilding {

	/**
	 * Shared build spec read by canBuild; it is filled once, in the static block below.
	 */
	public static final BuildingSpec BUILDABLE = new BuildingSpec();

	private static final int LOOK_COLOR = 0xFFFF9CFC;

	private static final long serialVersionUID = 1L;

	static {
		BUILDABLE.setName(Messages.translate("상인학교"));
		BUILDABLE.setDescription(Messages.translate("상인학교_설명"));
		BUILDABLE.setRequiredMerchantCount(4);
		BUILDABLE.setCost(5);
		BUILDABLE.setRequiredLevel(3);
		BUILDABLE.setBuildingClass(MerchantSchool.class);
		BUILDABLE.setLimit(1);
	}

	/**
	 * Transient, so it is not serialized; getName fills it again from the translation whenever
	 * ObjectChecks.isBlank reports it blank.
	 */
	private transient String name;

	@Override
	public void draw(Canvas canvas, CurrentState currentState) {
		HudRenderer.drawTag(canvas, getBounds(), getName(), LOOK_COLOR);
	}

	@Override
	public List<ActionItem> getActions(CurrentState currentState) {
		// Offers no actions unless currentState.getPlayer().weaponAttackMultiplier() returns a
		// Town. With null, UserBuilding.onAction is left with only the demolish entry and runs it
		// at once.
		if (!(currentState.getPlayer().weaponAttackMultiplier() instanceof Town)) {
			return null;
		}
		List<ActionItem> actions = new ArrayList<ActionItem>();
		// Together with the demolish entry added by onAction there are two entries, so a choice
		// list titled with getName() is shown.
		actions.add(new ActionItem(Messages.translate("교육"), new MerchantTrainingAction(this, currentState)));
		return actions;
	}

	@Override
	public String getName() {
		if (ObjectChecks.isBlank(this.name)) {
			this.name = Messages.translate("상인학교");
		}
		return this.name;
	}

	@Override
	public boolean onConstructed(CurrentState currentState, BaseFlagTask whatTown) {
		return true;
	}

	@Override
	public void onDestructed(CurrentState currentState, BaseFlagTask whatTown) {
	}

}
