/*
 * Keeps a fixed minimum width and height on a texture-region drawable. Each time a non-null region
 * is set, the drawable's own minimum size from the superclass is replaced with the stored values.
 */
package com.lantafen.gdx.actor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class MinSizeTextureRegionDrawable extends TextureRegionDrawable {

    private float minWidth;
    private float minHeight;

    /**
     * Both fields are assigned before setRegion because the override reads them; called the other
     * way round, the minimums would still be 0.
     */
    public MinSizeTextureRegionDrawable(TextureRegion region, float minWidth, float minHeight) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        setRegion(region);
    }

    @Override
    public void setRegion(TextureRegion region) {
        super.setRegion(region);
        // A null region leaves the superclass's minimum size untouched.
        if (region != null) {
            setMinWidth(minWidth);
            setMinHeight(minHeight);
        }
    }
}
