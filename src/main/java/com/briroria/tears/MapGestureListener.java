/*
 * Turns map gestures into game input: scroll distances go to the shared InputState, and taps made
 * outside a place either enter it or are passed to the current place's onDrag.
 */
package com.briroria.tears;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.lantafen.dungeon.InputState;
import com.lantafen.dungeon.ui.HudLayout;
import com.briroria.tears.core.CurrentState;

class MapGestureListener extends GestureDetector.SimpleOnGestureListener {
	final CurrentState state;

	MapGestureListener(CurrentState state) {
		this.state = state;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true claims the gesture, so the detector goes on to deliver later scroll and
		// tap events.
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Each scroll event overwrites the shared static lastPosition with that step's distance.
		InputState.lastPosition = new InputState.Vector22(distanceX, distanceY);
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {
		// Taps are ignored while inside a place; the action button rectangle comes from the
		// viewport size truncated to whole pixels.
		if (!state.isInPlace()) {
			if (HudLayout.actionButton(
					(int) state.getViewport().width(),
					(int) state.getViewport().height()
			).contains(event.getX(), event.getY())) {
				state.enterCurrentPlace();
			} else {
				state.getCurrentPlace().onDrag(event.getX(), event.getY());
			}
		}

		return true;
	}
}
