/*
 * Base for trap effects placed in the world. The apply method records that it ran, so subclasses
 * call super first to make isApplied report true. Priority and cost default to 0.
 */
package com.lantafen.dungeon.obj.trap;

import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.WorldObject;

public abstract class Buff extends WorldObject {

    private boolean applied;

    public void apply(Creature creature) {
        this.applied = true;
    }

    public int getPriority() {
        return 0;
    }

    public abstract String getKey();

    public int getCost() {
        return 0;
    }

    public boolean isApplied() {
        return applied;
    }
}
