/*
 * Size effect that gives SizeEffect a ratio of 3 and a duration of 3000.
 */
package com.lantafen.dungeon.obj.effect.equipable;

import com.lantafen.dungeon.obj.effect.SizeEffect;

public class EqBigSizeEffect extends SizeEffect {
    @Override
    protected float getRatio() {
        return 3;
    }

    @Override
    protected long getDuration() {
        return 3000;
    }
}
