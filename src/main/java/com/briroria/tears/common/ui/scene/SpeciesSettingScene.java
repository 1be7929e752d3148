/*
 * Builds a stage for choosing a species that reports itself as animated and blocking. onInitialize
 * places a UiBackground and a SpeciesSettingView in the same rectangle. The view receives the list
 * of PlayerNotice entries and the callback that gets the chosen one. The scene keeps only these
 * two references for the view.
 */
package com.briroria.tears.common.ui.scene;

import com.lantafen.dungeon.gdxui.actor.UiBackground;
import com.lantafen.dungeon.obj.catalog.PlayerNotice;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.briroria.tears.battle.GameApplication;
import com.briroria.tears.common.ui.widget.SpeciesSettingView;
import com.briroria.tears.core.Config;

import functional.Acceptor;

public class SpeciesSettingScene extends GameStage {
    private Array<PlayerNotice> species;
    private Acceptor<PlayerNotice> callback;
    
    public SpeciesSettingScene(GameApplication game,
                               Array<PlayerNotice> species,
                               Acceptor<PlayerNotice> callback) {
        super(game, new ScreenViewport());
    
        this.species = species;
        this.callback = callback;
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
        // The height left after the button row and the background's top bar is shared by both
        // actors, which sit at the bottom-left corner.
        float actualHeight = getHeight() - Config.buttonSize - UiBackground.topBarHeight;
    
        Actor backgroundImage = new UiBackground(game.getShapeRenderer());
        backgroundImage.setBounds(0, 0, getWidth(), actualHeight);
        // Adding the background first keeps it behind the view in draw order.
        addActor(backgroundImage);
    
        SpeciesSettingView speciesView = new SpeciesSettingView(game, species, callback);
        speciesView.setBounds(0, 0, getWidth(), actualHeight);
        addActor(speciesView);
    }
}
