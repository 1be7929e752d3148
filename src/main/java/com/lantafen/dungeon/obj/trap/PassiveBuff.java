/*
 * Buff base that restates the Buff defaults, with priority and cost both 0.
 */
package com.lantafen.dungeon.obj.trap;

public abstract class PassiveBuff extends Buff {

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public int getCost() {
        return 0;
    }
}
