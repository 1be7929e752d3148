package com.briroria.android.util;

import android.app.Activity;

import com.lantafen.android.ui.Toasts;

/**
 * Shows the message as a toast and finishes the activity.
 */
final class FinishActivityRunnable implements Runnable {
    final Activity activity;
    final String message;

    FinishActivityRunnable(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toasts.showToast(activity, message);
        activity.finish();
    }
}
