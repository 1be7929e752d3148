/*
 * Contract for objects that draw themselves onto a given canvas.
 */
package com.briroria.tears.render;

import android.graphics.Canvas;

public interface Renderable {
    public void draw(Canvas canvas);
}
