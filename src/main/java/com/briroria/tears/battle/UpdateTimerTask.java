/*
 * Calls the renderer's update on each timer tick and logs any throwable, since an uncaught one
 * would end the java.util.Timer thread and stop later ticks.
 */
package com.briroria.tears.battle;

import com.lantafen.android.tool.DebugLog;

import java.util.TimerTask;

class UpdateTimerTask extends TimerTask {
    final TimerLoop owner;

    UpdateTimerTask(TimerLoop owner) {

        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            this.owner.renderer.update();
        } catch (Throwable th) {
            DebugLog.exception(th);
        }
    }
}
