/*
 * Base for single-stage screens. It passes the application's input multiplexer and the given
 * viewport to the stage screen, and keeps the application for subclasses.
 */
package com.briroria.tears.common.ui.scene;

import com.lantafen.gdx.screen.StageScreen;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.briroria.tears.battle.GameApplication;

public abstract class GameStage extends StageScreen {
    protected GameApplication game;

    public GameStage(GameApplication game2, Viewport viewport) {
        super(game2.getInputMux(), viewport);
        this.game = game2;
    }
}
