/*
 * An aether collector that earns one unit for every 20 minutes since bonusTime, capped at two. Its
 * spec sets a limit of two and no cost or requirements, and it reports itself destructable.
 * Drawing shows the pending amount next to the tag. The one action is always offered: it either
 * pays the pending amount and restarts the timer, or tells the player how many minutes are left.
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

public class LocalStation extends UserBuilding {

	public static final BuildingSpec BUILDABLE = new BuildingSpec();
	public static final String LOOK = "S";
	private static final int LOOK_COLOR = 0xffff9cfc;
	static {
		BUILDABLE.setName(Messages.translate("에테르수집기"));
		BUILDABLE.setDescription(Messages.translate("에테르수집기_설명"));
		BUILDABLE.setBuildingClass(LocalStation.class);
		BUILDABLE.setLimit(2);
	}


	@Override
	boolean isDestructable() {
		return true;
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
		RectF2 bounds = getBounds();
		HudRenderer.drawTag(canvas, bounds, getName(), LOOK_COLOR);
		// The label is recomputed from the clock on every draw, so it changes as time passes
		// without any stored counter.
		HudRenderer.drawLabel(canvas, bounds, "" + getExpectedBonus());
	}

	@Override
	public List<ActionItem> getActions(CurrentState currentState) {
		List<ActionItem> actionList = new ArrayList<ActionItem>();
		actionList.add(new ActionItem(
				Messages.translate("에테르수집"), 
				() -> {
						// Example: 50 minutes since the last collection gives 50 / 20 = 2, so 2
						// aether is paid. Resetting bonusTime to now discards the spare 10
						// minutes.
						long b = getExpectedBonus();
						if ( b > 0 ) {
							currentState.getPlayer().addAether(b);
							bonusTime = System.currentTimeMillis();
							currentState.getMessageBox().showMessage(Messages.translate("{0}의에테르를얻었습니다", b));
						} else {
							// minutes until the next bonus, shown as at least one
							long rtime = 1000 * 60 * 20 - (System.currentTimeMillis() - bonusTime);
							// Example: 5 minutes after collecting, rtime is 15 minutes and 15 is
							// shown. Integer division drops seconds, so 30 seconds left becomes 0,
							// which is raised to 1.
							long leftMin = rtime / 1000 / 60;
							if ( leftMin < 1 ) {
								leftMin = 1;
							}
							currentState.getMessageBox().showMessage(
									Messages.translate("{0}분후에에테르의수집준비가완료됩니다", leftMin));
						}
					}
				));
		
		return actionList;
	}
	@Override
	public String getName() {
		if ( ObjectChecks.isBlank(name) ) {
			name = Messages.translate("에테르수집기");
		}
		return name;
	}	

	// one bonus per elapsed BONUS_TERM, capped at BONUS_MAX
	private long getExpectedBonus() {
		// bonusTime defaults to 0 and is not set on construction, so a new collector sees a huge
		// elapsed time. The cap turns that into 2 available at once.
		long time = (System.currentTimeMillis() - bonusTime) / BONUS_TERM;
		if ( time > BONUS_MAX ) {
			time = BONUS_MAX;
		}
		return time;
	}
	private boolean isNowBonasable(CurrentState state) {
		return (state.now() - bonusTime) > BONUS_TERM;
	}
	
	private transient String name;
	/**
	 * Wall-clock milliseconds of the last collection. Unlike name, it is saved with the building.
	 */
	private long bonusTime;
	/**
	 * 20 minutes in milliseconds. The wait message repeats this value as a literal, so both must
	 * change together.
	 */
	final private static transient long BONUS_TERM = 1000 * 60 * 20;
	final private static int BONUS_MAX = 2;
	private static final long serialVersionUID = 1L;
}
