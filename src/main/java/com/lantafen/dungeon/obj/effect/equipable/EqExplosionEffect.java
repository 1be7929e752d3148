/*
 * Explosion whose distance ratio depends on the bound item: blessed 4, cursed 2, otherwise 3.
 */
package com.lantafen.dungeon.obj.effect.equipable;

import com.lantafen.dungeon.obj.effect.ExplosionEffect;
import com.lantafen.dungeon.obj.item.Item;

public class EqExplosionEffect extends ExplosionEffect {
    @Override
    protected float getDistRatio(Item bindItem) {
        // Blessing is checked before curse, and bindItem is dereferenced, so it must be non-null.
        return bindItem.isBlessed() ? 4 : (bindItem.isCursed() ? 2 : 3);
    }
}
