/*
 * A market whose spec requires one girl and one merchant and costs 10, with no limit set. It
 * accrues one unit of tax for each minute since taxCollectTime, capped at TAX_MAX. Construction
 * starts the clock, drawing shows the pending tax, and the collect action is always offered.
 */
package com.briroria.tears.engine.object.town;

import android.graphics.Canvas;

import com.lantafen.gdx.Messages;
import com.lantafen.tool.ObjectChecks;
import com.briroria.tears.core.BaseFlagTask;
import com.briroria.tears.core.CurrentState;
import com.briroria.tears.render.HudRenderer;

import lib.common.util.ActionItem;

import geometry.RectF2;

import java.util.ArrayList;
import java.util.List;

public class Market extends UserBuilding {

	public static final BuildingSpec BUILDABLE = new BuildingSpec();
	public static final String LOOK = "m";
	private static final int LOOK_COLOR = 0xff9c9cfc;
	static {
		BUILDABLE.setName(Messages.translate("시장"));
		BUILDABLE.setDescription(Messages.translate("시장_설명"));
		BUILDABLE.setRequiredGirlCount(1);
		BUILDABLE.setRequiredMerchantCount(1);
		BUILDABLE.setCost(10L);
		BUILDABLE.setBuildingClass(Market.class);
		// The declaration below has no initializer, so this assignment in the static block stands.
		// An initializer added there would run after this block and replace the value.
		TAX_MAX = 30;
	}
	
	// one unit of tax per elapsed minute, capped at TAX_MAX
	final long getExpectedTex() {
		// Example: 45 minutes since the last collection gives 45, which the cap lowers to 30.
		long tex = (System.currentTimeMillis() - taxCollectTime) / 1000 / 60;
		if ( tex > TAX_MAX ) {
			tex = TAX_MAX;
		}
		return tex;
	}

	@Override
	public boolean onConstructed(CurrentState state, BaseFlagTask flag) {
		// Starting the clock here makes a new market show 0 and reach the cap after 30 minutes.
		taxCollectTime = System.currentTimeMillis();
		return true;
	}
	
	@Override
	public void onDestructed(CurrentState state, BaseFlagTask flag) {
	}

	@Override
	public void draw(Canvas canvas, CurrentState currentState) {
		RectF2 bounds = getBounds();
		HudRenderer.drawTag(canvas, bounds, Messages.translate("시장"), LOOK_COLOR);
		// Recomputed from the clock on each draw, so the label grows by one each minute until it
		// reaches the cap.
		HudRenderer.drawLabel(canvas, bounds, "" + getExpectedTex());
	}

	@Override
	public List<ActionItem> getActions(CurrentState currentState) {
		List<ActionItem> actionList = new ArrayList<ActionItem>();
		actionList.add(new ActionItem(
				Messages.translate("세금징수"), 
				new CollectTaxAction(this, currentState)
				));
		return actionList;
	}
	
	@Override 
	public String getName() {
		if ( ObjectChecks.isBlank(name) ) {
			name = Messages.translate("시장");
		}
		return name;
	}
	
	private transient String name;
	private static int TAX_MAX;
	/**
	 * Wall-clock milliseconds of the last collection or construction. It is package-visible and
	 * saved with the building.
	 */
	long taxCollectTime;
	private static final long serialVersionUID = 1L;
}
