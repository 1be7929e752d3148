/*
 * Builds a chest's item list from its spec strings on the first call to generateItems and returns
 * the same cached list after that. A spec starting with "#random#" becomes a (min, max) cap pair
 * passed to the random-item transformer. Any other spec is passed whole to the named-item
 * transformer.
 */
package com.lantafen.dungeon.obj;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.obj.item.Item;
import functional.Transformer;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public class Chest extends WorldObject implements Keyed {
    /**
     * Null until the first generateItems call.
     */
    private List<Item> items;
    private List<String> itemSpecs;

    public Chest(List<String> itemSpecs) {
        this.itemSpecs = itemSpecs;
    }

    @Override
    public String getSaveKey() {
        return "dungeon_obj_chest";
    }

    public List<Item> generateItems(Transformer<Pair<Integer, Integer>, Item> randomItem,
                                    Transformer<String, Item> namedItem) {
        // Only the first call uses the transformers; later calls return the cached list unchanged,
        // even when given other transformers.
        if (items == null) {
            items = new ArrayList<>();
            int itemCount = itemSpecs.size();
            for (int index = 0; index < itemCount; index++) {
                String itemSpec = itemSpecs.get(index);
                if (itemSpec.startsWith("#random#")) {
                    int minCap = 1;
                    int maxCap = Integer.MAX_VALUE;
                    try {
                        // Every "#random#" occurrence is removed, not just the prefix.
                        // "#random#3,7" gives caps (3, 7) and "#random#5" gives (5,
                        // Integer.MAX_VALUE). Parts after the second comma are ignored.
                        String capSpec = itemSpec.replace("#random#", "");
                        if (capSpec.indexOf(',') > -1) {
                            String[] caps = capSpec.split(",");
                            minCap = Integer.parseInt(caps[0]);
                            maxCap = Integer.parseInt(caps[1]);
                        } else {
                            minCap = Integer.parseInt(capSpec);
                        }
                    } catch (Exception ex) {
                        GameRegistry.logError.accept(new Pair<>(null, ex));
                    }
                    Item generated = randomItem.apply(new Pair<>(minCap, maxCap));
                    items.add(generated);
                } else {
                    Item named = namedItem.apply(itemSpec);
                    items.add(named);
                }
            }
        }

        return items;
    }
}
