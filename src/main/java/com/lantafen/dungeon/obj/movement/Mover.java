/*
 * Contract for stepwise movement: update advances one step, isFinished reports whether the move
 * has ended.
 */
package com.lantafen.dungeon.obj.movement;

public interface Mover {
    boolean isFinished();

    void update();
}
