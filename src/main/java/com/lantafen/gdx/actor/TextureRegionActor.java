/*
 * Scene2d actor that draws one texture region in its bounds, following its position, origin, scale
 * and rotation, tinted by its color and faded by parent alpha.
 */
package com.lantafen.gdx.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class TextureRegionActor extends Actor {

    private TextureRegion region;

    public TextureRegionActor(TextureRegion region) {
        this.region = region;
    }

    /**
     * A null region is allowed and makes draw skip the actor.
     */
    public void setRegion(TextureRegion region) {
        this.region = region;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (region != null) {
            // The batch color stays tinted after drawing. Alpha is the actor's alpha times
            // parentAlpha, so 0.5 inside a 0.5 parent draws at 0.25.
            batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
            batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        }
    }
}
