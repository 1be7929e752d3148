/*
 * Reports the alpha value currently shown, as an integer.
 */
package com.lantafen.dungeon.obj;

public interface AlphaSource {
    int getCurrentShownAlpha();
}
