/*
 * Passive trap that curses one random item from the creature's inventory and logs that item's
 * known name.
 */
package com.lantafen.dungeon.obj.trap;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.item.Inventory;
import com.lantafen.dungeon.obj.item.Item;
import com.lantafen.gdx.Messages;

public class CurseItemPassive extends PassiveBuff {

    @Override
    public void apply(Creature creature) {
        super.apply(creature);

        final Inventory inventory = creature.getItems();
        final Item item = inventory.randomItem();
        // When the inventory yields no item, nothing is cursed or logged, although the passive has
        // already been marked applied.
        if (item != null) {
            item.curse();
            GameRegistry.logInfo
                    .accept(Messages.translate("{0}가저주받았습니다", item.getKnownName()));
        }
    }

    @Override
    public String getKey() {
        return Messages.translate("트랩효과_저주");
    }
}
