package com.briroria.tears.common.ui.scene;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Stage that gives every touch-up to the item scene and consumes it by returning true.
 */
class ScreenStage extends Stage {
    final ItemDetailScene scene;

    ScreenStage(ItemDetailScene scene, Viewport viewport) {
        super(viewport);
        this.scene = scene;
    }

    // Any touch on the stage advances to the next entry.
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        scene.refreshContent();
        return true;
    }
}
