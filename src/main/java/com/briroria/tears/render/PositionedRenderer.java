/*
 * Contract for drawing onto a canvas at a position, with offsets and scale.
 */
package com.briroria.tears.render;

import android.graphics.Canvas;

import geometry.PointF;

public interface PositionedRenderer {
    public void render(Canvas canvas, float offsetX, float offsetY, PointF position, float scale);
}
