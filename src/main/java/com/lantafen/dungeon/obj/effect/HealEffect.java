/*
 * Base for heal effects. Subclasses give a base ratio, and blessing adjusts it. The user then
 * restores that share of hit points, and the description shows it as a percentage.
 */
package com.lantafen.dungeon.obj.effect;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.item.Item;
import com.lantafen.gdx.Messages;

import kotlin.Pair;

public abstract class HealEffect implements Effect {

    @Override
    public String describe(Item item) {
        String description = "";
        try {
            // Scaling by 1000, truncating, then multiplying by 0.1 keeps one decimal place, so a
            // ratio of 0.5 reads as 50.0.
            description += Messages.translate("회복{0}퍼센트",
                    ((int) (getStatedRatio(item) * 1000)) * 0.1f + "");
        } catch (final Throwable e) {
            GameRegistry.logError.accept(new Pair<>(null, e));
        }
        return description;
    }

    protected abstract float getRatio();

    /**
     * A null item returns the base ratio. Blessed multiplies it by 1.1 and cursed by 0.9, with
     * blessed checked first.
     */
    protected float getStatedRatio(Item item) {
        float ratio = getRatio();
        if (item == null) {
            return ratio;
        }
        if (item.isBlessed()) {
            ratio *= 1.1f;
        } else if (item.isCursed()) {
            ratio *= 0.9f;
        }
        return ratio;
    }

    @Override
    public boolean isAvail(Item item) {
        return true;
    }

    @Override
    public void onExecute(Item item, Creature user, Creature target) {
        user.cureHitPointRatio(getStatedRatio(item));
    }
}
