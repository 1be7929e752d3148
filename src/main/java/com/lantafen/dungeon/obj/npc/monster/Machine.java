/*
 * Base for machine monsters: it passes null to ShapeMonster and fixes the initial colour.
 */
package com.lantafen.dungeon.obj.npc.monster;

public abstract class Machine extends ShapeMonster {

    public Machine() {
        super(null);
    }

    @Override
    public int getInitialColor() {
        return 0xff61643e;
    }

}
