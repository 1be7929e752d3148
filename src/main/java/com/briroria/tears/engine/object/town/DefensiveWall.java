/*
 * An abstract wall that adds its getDefencePoint() to a Town's maximum defence on construction and
 * subtracts the same amount on destruction, resetting current defence each time. It draws a
 * coloured border and offers no actions.
 */
package com.briroria.tears.engine.object.town;

import android.graphics.Canvas;

import com.briroria.tears.core.BaseFlagTask;
import com.briroria.tears.core.CurrentState;
import com.briroria.tears.render.HudRenderer;

import lib.common.util.ActionItem;

import java.util.List;

public abstract class DefensiveWall extends UserBuilding {

	@Override
	public void draw(Canvas canvas, CurrentState currentState) {	
		HudRenderer.drawBorder(canvas, getBounds(), getLookColor());
	}
	@Override
	public List<ActionItem> getActions(CurrentState currentState) {
		return null;
	}
	
	@Override
	public boolean onConstructed(CurrentState state, BaseFlagTask flag) {
		// Flags that are not a Town are ignored, but construction still reports success.
		if ( flag instanceof Town ) {
			Town t = (Town)flag;
			
			t.setDefencePointMax(t.getDefencePointMax() + getDefencePoint());
			// Example: a maximum of 10 with a wall worth 5 becomes 15, then current defence is
			// reset. Destroying the wall brings the maximum back to 10.
			t.resetDefencePoint();
		}
		return true;
	}

	@Override
	public void onDestructed(CurrentState state, BaseFlagTask flag) {
		if ( flag instanceof Town ) {
			Town t = (Town)flag;
			
			t.setDefencePointMax(t.getDefencePointMax() - getDefencePoint());
			t.resetDefencePoint();
		}
	}	
	/**
	 * Both hooks must see the same value here, or building and removing walls leaves the maximum
	 * changed.
	 */
	abstract int getDefencePoint();
	abstract int getLookColor();
	
	private static final long serialVersionUID = 1L;
}
