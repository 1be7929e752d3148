/*
 * Drawable that outlines its bounds as a one-pixel rectangle using a ShapeRenderer, drawn in the
 * middle of a batch. The batch is paused while the shape renderer draws, then resumed so later
 * batch drawing carries on.
 */
package com.lantafen.gdx.drawable;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;

public class RectOutlineDrawable extends BaseDrawable {

    private ShapeRenderer shapeRenderer;
    private Color color;
    private boolean blended;

    public RectOutlineDrawable(ShapeRenderer shapeRenderer, Color color) {
        this.shapeRenderer = shapeRenderer;
        this.color = color;
        // Blending is decided once here from the color's alpha; changing the alpha of the same
        // Color object later does not switch blending on or off.
        this.blended = color.a < 1f;
    }

    @Override
    public void draw(Batch batch, float x, float y, float width, float height) {
        // The batch must end before the ShapeRenderer begins, because the two cannot both be
        // drawing at once.
        batch.end();
        if (blended) {
            Gdx.gl.glEnable(GL20.GL_BLEND);
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }
        // Copying both matrices makes the outline land in the same space as the batch's sprites.
        shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
        shapeRenderer.setTransformMatrix(batch.getTransformMatrix());
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);

        shapeRenderer.setColor(color);
        shapeRenderer.rect(x, y, width, height);
        shapeRenderer.end();


        // Blending is turned off again only in the case that turned it on here.
        if (blended) {
            Gdx.gl.glDisable(GL20.GL_BLEND);
        }
        batch.begin();
    }
}
