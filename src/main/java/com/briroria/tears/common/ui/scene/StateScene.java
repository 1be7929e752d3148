/*
 * Shows the player's status in a blocking, animated stage. onInitialize places a UiBackground and
 * a StateView built from the PlayerStatus and RunState. The StateView is wrapped in a ClosablePane
 * sized to the same area. Closing the pane is the only path to onClose, which runs through
 * game.runInScene.
 */
package com.briroria.tears.common.ui.scene;

import com.lantafen.dungeon.dataholder.RunState;
import com.lantafen.dungeon.dataholder.PlayerStatus;
import com.lantafen.dungeon.gdxui.actor.UiBackground;
import com.lantafen.gdx.widget.ClosablePane;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.briroria.tears.battle.GameApplication;
import com.briroria.tears.common.ui.widget.StateView;
import com.briroria.tears.core.Config;

public class StateScene extends GameStage {
    private PlayerStatus state;
    private RunState info;
    private Runnable onClose;
    
    public StateScene(GameApplication game,
                      PlayerStatus state,
                      RunState info,
                      Runnable onClose) {
        super(game, new ScreenViewport());
        
        this.state = state;
        this.info = info;
        this.onClose = onClose;
    }

    @Override
    public boolean isAnimated() {
        return true;
    }
    
    @Override
    public boolean isBlocking() {
        return true;
    }
    
    @Override
    protected void onInitialize() {
        // Same layout rule as the other setting scenes: full width, with the height reduced by the
        // button size and the top bar height.
        float actualHeight = getHeight() - Config.buttonSize - UiBackground.topBarHeight;
        
        Actor backgroundImage = new UiBackground(game.getShapeRenderer());
        backgroundImage.setBounds(0, 0, getWidth(), actualHeight);
        addActor(backgroundImage);
    
        StateView speciesView = new StateView(game, state, info);
    
        // The pane gets the font size and a horizontal spacing of thirty offsetX units; its close
        // action defers onClose through runInScene instead of calling it at once.
        ClosablePane iconActor = new ClosablePane(speciesView,
                Config.fontSize,
                Config.offsetX * 30.0F,
                () -> game.runInScene(onClose));
        iconActor.setBounds(0, 0, getWidth(), actualHeight);
        addActor(iconActor);
    }
}
