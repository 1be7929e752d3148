/*
 * Base for darkness effects. Subclasses supply a base duration, and the item's blessing state
 * adjusts it. The same adjusted value is shown in the description and registered on the user.
 */
package com.lantafen.dungeon.obj.effect;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.item.Item;
import com.lantafen.gdx.Messages;

import kotlin.Pair;

public abstract class DarkEffect implements Effect {

    /**
     * A null item yields the raw duration. Blessed scales it by 0.8 and cursed by 1.3, truncated
     * to long, so a base of 10000 becomes 8000 when blessed.
     */
    private long getStatedDuration(Item item) {
        long duration = getDuration();
        if (item == null) {
            return duration;
        }
        if (item.isBlessed()) {
            duration = (long) (duration * 0.8f);
        } else if (item.isCursed()) {
            duration = (long) (duration * 1.3f);
        }
        return duration;
    }

    @Override
    public String describe(Item item) {
        String description = "";
        try {
            description += Messages.translate("어둠");
            description += ", ";
            // Dividing by 1000 gives whole seconds, so 8000 shows as 8 and any remainder is
            // dropped.
            description += Messages.translate("지속{0}초", (int) (getStatedDuration(item) / 1000));
        } catch (final Throwable e) {
            GameRegistry.logError.accept(new Pair<>(null, e));
        }
        return description;
    }

    protected abstract long getDuration();

    @Override
    public boolean isAvail(Item item) {
        return true;
    }

    @Override
    public void onExecute(Item item, Creature user, Creature target) {
        user.registerDarkAdj(getStatedDuration(item));
    }
}
