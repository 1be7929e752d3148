/*
 * Lets the user pick one inventory item to receive the blessing. Each item becomes a menu entry
 * whose task carries this effect, that item and the item being used. The finished menu is posted
 * through the registry's trigger source under this effect's description.
 */
package com.lantafen.dungeon.obj.effect;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.item.Item;
import com.lantafen.gdx.Messages;
import com.lantafen.tool.ObjectChecks;

import lib.common.util.ActionItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.Triple;

public class BlessEffect implements Effect {

    @Override
    public String describe(Item item) {
        return Messages.translate("축복");
    }

    @Override
    public boolean isAvail(Item item) {
        return true;
    }

    @Override
    public void onExecute(Item item, Creature user, Creature target) {
        final List<Item> all = user.getItems().getAllItems();
        // With an empty inventory no menu is posted and the effect does nothing.
        if (ObjectChecks.isNotEmpty(all)) {
            final List<ActionItem> actionItems = new ArrayList<>();
            for (final Item innerItem : all) {
                actionItems.add(
                        new ActionItem(innerItem.getKnownName(), new BlessIdentifyTask(this, innerItem, item)));
            }

            GameRegistry.triggerSource.accept(new Triple<>(describe(item), actionItems, false));
        }
    }
}
