/*
 * Screen that is itself one Stage. It registers with the input multiplexer when built and
 * unregisters when disposed. onInitialize runs once on the first draw after VisUI is loaded.
 */
package com.lantafen.gdx.screen;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.kotcrab.vis.ui.VisUI;

public abstract class StageScreen extends Stage implements ManagedScreen {

    private boolean initialized;

    private InputMultiplexer inputMultiplexer;

    public StageScreen(InputMultiplexer inputMultiplexer, Viewport viewport) {
        super(viewport);
        this.inputMultiplexer = inputMultiplexer;
        inputMultiplexer.addProcessor(this);
    }

    @Override
    public void resize(int width, int height) {
        // True recenters the camera on each resize, so the viewport's origin is the bottom-left
        // corner.
        getViewport().update(width, height, true);
    }

    @Override
    public void act() {
        super.act();
    }

    @Override
    public void dispose() {
        // Unregistering comes before the stage's own dispose, so no input reaches a disposed
        // stage.
        inputMultiplexer.removeProcessor(this);
        super.dispose();
    }

    @Override
    public void draw() {
        // Skipped until VisUI is loaded; drawing still proceeds while initialization is put off.
        if (!initialized && VisUI.isLoaded()) {
            initialized = true;

            onInitialize();
        }

        super.draw();
    }

    protected abstract void onInitialize();

}
