/*
 * Contract the screen manager drives: resize, act then draw each frame, dispose on replacement.
 */
package com.lantafen.gdx.screen;

public interface ManagedScreen {

    void resize(int width, int height);

    boolean isAnimated();

    void act();

    boolean isBlocking();

    void dispose();

    void draw();
}
