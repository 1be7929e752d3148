/*
 * Builds a bottom panel for choosing where to enter a floor. The left half shows the floor name
 * and, for a positive depth, a translated level notice. The right half lists the floor's enter
 * actions with confirm and cancel buttons. onInitialize creates a plain stage and adds the
 * background, then the layout table, both panelHeight tall. The list holds each ActionItem's label
 * in the order of data.getFloorEnterActions(), so a selected list index is also an index into that
 * list. MoveConfirmListener depends on this.
 */
package com.briroria.tears.common.ui.scene;

import com.lantafen.dungeon.dataholder.FloorData;
import com.lantafen.dungeon.gdxui.actor.UiBackground;
import com.lantafen.gdx.Messages;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Value;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.briroria.tears.battle.GameApplication;
import com.briroria.tears.core.Config;
import com.kotcrab.vis.ui.widget.VisLabel;
import com.kotcrab.vis.ui.widget.VisList;
import com.kotcrab.vis.ui.widget.VisScrollPane;
import com.kotcrab.vis.ui.widget.VisTable;
import com.kotcrab.vis.ui.widget.VisTextButton;

import lib.common.util.ActionItem;
import functional.Acceptor;

import java.util.List;

public class MoveSelectScene extends BaseScene2 {
    /**
     * Package-visible so the confirm and cancel listeners can call runInScene through it.
     */
    GameApplication game3;
    private FloorData data;
    private Acceptor<Integer> onConfirm;
    private Runnable onDismiss;
    private float padding;
    private float panelHeight;

    public MoveSelectScene(GameApplication game, FloorData data, Acceptor<Integer> onConfirm, Runnable onDismiss) {
        super(game);
        this.game3 = game;
        this.data = data;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        padding = Config.fontSize;
        panelHeight = 150f * Config.offsetX;
    }

    private void buildLayout(Stage stage) {
        VisTable layout = new VisTable();
        layout.setBounds(0, 0, stage.getWidth(), panelHeight);
        VisTable infoTable = new VisTable();
        infoTable.left().top();
        infoTable.padLeft(padding * 2).padTop(padding).padBottom(padding);
        infoTable.setClip(true);
        infoTable.add(new VisLabel(data.getName())).expandX().fill().padBottom(padding);
        infoTable.row();
        infoTable.addSeparator().padBottom(padding);
        int depth = data.getDepth();
        // A depth of zero or less adds no notice row.
        if (depth > 0) {
            infoTable.row();
            // The depth fills the {0} slot of the translated message.
            Label depthLabel = new VisLabel(Messages.translate("이_던전에는_레벨이_{0}이상인_몬스터들이_출현합니다", depth));
            depthLabel.setWrap(true);
            infoTable.add(depthLabel).expandX().fill();
        }
        // Each half gets 50% of the layout width, and expandY lets both fill the panel height.
        layout.add(infoTable).width(Value.percentWidth(0.5f, layout)).expandY().fill();
        Table moveTable = new VisTable();
        moveTable.padRight(padding * 2).padLeft(padding * 2).padTop(padding).padBottom(padding);
        moveTable.setClip(true);
        moveTable.add(new VisLabel(Messages.translate("이동위치"))).colspan(2).expandX().fill().padBottom(padding);
        moveTable.row();
        VisList list = new VisList();
        List items = data.getFloorEnterActions();
        // Labels are copied in the same order as items, so each list position matches its
        // ActionItem.
        Array entries = new Array(items.size());
        for (ActionItem pair : (List<ActionItem>) items) {
            entries.add(pair.getLabel());
        }
        list.setItems(entries);
        // Preselects the last entry. With no entries the index passed is -1.
        list.setSelectedIndex(list.getItems().size - 1);
        ScrollPane listPane = new VisScrollPane(list);
        // Only vertical scrolling is enabled.
        listPane.setScrollingDisabled(true, false);
        // Layout runs first so the pane knows its scroll range. The next call then moves it to the
        // bottom, where the preselected last entry is.
        listPane.layout();
        listPane.setScrollPercentY(100);
        moveTable.add(listPane).colspan(2).expand().fill().padBottom(padding);
        moveTable.row();
        Actor buttonOK = new VisTextButton(Messages.translate("진입"));
        // The listener reads the list's selection when its runnable runs, not when it is built
        // here.
        buttonOK.addListener(new MoveConfirmListener(this, items, list));
        // Only the confirm button gets an explicit height of 50 scaled by Config.offsetX. The
        // cancel button shares its row.
        moveTable.add(buttonOK).fill().expandX().height(50f * Config.offsetX);
        Actor buttonCancel = new VisTextButton(Messages.translate("취소"));
        buttonCancel.addListener(new CancelListener(this));
        moveTable.add(buttonCancel).fill().expandX().padLeft(padding);
        layout.add(moveTable).width(Value.percentWidth(0.5f, layout)).expandY().fill();
        stage.addActor(layout);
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
        Stage stage = new Stage(new ScreenViewport());
        addStage(stage);
        Actor background = new UiBackground(game3.getShapeRenderer());
        background.setBounds(0, 0, stage.getWidth(), panelHeight);
        stage.addActor(background);
        buildLayout(stage);
    }

    @Override
    public void dispose() {
        super.dispose();
    }
}
