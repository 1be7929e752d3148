/*
 * Shows a blocking, animated full-width stage with a background and a disposition setting view on
 * top of it. The constructor only stores the disposition list and the selection callback. The
 * actors are built later in onInitialize, so both values must be set by then. The setting view
 * gets the list and the callback as they were passed and handles the choice itself.
 */
package com.briroria.tears.common.ui.scene;

import com.lantafen.dungeon.gdxui.actor.UiBackground;
import com.lantafen.dungeon.obj.catalog.SkillEntry;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.briroria.tears.battle.GameApplication;
import com.briroria.tears.common.ui.widget.DispositionSettingView;
import com.briroria.tears.core.Config;

import functional.Acceptor;

public class DispositionScene extends com.briroria.tears.common.ui.scene.GameStage {
    private Array<SkillEntry> dispositions;
    private Acceptor<SkillEntry> onSelect;

    public DispositionScene(GameApplication game, Array<SkillEntry> dispositionList, Acceptor<SkillEntry> onSelect) {
        super(game, new ScreenViewport());
        this.dispositions = dispositionList;
        this.onSelect = onSelect;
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
        // Leaves a strip of Config.buttonSize plus the top bar at the top of the screen. The
        // background and the setting view share these bounds.
        float contentHeight = getHeight() - Config.buttonSize - UiBackground.topBarHeight;
        Actor background = new UiBackground(this.game.getShapeRenderer());
        background.setBounds(0, 0, getWidth(), contentHeight);
        addActor(background);
        // The view is added after the background, so it draws above it and scene2d hit-tests it
        // first.
        Actor settingView = new DispositionSettingView(game, dispositions, onSelect);
        settingView.setBounds(0, 0, getWidth(), contentHeight);
        addActor(settingView);
    }
}
