/*
 * Identifies or forgets inventory items depending on the item's blessing state. Blessed identifies
 * everything, and cursed erases knowledge of one random identified item. An ordinary item offers a
 * menu of the items that are still unidentified, where each task carries this effect and the
 * chosen item. Results are reported through the registry's info log.
 */
package com.lantafen.dungeon.obj.effect;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.item.Item;
import com.lantafen.gdx.Messages;
import com.lantafen.tool.ObjectChecks;
import com.lantafen.tool.RandomUtils;

import lib.common.util.ActionItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.Triple;

public class IdentifyEffect implements Effect {

    @Override
    public String describe(Item item) {
        return Messages.translate("감정");
    }

    /**
     * Draws random indices between 0 and size minus 1. A pick that is not identified is removed
     * from the list and the draw repeats. The loop therefore ends once one item is forgotten or no
     * items remain, and it forgets nothing when none are identified.
     */
    protected void forgetRandomOne(Creature user) {
        final List<Item> all = user.getItems().getAllItems();
        while (!ObjectChecks.isEmpty(all)) {
            final Item innerItem = all.get(RandomUtils.randomIntInRange(0, all.size() - 1));
            if (innerItem.isIdentified()) {
                final String previousKnownName = innerItem.getKnownName();
                innerItem.forget();

                GameRegistry.logInfo
                        .accept(Messages.translate("{0}에대한기억이지워졌습니다", previousKnownName));
                break;
            }

            all.remove(innerItem);
        }
    }

    /**
     * Identifies every item, known or not, and logs a single message however many items changed.
     */
    protected void identifyAll(Creature user) {
        for (final Item innerItem : user.getItems().getAllItems()) {
            innerItem.identify();
        }
        GameRegistry.logInfo.accept(Messages.translate("모든아이템을감정했습니다"));
    }

    /**
     * Mirrors forgetRandomOne: identified picks are removed, and the loop stops after identifying
     * one unidentified item. It logs both the old and the new known name.
     */
    protected void identifyRandomOne(Creature user) {
        final List<Item> all = user.getItems().getAllItems();
        while (!ObjectChecks.isEmpty(all)) {
            final Item innerItem = all.get(RandomUtils.randomIntInRange(0, all.size() - 1));
            if (!innerItem.isIdentified()) {
                final String previousKnownName = innerItem.getKnownName();
                innerItem.identify();

                GameRegistry.logInfo.accept(
                        Messages.translate("{0}를{1}로감정했습니다", previousKnownName, innerItem.getKnownName()));
                break;
            }

            all.remove(innerItem);
        }
    }

    @Override
    public boolean isAvail(Item item) {
        return true;
    }

    @Override
    public void onExecute(Item item, Creature user, Creature target) {
        if (item.isBlessed()) {
            identifyAll(user);
        } else if (item.isCursed()) {
            forgetRandomOne(user);
        } else {
            // Only unidentified items become choices. When every item is already known, the
            // all-identified message is logged instead of posting a menu.
            final List<Item> all = user.getItems().getAllItems();
            final List<Item> excluded = new ArrayList<>();
            for (final Item innerItem : all) {
                if (innerItem.isIdentified()) {
                    continue;
                }

                excluded.add(innerItem);
            }

            if (ObjectChecks.isNotEmpty(excluded)) {
                final List<ActionItem> actionItems = new ArrayList<>();
                for (final Item excludedItem : excluded) {
                    actionItems.add(new ActionItem(excludedItem.getKnownName(),
                            new IdentifyItemTask(this, excludedItem)));
                }

                GameRegistry.triggerSource.accept(new Triple<>(describe(item), actionItems, false));
            } else {
                GameRegistry.logInfo.accept(Messages.translate("모든아이템을감정했습니다"));
            }

        }
    }
}
