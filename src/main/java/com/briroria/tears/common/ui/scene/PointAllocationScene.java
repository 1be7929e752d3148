/*
 * Shows a stat point allocation table. It has a points-available line, then five rows, each with a
 * translated stat name, a base value, a bonus label and plus and minus buttons, and finally an
 * apply button. Base values are turned into strings once in onInitialize and never rewritten. The
 * points line and the bonus labels are rewritten by refreshLabels, which reads statSource afresh
 * on each call. Every button listener is built with this scene. refreshLabels may only run after
 * onInitialize has created the labels.
 */
package com.briroria.tears.common.ui.scene;

import com.lantafen.dungeon.dataholder.CharacterStats;
import com.lantafen.dungeon.gdxui.actor.UiBackground;
import com.lantafen.gdx.Messages;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.briroria.tears.battle.GameApplication;
import com.briroria.tears.core.Config;
import com.kotcrab.vis.ui.widget.VisLabel;
import com.kotcrab.vis.ui.widget.VisTable;
import com.kotcrab.vis.ui.widget.VisTextButton;

import functional.Acceptor;

public class PointAllocationScene extends com.briroria.tears.common.ui.scene.GameStage {
    private VisLabel pointsLabel;
    private VisLabel strengthLabel;
    private VisLabel vitalityLabel;
    private VisLabel agilityLabel;
    private VisLabel evasionLabel;
    private VisLabel intelligenceLabel;
    /**
     * Package-visible, unlike the labels, as is onChange. refreshLabels reads it on every call.
     */
    CharacterStats statSource;
    Acceptor<CharacterStats> onChange;
    private float padding;

    public PointAllocationScene(GameApplication game2, CharacterStats stats, Acceptor<CharacterStats> onChange) {
        super(game2, new ScreenViewport());
        statSource = stats;
        this.onChange = onChange;
        padding = Config.fontSize;
    }

    /**
     * Rewrites the points line and the five bonus labels. A bonus above zero is white; zero or
     * less is gray. For example, getEvasion() of 2 shows "+ 2" in white, and 0 shows "+ 0" in
     * gray.
     */
    final void refreshLabels() {
        // The point count comes from getMaxHp and fills the {0} slot of the translated message.
        pointsLabel.setText(Messages.translate("{0}포인트를사용할수있습니다", statSource.getMaxHp()));
        // Bonus getters by row: strength uses getLevel, vitality getAgility, agility
        // getMagicDefence, evasion getEvasion and intelligence getIntelligence.
        strengthLabel.setText("+ " + statSource.getLevel());
        strengthLabel.setColor(statSource.getLevel() > 0 ? Color.WHITE : Color.GRAY);
        vitalityLabel.setText("+ " + statSource.getAgility());
        vitalityLabel.setColor(statSource.getAgility() > 0 ? Color.WHITE : Color.GRAY);
        agilityLabel.setText("+ " + statSource.getMagicDefence());
        agilityLabel.setColor(statSource.getMagicDefence() > 0 ? Color.WHITE : Color.GRAY);
        evasionLabel.setText("+ " + statSource.getEvasion());
        evasionLabel.setColor(statSource.getEvasion() > 0 ? Color.WHITE : Color.GRAY);
        intelligenceLabel.setText("+ " + statSource.getIntelligence());
        intelligenceLabel.setColor(statSource.getIntelligence() > 0 ? Color.WHITE : Color.GRAY);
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
        // Leaves a strip of Config.buttonSize plus the top bar at the top of the screen. For
        // example, a height of 720, a button size of 80 and a border of 4 give 636.
        float contentHeight = getHeight() - Config.buttonSize - UiBackground.topBarHeight;
        Actor background = new UiBackground(game.getShapeRenderer());
        background.setBounds(0, 0, getWidth(), contentHeight);
        addActor(background);
        VisTable table = new VisTable();
        // The table uses the background's bounds and adds horizontal padding inside them.
        table.padLeft(padding).padRight(padding);
        table.setBounds(0, 0, getWidth(), contentHeight);
        pointsLabel = new VisLabel("");
        // The table has five columns: name, base value, bonus, plus and minus. The points line and
        // the apply button span all five.
        table.add(pointsLabel).colspan(5).expand();
        table.row();
        strengthLabel = new VisLabel("");
        table.add(new VisLabel(Messages.translate("힘"))).expand();
        // A string snapshot of getMaxMp taken here. Nothing in this class updates it later.
        table.add(new VisLabel("" + statSource.getMaxMp())).expand();
        table.add(strengthLabel).expand();
        Actor strengthUpButton = new VisTextButton("+");
        // Each listener is given the scene itself, which gives it package access to statSource,
        // onChange and refreshLabels.
        strengthUpButton.addListener(new StrengthUpListener(this));
        table.add(strengthUpButton).expand().pad(padding).fill();
        Actor strengthDownButton = new VisTextButton("-");
        strengthDownButton.addListener(new StrengthDownListener(this));
        table.add(strengthDownButton).expand().pad(padding).fill();
        table.row();
        vitalityLabel = new VisLabel("");
        table.add(new VisLabel(Messages.translate("체력"))).expand();
        // The vitality row's base value comes from getStrength. The rows below use getDefence,
        // getSpeed and getLuck in turn.
        table.add(new VisLabel("" + statSource.getStrength())).expand();
        table.add(vitalityLabel).expand();
        Actor vitalityUpButton = new VisTextButton("+");
        vitalityUpButton.addListener(new VitalityUpListener(this));
        table.add(vitalityUpButton).expand().pad(padding).fill();
        Actor vitalityDownButton = new VisTextButton("-");
        vitalityDownButton.addListener(new VitalityDownListener(this));
        table.add(vitalityDownButton).expand().pad(padding).fill();
        table.row();
        agilityLabel = new VisLabel("");
        table.add(new VisLabel(Messages.translate("민첩"))).expand();
        table.add(new VisLabel("" + statSource.getDefence())).expand();
        table.add(agilityLabel).expand();
        Actor agilityUpButton = new VisTextButton("+");
        agilityUpButton.addListener(new AgilityUpListener(this));
        table.add(agilityUpButton).expand().pad(padding).fill();
        Actor agilityDownButton = new VisTextButton("-");
        agilityDownButton.addListener(new AgilityDownListener(this));
        table.add(agilityDownButton).expand().pad(padding).fill();
        table.row();
        evasionLabel = new VisLabel("");
        table.add(new VisLabel(Messages.translate("회피"))).expand();
        table.add(new VisLabel("" + statSource.getSpeed())).expand();
        table.add(evasionLabel).expand();
        Actor evasionUpButton = new VisTextButton("+");
        evasionUpButton.addListener(new EvasionUpListener(this));
        table.add(evasionUpButton).expand().pad(padding).fill();
        Actor evasionDownButton = new VisTextButton("-");
        evasionDownButton.addListener(new EvasionDownListener(this));
        table.add(evasionDownButton).expand().pad(padding).fill();
        table.row();
        intelligenceLabel = new VisLabel("");
        table.add(new VisLabel(Messages.translate("지능"))).expand();
        table.add(new VisLabel("" + statSource.getLuck())).expand();
        table.add(intelligenceLabel).expand();
        Actor intelligenceUpButton = new VisTextButton("+");
        intelligenceUpButton.addListener(new IntelligenceUpListener(this));
        table.add(intelligenceUpButton).expand().pad(padding).fill();
        Actor intelligenceDownButton = new VisTextButton("-");
        intelligenceDownButton.addListener(new IntelligenceDownListener(this));
        table.add(intelligenceDownButton).expand().pad(padding).fill();
        table.row();
        Actor buttonOk = new VisTextButton(Messages.translate("스테이터스적용"));
        // ConfirmListener gets the scene too, so onChange can be reached through it.
        buttonOk.addListener(new ConfirmListener(this));
        table.add(buttonOk).colspan(5).expand().pad(padding).fill();
        // Runs only after all six labels exist. An earlier call would meet null label fields.
        refreshLabels();
        // Added after the background, so it draws on top and is hit-tested first.
        addActor(table);
    }
}
