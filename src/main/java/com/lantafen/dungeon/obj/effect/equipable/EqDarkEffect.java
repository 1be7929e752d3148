/*
 * Dark effect whose only change to DarkEffect is a duration of 5000.
 */
package com.lantafen.dungeon.obj.effect.equipable;

import com.lantafen.dungeon.obj.effect.DarkEffect;

public class EqDarkEffect extends DarkEffect {
    @Override
    protected long getDuration() {
        return 5000;
    }
}
