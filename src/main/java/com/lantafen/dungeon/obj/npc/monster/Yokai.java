/*
 * Abstract base that passes null to ShapeMonster and fixes one initial colour.
 */
package com.lantafen.dungeon.obj.npc.monster;

public abstract class Yokai extends ShapeMonster {
    public Yokai() {
        super(null);
    }

    @Override
    public int getInitialColor() {
        return 0xFFA64D79;
    }
}
