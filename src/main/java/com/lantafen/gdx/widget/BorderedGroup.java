/*
 * Container that draws a rectangle outline around its bounds before its child. It can use a
 * caller's ShapeRenderer, or create and own one.
 */
package com.lantafen.gdx.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Container;

public class BorderedGroup extends Container {

    private Color borderColor;

    private ShapeRenderer shapeRenderer;

    private boolean ownsShapeRenderer;

    public BorderedGroup(Color color, ShapeRenderer shapeRenderer) {
        // A null color falls back to black.
        this.borderColor = color != null ? color : Color.BLACK;
        this.shapeRenderer = shapeRenderer;
        // Only a null renderer makes this group the owner; a renderer from the caller is never
        // disposed here.
        this.ownsShapeRenderer = shapeRenderer == null;
    }

    @Override
    protected void setStage(Stage stage) {
        super.setStage(stage);
        // Leaving the stage frees an owned renderer. If the group is drawn again, draw makes a new
        // one.
        if (stage == null && ownsShapeRenderer && shapeRenderer != null) {
            shapeRenderer.dispose();
            shapeRenderer = null;
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The batch is paused because the ShapeRenderer cannot draw while the batch is drawing. It
        // resumes before the child draws through the batch.
        batch.end();
        if (shapeRenderer == null) shapeRenderer = new ShapeRenderer();
        shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
        shapeRenderer.setTransformMatrix(batch.getTransformMatrix());
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        shapeRenderer.setColor(borderColor);
        // The rectangle uses the group's position in its parent's coordinates, under the batch's
        // current transform.
        shapeRenderer.rect(getX(), getY(), getWidth(), getHeight());
        shapeRenderer.end();
        batch.begin();

        super.draw(batch, parentAlpha);
    }
}
