/*
 * Scene2d actor that paints its bounds as a vertical colour gradient, darker at the bottom and
 * lighter at the top, with a flat bar of topBarHeight drawn just above them. It draws with a
 * ShapeRenderer while the stage batch is paused.
 */
package com.lantafen.dungeon.gdxui.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class UiBackground extends Actor
{
    /**
     * Static, so all instances share one bar height, and each constructor resets it to 20.
     */
    public static float topBarHeight;
    
    private Color barColor;
    private Color upperColor;
    private Color lowerColor;
    private ShapeRenderer renderer;
    
    public UiBackground(ShapeRenderer renderer)
    {
        this.renderer = renderer;
        barColor = new Color(0, 0, 0.3f, 1);
        upperColor = new Color(0, 0, 0.4f, 1);
        lowerColor = new Color(0, 0, 0.2f, 1);
        topBarHeight = 20;
    }
    @Override
    public void clear()
    {
        super.clear();
    }

    /**
     * ShapeRenderer 로 그리기 위해 batch 를 잠시 끝냈다가 다시 시작함.
     */
    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        batch.end();
        // Copying the batch matrices makes the shapes land in the same coordinates as the actors
        // the batch draws.
        renderer.setProjectionMatrix(batch.getProjectionMatrix());
        renderer.setTransformMatrix(batch.getTransformMatrix());
        renderer.begin(ShapeRenderer.ShapeType.Filled);
        // The corner colours run bottom-left, bottom-right, top-right, top-left, so lowerColor
        // fills the bottom edge and upperColor the top edge.
        renderer.rect(getX(), getY(), getWidth(), getHeight(), lowerColor, lowerColor, upperColor, upperColor);
        // The bar starts at the actor's top edge, so it lies outside the actor's own height.
        renderer.rect(getX(), getY() + getHeight(), getWidth(), topBarHeight, barColor, barColor, barColor, barColor);
        renderer.end();
        batch.begin();
    }
    

}
