/*
 * Runs on the DelayedRunner thread. Under the surface's lock it prepares a Looper, posts a
 * Choreographer frame callback, and schedules a daemon Timer that calls update every
 * Config.tileSize milliseconds starting now. It then stores the looper and loops until the looper
 * is quit.
 */
package com.briroria.tears.battle;

import android.os.Looper;
import android.view.Choreographer;

import com.briroria.tears.core.Config;

import java.util.Timer;

class TimerLoop implements Runnable {
    final RenderSurface renderer;

    TimerLoop(RenderSurface surface) {
        this.renderer = surface;
    }

    @Override
    public void run() {
        synchronized (this.renderer) {
            Looper.prepare();
            Choreographer.getInstance().postFrameCallback(new FrameLoop(this));
            RenderSurface surface = this.renderer;
            Timer timer = new Timer(true);
            surface.frameTimer = timer;
            surface.frameTimer.schedule(new UpdateTimerTask(this), 0L, Config.tileSize);
        }
        this.renderer.looper = Looper.myLooper();
        Looper.loop();
    }
}
