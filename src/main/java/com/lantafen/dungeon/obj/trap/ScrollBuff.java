/*
 * Trap buff that destroys one randomly chosen scroll from the creature's inventory.
 */
package com.lantafen.dungeon.obj.trap;

import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.item.Inventory;
import com.lantafen.dungeon.obj.item.scroll.Scroll;
import com.lantafen.gdx.Messages;

public class ScrollBuff extends Buff {

    @Override
    public void apply(Creature creature) {
        super.apply(creature);

        final Inventory inventory = creature.getItems();
        final Scroll scroll = inventory.randomScroll();
        // With no scroll available, nothing is destroyed, yet the buff is still marked applied.
        if (scroll != null) {
            inventory.destroy(scroll);
        }
    }

    @Override
    public String getKey() {
        return Messages.translate("트랩효과_스크롤소각");
    }
}
