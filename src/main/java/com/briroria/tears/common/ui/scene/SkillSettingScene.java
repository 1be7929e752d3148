/*
 * Builds a stage for editing skills that reports itself as animated and blocking. onInitialize
 * stacks a UiBackground and a SkillSettingView over the same area. The view gets the shared
 * SkillPanelData and the callback that will receive it. The scene only forwards these two objects
 * and keeps no other state.
 */
package com.briroria.tears.common.ui.scene;

import com.lantafen.dungeon.gdxui.actor.UiBackground;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.briroria.tears.battle.GameApplication;
import com.briroria.tears.common.ui.widget.SkillSettingView;
import com.briroria.tears.core.Config;

import functional.Acceptor;

public class SkillSettingScene extends GameStage {
    private SkillPanelData data;
    private Acceptor<SkillPanelData> callback;
    
    public SkillSettingScene(GameApplication game,
                             SkillPanelData data,
                             Acceptor<SkillPanelData> callback) {
        super(game, new ScreenViewport());
        
        this.data = data;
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
        // Content height leaves room for the button row and the background's top bar; with height
        // 800, button size 64 and bar 40, both actors get 696.
        float actualHeight = getHeight() - Config.buttonSize - UiBackground.topBarHeight;
        
        Actor backgroundImage = new UiBackground(game.getShapeRenderer());
        backgroundImage.setBounds(0, 0, getWidth(), actualHeight);
        // Added before the view, so scene2d draws it underneath the view.
        addActor(backgroundImage);
        
        SkillSettingView speciesView = new SkillSettingView(game, data, callback);
        speciesView.setBounds(0, 0, getWidth(), actualHeight);
        addActor(speciesView);
    }
}
