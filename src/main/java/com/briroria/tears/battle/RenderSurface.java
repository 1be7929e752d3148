/*
 * Base for a drawing surface driven by a background thread. start2 launches a DelayedRunner that
 * waits for the state to start and then runs TimerLoop, which installs the looper and the frame
 * timer that calls update. start2 and stop both lock on the surface, the same lock TimerLoop holds
 * while it sets the timer.
 */
package com.briroria.tears.battle;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.briroria.tears.core.CurrentState;

import java.util.Timer;

public abstract class RenderSurface {
    Looper looper;
    Timer frameTimer;
    /**
     * Identifies the current start request. stop sets it to 0, so a runner still waiting from an
     * earlier request drops its task.
     */
    long startTime;
    protected CurrentState state;

    public RenderSurface(CurrentState state2) {

        this.state = state2;
    }

    public void stop() {
        synchronized (this) {
            this.startTime = 0;
            // Before the loop thread has run there is no looper or timer to stop yet.
            if (this.looper != null) {
                this.looper.quit();
                this.looper = null;
            }
            if (this.frameTimer != null) {
                this.frameTimer.cancel();
                this.frameTimer = null;
            }
        }
    }

    public void start2(Context context) {
        synchronized (this) {
            // A null timer means no loop has been set up yet.
            if (this.frameTimer == null) {
                TimerLoop target = new TimerLoop(this);
                long currentTimeMillis = System.currentTimeMillis();
                this.startTime = currentTimeMillis;
                new DelayedRunner(this, currentTimeMillis, target).start();
            }
        }
    }

    public abstract View createView(Context context);

    public CurrentState getState() {
        return this.state;
    }

    public abstract boolean isActive();

    public abstract void setActive(boolean z);

    protected abstract void draw();

    protected abstract void update();
}
