/*
 * Stone that moves at 1.1 times the zoom instead of 1.4.
 */
package com.lantafen.dungeon.obj.npc.bullet;

import com.lantafen.dungeon.Tuning;

public class SlowStone extends Stone {

    @Override
    public void init(int level) {

        super.init(level);

        // Must come after super.init, which sets the 1.4 speed that this line replaces.
        setSpeed(Tuning.getCurrentZoom() * 1.1f);
    }
}
