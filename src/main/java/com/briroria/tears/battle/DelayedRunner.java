package com.briroria.tears.battle;

import com.lantafen.tool.ThreadUtils;

/**
 * Starts the task only after the state reports started, and only if no later start2() or stop()
 * has changed startTime.
 */
class DelayedRunner extends Thread {
    final RenderSurface renderer;
    final Runnable task;
    final long startTime;

    DelayedRunner(RenderSurface surface, long time, Runnable task) {

        this.renderer = surface;
        this.startTime = time;
        this.task = task;
    }

    @Override
    public void run() {
        // Wait until the state is started, unless a newer start request replaced this one
        while (!this.renderer.state.isStarted() && this.startTime == this.renderer.startTime) {
            ThreadUtils.sleep(100L);
        }
        // Check again, because the loop also ends when startTime changes, not only when the state
        // starts.
        if (this.startTime == this.renderer.startTime) {
            this.task.run();
        }
    }
}
