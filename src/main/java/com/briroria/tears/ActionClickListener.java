/*
 * Click listener that runs a supplied Runnable each time the view is tapped; a null Runnable makes
 * taps do nothing.
 */
package com.briroria.tears;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final TearsMainActivity activity;
    final Runnable action;

    ActionClickListener(TearsMainActivity act, Runnable r) {
        activity = act;
        action = r;
    }

    @Override
    public void onClick(View view) {
        if (action != null) {
            action.run();
        }
    }
}
