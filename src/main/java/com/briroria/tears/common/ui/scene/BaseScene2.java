/*
 * Base for multi-stage screens. It passes the application's input multiplexer to the screen and
 * keeps the application for subclasses.
 */
package com.briroria.tears.common.ui.scene;

import com.lantafen.gdx.screen.MultiStageScreen;
import com.briroria.tears.battle.GameApplication;

public abstract class BaseScene2 extends MultiStageScreen {
    protected GameApplication game;

    public BaseScene2(GameApplication game) {
        super(game.getInputMux());
        this.game = game;
    }
}
