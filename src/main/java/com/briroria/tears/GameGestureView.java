/*
 * Game touch layer: a TouchOverlayView driven by a GestureDetector whose MapGestureListener acts
 * on the same CurrentState.
 */
package com.briroria.tears;

import android.content.Context;
import android.view.GestureDetector;

import com.briroria.tears.common.ui.view.TouchOverlayView;
import com.briroria.tears.core.CurrentState;

public class GameGestureView extends TouchOverlayView {
	public GameGestureView(Context context, CurrentState state) {
		super(
				context, state,
				new GestureDetector(context, new MapGestureListener(state))
		);
	}
}
