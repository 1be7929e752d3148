/*
 * Reports pinch gestures from TouchOverlayView into InputState, ignoring them while the overlay's
 * scaling flag shows the touch began on a HUD control.
 */
package com.briroria.tears.common.ui.view;

import android.view.ScaleGestureDetector;

import com.lantafen.dungeon.InputState;

class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    ScaleListener(final TouchOverlayView v) {
        view = v;
    }

    @Override
    public boolean onScale(final ScaleGestureDetector detector) {
        if (!view.scaling) {
            view.lastScaleTime = System.currentTimeMillis();
            InputState.lastVelocity = new InputState.Vector32(detector.getFocusX(),
                detector.getFocusY(), detector.getScaleFactor());
        }

        // Returning true makes the detector measure each scale factor from the previous event
        // instead of accumulating it.
        return true;
    }

    final TouchOverlayView view;
}
