/*
 * Choreographer callback that draws the owner's renderer and then re-posts itself, so once posted
 * it runs on every frame.
 */
package com.briroria.tears.battle;

import android.view.Choreographer;

import com.lantafen.android.tool.DebugLog;

class FrameLoop implements Choreographer.FrameCallback
{
    final TimerLoop owner;

    FrameLoop(TimerLoop owner)
    {
        this.owner = owner;
    }

    @Override
    public void doFrame(long frameTimeNanos)
    {
        // A draw failure is logged and swallowed, so the callback is still re-posted.
        try {
            owner.renderer.draw();
        }
        catch(Throwable t) {
            DebugLog.exception(t);
        }
        Choreographer.getInstance().postFrameCallback(this);
    }
}
