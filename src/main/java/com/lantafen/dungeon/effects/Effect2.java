/*
 * Contract for effects: act advances one step and returns true once finished.
 */
package com.lantafen.dungeon.effects;

public interface Effect2 {
    public boolean act();
}
