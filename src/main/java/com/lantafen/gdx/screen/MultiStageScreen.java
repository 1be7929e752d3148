/*
 * Screen made of several Stages that share one input multiplexer. Subclasses register stages with
 * addStage, which adds them to the list and to the multiplexer. Resize, act and draw go to every
 * stage in the order added. onInitialize runs once, on the first draw after VisUI is loaded.
 */
package com.lantafen.gdx.screen;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.kotcrab.vis.ui.VisUI;

public abstract class MultiStageScreen implements ManagedScreen {

    private boolean initialized;

    private InputMultiplexer inputMultiplexer;

    private Array<Stage> stages;

    public MultiStageScreen(InputMultiplexer inputMultiplexer) {
        this.inputMultiplexer = inputMultiplexer;
        this.stages = new Array<>();
    }

    @Override
    public void resize(int width, int height) {
        for (int i = 0; i < stages.size; i++) {
            // The last argument false leaves each camera where it is, unlike StageScreen, which
            // recenters.
            stages.get(i).getViewport().update(width, height, false);
        }
    }

    protected void addStage(Stage stage) {
        stages.add(stage);
        inputMultiplexer.addProcessor(stage);
    }

    @Override
    public void act() {
        for (int i = 0; i < stages.size; i++) {
            Stage stage = stages.get(i);
            stage.act();
        }
    }

    /**
     * Besides unregistering the stage, this disposes it, so a removed stage must not be reused.
     */
    protected void removeStage(Stage stage) {
        stages.removeValue(stage, true);
        inputMultiplexer.removeProcessor(stage);
        stage.dispose();
    }

    @Override
    public void dispose() {
        synchronized (stages) {
            // Walks backwards because removeStage shrinks the array; going forwards would skip
            // every other stage.
            for (int i = stages.size - 1; i > -1; i--) {
                removeStage(stages.get(i));
            }
        }
    }

    @Override
    public void draw() {
        // Until VisUI is loaded, onInitialize is put off and stages are drawn without it; the flag
        // stops it from running twice.
        if (!initialized && VisUI.isLoaded()) {
            initialized = true;

            onInitialize();
        }

        for (int i = 0; i < stages.size; i++) {
            stages.get(i).draw();
        }
    }

    protected abstract void onInitialize();

}
