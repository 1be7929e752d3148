/*
 * Steps through a talking item's entries one at a time. A bottom panel shows the speaker as a
 * title, a separator and a wrapped description, with an optional expression image above the panel.
 * onInitialize creates a ScreenStage whose touch-up calls refreshContent. It then adds the image
 * actor, the background and finally the table. buildLayout has to run last because it calls
 * refreshContent at once, and that call needs imageActor. Each refresh asks item for its next
 * entry; when none is left, it hands onDismiss to runInScene and clears the image.
 */
package com.briroria.tears.common.ui.scene;

import com.lantafen.dungeon.dataholder.Talking;
import com.lantafen.dungeon.gdxui.actor.UiBackground;
import com.lantafen.gdx.actor.TextureRegionActor;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.briroria.tears.battle.GameApplication;
import com.briroria.tears.core.Config;
import com.kotcrab.vis.ui.widget.Separator;
import com.kotcrab.vis.ui.widget.VisLabel;
import com.kotcrab.vis.ui.widget.VisTable;

public class ItemDetailScene extends BaseScene2 {
    private GameApplication game2;
    private Talking item;
    private Runnable onDismiss;
    private VisLabel titleLabel;
    private VisLabel descriptionLabel;
    private Stage stage;
    private TextureRegionActor imageActor;
    private float padding;
    /**
     * Height of the bottom panel: 150 scaled by Config.offsetX. The image sits directly above it.
     */
    private float panelHeight;

    public ItemDetailScene(GameApplication game2, Talking item, Runnable onDismiss) {
        super(game2);
        this.game2 = game2;
        this.item = item;
        this.onDismiss = onDismiss;
        padding = Config.fontSize;
        panelHeight = 150f * Config.offsetX;
    }

    private void buildLayout(Stage stage) {
        VisTable layout = new VisTable();
        layout.setBounds(0, 0, stage.getWidth(), panelHeight);
        titleLabel = new VisLabel("");
        layout.add(titleLabel).padLeft(padding * 2).padRight(padding * 2).padTop(padding).expandX().fill();
        layout.row();
        layout.add(new Separator()).padLeft(padding * 2).padRight(padding * 2).padTop(padding).padBottom(padding).expandX().fill();
        layout.row();
        descriptionLabel = new VisLabel("");
        descriptionLabel.setWrap(true);
        descriptionLabel.setAlignment(Align.topLeft);
        layout.add(descriptionLabel).padLeft(padding * 2).padRight(padding * 2).padBottom(padding).expand().fill();
        stage.addActor(layout);
        // Shows the first entry at once. This needs the two labels made just above and the
        // imageActor made in onInitialize.
        refreshContent();
    }

    final void refreshContent() {
        // Each call asks item for its next entry, so every touch on the stage moves the dialogue
        // forward.
        Talking.Speaking content = item.nextSpeaking();
        // When no entry is left, the dismiss callback goes to runInScene and the image is cleared.
        // The labels keep their last text.
        if (content == null) {
            game2.runInScene(onDismiss);
            imageActor.setRegion(null);
            return;
        }
        titleLabel.setText(content.getSpeaker());
        descriptionLabel.setText(content.getContent());
        boolean drawImage = false;
        // The expression name picks an atlas region. A null name, or a name the atlas lacks,
        // leaves drawImage false, and the image is cleared below.
        if (content.getExpression() != null) {
            TextureAtlas.AtlasRegion region = game2.getAtlas().findRegion(content.getExpression());
            if (region != null) {
                TextureRegion fullRegion = new TextureRegion(region);
                TextureRegion textureRegion = fullRegion;
                // The filter is set on the shared texture, so it applies to every region packed in
                // the same atlas page.
                fullRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                float infoWidth = textureRegion.getRegionWidth();
                float infoHeight = textureRegion.getRegionHeight();
                // Scale the image to fill the space above the panel, keeping its aspect ratio.
                float height = stage.getHeight() - panelHeight - Config.lineSpacing * 2;
                imageActor.setRegion(textureRegion);
                // The width keeps the region's aspect ratio. For example, a 200x400 region given a
                // height of 500 gets a width of 200 * 500 / 400 = 250.
                imageActor.setSize(infoWidth * height / infoHeight, height);
                drawImage = true;
            }
        }
        // Clears any image left from the previous entry when this entry shows none.
        if (!drawImage) imageActor.setRegion(null);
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
        // ScreenStage sends every touch-up to refreshContent, which is how the user moves from
        // entry to entry.
        stage = new ScreenStage(this, new ScreenViewport());
        addStage(stage);
        imageActor = new TextureRegionActor(null);
        // Placed just above the panel and inset by two line spacings, the same inset
        // refreshContent takes off the image height.
        imageActor.setPosition(Config.lineSpacing * 2, panelHeight);
        stage.addActor(imageActor);
        Actor background = new UiBackground(game2.getShapeRenderer());
        background.setBounds(0, 0, stage.getWidth(), panelHeight);
        stage.addActor(background);
        buildLayout(stage);
    }

    @Override
    public void dispose() {
        super.dispose();
    }
}
