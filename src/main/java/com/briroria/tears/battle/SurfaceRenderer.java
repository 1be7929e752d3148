/*
 * Draws the scene onto an Android SurfaceView. The surface callbacks record the holder and size,
 * draw locks the canvas and hands it with that size to SceneRenderer, and update passes the size
 * to the scene's onTouch. Both draw and update do nothing while the surface is inactive, which
 * setActive controls.
 */
package com.briroria.tears.battle;

import android.content.Context;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.lantafen.android.tool.DebugLog;
import com.lantafen.dungeon.InputState;
import com.briroria.tears.core.CurrentState;
import com.briroria.tears.stage.SceneRenderer;

public class SurfaceRenderer extends RenderSurface implements SurfaceHolder.Callback {
    private int surfaceHeight;
    private int surfaceWidth;
    private boolean visible;
    private SurfaceHolder holder;
    SceneRenderer scene;

    public SurfaceRenderer(CurrentState currentState) {
        super(currentState);
        scene = new SceneRenderer(currentState);
    }

    @Override
    protected void draw() {
        if (this.visible) {
            // Read into a local once, so the same holder is locked and unlocked even if
            // surfaceDestroyed clears the field meanwhile; a null holder skips the frame.
            SurfaceHolder surfaceHolder = this.holder;
            if (surfaceHolder != null) {
                Canvas canvas = null;
                try {
                    canvas = surfaceHolder.lockCanvas();
                    scene.draw(canvas, this.surfaceWidth, this.surfaceHeight);
                } catch (Throwable th) {
                    DebugLog.exception(th);
                } finally {
                    if (canvas != null) {
                        surfaceHolder.unlockCanvasAndPost(canvas);
                    }
                }
            }
        }
    }

    @Override
    public View createView(Context ctx) {
        SurfaceView myView = new SurfaceView(ctx);
        myView.setZOrderMediaOverlay(false);
        myView.getHolder().addCallback(this);
        return myView;
    }

    @Override
    public boolean isActive() {
        return this.visible;
    }

    @Override
    public void setActive(boolean active) {
        // Pending input state is cleared on each switch between active and inactive.
        InputState.reset();
        this.visible = active;
    }

    @Override
    protected void update() {
        if (this.visible) {
            this.scene.onTouch(this.surfaceWidth, this.surfaceHeight);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        DebugLog.debug("SURFACE CHANGED");
        this.surfaceWidth = width;
        this.surfaceHeight = height;
        this.holder = holder;
        // The new size also goes to the shared state as floats.
        state.setViewSize((float) width, (float) height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder2) {
        DebugLog.debug("SURFACE CREATED");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder2) {
        DebugLog.debug("SURFACE DESTROYED");
        // Dropping the holder makes later draws skip until surfaceChanged supplies a new one.
        this.holder = null;
    }
}
