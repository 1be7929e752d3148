package com.briroria.android.util;

import android.view.View;

import com.lantafen.tool.ThreadUtils;

/**
 * Waits on its own thread until the view has been laid out, then runs the routine on that thread.
 */
final class ViewInitWaiter extends Thread {
    final View view;
    final Runnable routine;

    ViewInitWaiter(View view, Runnable routine) {
        this.view = view;
        this.routine = routine;
    }

    @Override
    public void run() {
        while (!view.isLaidOut()) {
            ThreadUtils.sleep(50);
        }
        routine.run();
    }
}
