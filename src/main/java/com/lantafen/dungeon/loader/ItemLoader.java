/*
 * Loads a catalogue of item prototypes, keyed by name, from the "items" XML resource and hands out
 * copies of them, along with random items and random equipable effects. The constructor stores the
 * resource loader and effect factory and calls load() at once, which fills both the effect class
 * pool and the prototype map that every lookup and random method reads. Copies come from a Java
 * serialization round trip, then get the prototype as origin and a random bless. A bad attribute
 * is reported through ErrorReporter and its default kept, while a failure that aborts one item
 * element drops only that item.
 */
package com.lantafen.dungeon.loader;

import com.lantafen.dcore.ErrorReporter;
import com.lantafen.dungeon.obj.effect.Effect;
import com.lantafen.dungeon.obj.effect.PassiveEffect;
import com.lantafen.dungeon.obj.effect.equipable.EqAttackEnhanceEffect;
import com.lantafen.dungeon.obj.effect.equipable.EqAttackEnhanceEffect1;
import com.lantafen.dungeon.obj.effect.equipable.EqAttackEnhanceEffect2;
import com.lantafen.dungeon.obj.effect.equipable.EqAttackEnhanceEffect3;
import com.lantafen.dungeon.obj.effect.equipable.EqAttackEnhanceEffect4;
import com.lantafen.dungeon.obj.effect.equipable.EqAttackEnhanceEffect5;
import com.lantafen.dungeon.obj.effect.equipable.EqAttackEnhanceEffect6;
import com.lantafen.dungeon.obj.effect.equipable.EqBerserkerFieldEffect;
import com.lantafen.dungeon.obj.effect.equipable.EqBigSizeEffect;
import com.lantafen.dungeon.obj.effect.equipable.EqCurePoisonEffect;
import com.lantafen.dungeon.obj.effect.equipable.EqDarkEffect;
import com.lantafen.dungeon.obj.effect.equipable.EqDefenceEnhanceEffect;
import com.lantafen.dungeon.obj.effect.equipable.EqDefenceEnhanceEffect1;
import com.lantafen.dungeon.obj.effect.equipable.EqDefenceEnhanceEffect2;
import com.lantafen.dungeon.obj.effect.equipable.EqDefenceEnhanceEffect3;
import com.lantafen.dungeon.obj.effect.equipable.EqDefenceEnhanceEffect4;
import com.lantafen.dungeon.obj.effect.equipable.EqDefenceEnhanceEffect5;
import com.lantafen.dungeon.obj.effect.equipable.EqDefenceEnhanceEffect6;
import com.lantafen.dungeon.obj.effect.equipable.EqEnemyAttackDecreaseEffect1;
import com.lantafen.dungeon.obj.effect.equipable.EqEnemyAttackDecreaseEffect2;
import com.lantafen.dungeon.obj.effect.equipable.EqEnemyAttackDecreaseEffect3;
import com.lantafen.dungeon.obj.effect.equipable.EqEnemyDefenceDecreaseEffect1;
import com.lantafen.dungeon.obj.effect.equipable.EqEnemyDefenceDecreaseEffect2;
import com.lantafen.dungeon.obj.effect.equipable.EqEnemyDefenceDecreaseEffect3;
import com.lantafen.dungeon.obj.effect.equipable.EqEnemySpeedDecreaseEffect1;
import com.lantafen.dungeon.obj.effect.equipable.EqEnemySpeedDecreaseEffect2;
import com.lantafen.dungeon.obj.effect.equipable.EqEnemySpeedDecreaseEffect3;
import com.lantafen.dungeon.obj.effect.equipable.EqExplosionEffect;
import com.lantafen.dungeon.obj.effect.equipable.EqHasteFieldEffect;
import com.lantafen.dungeon.obj.effect.equipable.EqHealEffect;
import com.lantafen.dungeon.obj.effect.equipable.EqMagicPointChargeEffect;
import com.lantafen.dungeon.obj.effect.equipable.EqOffensivePowerEffect;
import com.lantafen.dungeon.obj.effect.equipable.EqPoisonEffect;
import com.lantafen.dungeon.obj.effect.equipable.EqProtectivePowerEffect;
import com.lantafen.dungeon.obj.effect.equipable.EqRandomEffect;
import com.lantafen.dungeon.obj.effect.equipable.EqRandomIdentifyEffect;
import com.lantafen.dungeon.obj.effect.equipable.EqSpeedEffect;
import com.lantafen.dungeon.obj.effect.equipable.EqTeleportEffect;
import com.lantafen.dungeon.obj.effect.equipable.EqUnderdogFieldEffect;
import com.lantafen.dungeon.obj.item.Item;
import com.lantafen.dungeon.obj.item.ItemFactory;
import com.lantafen.dungeon.obj.item.Material;
import com.lantafen.dungeon.obj.item.WearableItem;
import com.lantafen.dungeon.obj.item.potion.Potion;
import com.lantafen.dungeon.obj.item.protector.Armor;
import com.lantafen.dungeon.obj.item.protector.Helmet;
import com.lantafen.dungeon.obj.item.protector.Shield;
import com.lantafen.dungeon.obj.item.protector.Trinket;
import com.lantafen.dungeon.obj.item.scroll.Scroll;
import com.lantafen.dungeon.obj.item.weapon.Sword;
import com.lantafen.dungeon.obj.item.weapon.Weapon;
import com.lantafen.gdx.Messages;
import com.lantafen.tool.CloseUtils;
import com.lantafen.tool.ObjectChecks;
import com.lantafen.tool.RandomUtils;
import com.lantafen.tool.XmlReader;

import android.util.Pair;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import org.w3c.dom.Element;

/**
 * Loads items from file with provided function and resource loaders.
 */
public class ItemLoader {

    /** Resources loader function. */
    private Function1<String, InputStream> resourceLoader;

    /** Effects factory function. */
    private Function1<String, Effect> effectFactory;

    /** Effect classes to pick random effects from. */
    private List<Class<? extends Effect>> effectClasses;

    /** Loaded items as empirical prototypes. */
    private Map<String, Item> itemsByName;


    /**
     * load() runs from here and reads both function fields, so they must be assigned before it is
     * called.
     */
    public ItemLoader(Function1<String, InputStream> resourcesLoader, Function1<String, Effect> effectFactory) {
        this.resourceLoader = resourcesLoader;
        this.effectFactory = effectFactory;
        load();
    }

    /**
     * Makes a deep copy by writing the prototype to an in-memory object stream and reading it
     * back, so the item and everything it references must be serializable; any exception in that
     * round trip is reported to the error handler.
     */
    private Item copyItem(Item source) {
        Item copy = null;
        ObjectOutputStream out = null;
        ObjectInputStream in = null;
        try {
            ByteArrayOutputStream byteArrayOut = new ByteArrayOutputStream();
            out = new ObjectOutputStream(byteArrayOut);
            out.writeObject(source);
            out.flush();
            in = new ObjectInputStream(new ByteArrayInputStream(byteArrayOut.toByteArray()));
            copy = (Item) in.readObject();
        } catch (Exception exception) {
            ErrorReporter.exceptionHandler.invoke(exception);
        } finally {
            // Closes both streams on every path, including when the copy failed partway and one of
            // them was never opened.
            CloseUtils.closeAll(out, in);
        }
        // Links the copy back to the catalogue prototype it was made from.
        copy.setOrigin(source);
        // The random draw is shifted down by one, so a draw of 0, 1 or 2 gives a bless of -1, 0 or
        // 1.
        copy.setBless(RandomUtils.randomIntInRange(0, 2) - 1);
        return copy;
    }

    /** Pick random item. */
    private Item pickRandomItem(final Collection<Item> items, final int minRarity, final int maxRarity) {
        // Keeping normal items, wearable ones only within the rarity range.
        final List<Item> candidates = new ArrayList<>();
        // Works on a separate list so removals never touch the map's values view passed in.
        candidates.addAll(items);
        // Walks backwards so removing an element does not shift the indices still to be visited.
        for (int i = candidates.size() - 1; i > -1; --i) {
            final Item item = candidates.get(i);
            final int rarity = item.getRarity();
            // Because && binds tighter than ||, an item is dropped when it is wearable and outside
            // [minRarity, maxRarity], or when its type is not normal; for example with range 2..4
            // a wearable of rarity 5 is dropped, a potion of rarity 5 is kept, and any event or
            // named item is always dropped.
            if (item instanceof WearableItem && (rarity < minRarity || rarity > maxRarity)
                    || !(item.getType().equals(Item.TYPE_NORMAL))) {
                // The argument is an Item, so this is the remove-by-object overload, not
                // remove-by-index.
                candidates.remove(item);
            }
        }
        // Return
        return ObjectChecks.isNotEmpty(candidates) ?
                copyItem(candidates.get(RandomUtils.randomIntInRange(0, candidates.size() - 1))) : null;
    }

    /**
     * Create random equipable item effect.
     *
     * @param excludePassive - Exclude passive effect.
     * @return - Random effect.
     */
    public Effect createRandomEffect(final boolean excludePassive) {
        // Keeps drawing until an instance is created that passes the passive filter; failed
        // instantiations are reported and retried, so with excludePassive true the pool must hold
        // at least one non-passive class or the loop never ends.
        while (true) {
            try {
                // Picks a class by random index over the whole pool, so each listed class has
                // equal weight; newInstance needs a public no-argument constructor on every class.
                Effect effect = effectClasses.get(RandomUtils.randomIntInRange(0, effectClasses.size() - 1)).newInstance();
                if (excludePassive && (effect instanceof PassiveEffect)) {
                    // Exclude passive and once more try.
                    continue;
                }
                return effect;
            } catch (Exception exception) {
                ErrorReporter.exceptionHandler.invoke(exception);
            }
        }
    }

    public Item randomItem(final int minRarity, final int maxRarity) {
        // Values 0 to 3 each build a fresh item of one kind through ItemFactory, which skips
        // copyItem and its random bless; any other value draws from the loaded catalogue and can
        // return null when no normal item fits the rarity range.
        switch (RandomUtils.randomIntInRange(0, 7)) {
            case 0:
                return ItemFactory.createSword(minRarity, maxRarity);
            case 1:
                return ItemFactory.createArmor(minRarity, maxRarity);
            case 2:
                return ItemFactory.createShield(minRarity, maxRarity);
            case 3:
                return ItemFactory.createHelmet(minRarity, maxRarity);
            default:
                return pickRandomItem(itemsByName.values(), minRarity, maxRarity);
        }
    }

    /**
     * Picks a generated sword or a generated protector by coin flip, then adds the requested
     * number of fitting random effects.
     */
    public Item randomWearableItem(final int minRarity, final int maxRarity, final int additionalEffectCount) {
        WearableItem item;
        if (RandomUtils.randomBoolean()) {
            item = ItemFactory.createSword(minRarity, maxRarity);
        } else {
            item = ItemFactory.createRandomProtector(minRarity, maxRarity);
        }
        // The factory result can be null, in which case no effects are added and null is returned.
        if (item != null) {
            addRandomEffects(item, additionalEffectCount);
        }
        return item;
    }

    /**
     * Never returns the stored prototype, only a fresh copy, so callers may change the result
     * freely; unknown names give null.
     */
    public Item getItem(final String name) {
        final Item empiricalItem = itemsByName.get(name);
        return empiricalItem != null ? copyItem(empiricalItem) : null;
    }

    /**
     * Rebuilds both the effect pool and the item catalogue from scratch on each call, and the
     * synchronized modifier keeps two load() calls from interleaving.
     */
    public synchronized void load() {
        // Each class is listed once, so a random pick gives each of the 37 entries a 1 in 37
        // chance; the attack and defence enhance families take 12 of those slots.
        effectClasses = new ArrayList<>();
        effectClasses.add(EqHealEffect.class);
        effectClasses.add(EqMagicPointChargeEffect.class);
        effectClasses.add(EqTeleportEffect.class);
        effectClasses.add(EqSpeedEffect.class);
        effectClasses.add(EqOffensivePowerEffect.class);
        effectClasses.add(EqProtectivePowerEffect.class);
        effectClasses.add(EqRandomIdentifyEffect.class);
        effectClasses.add(EqCurePoisonEffect.class);
        effectClasses.add(EqBigSizeEffect.class);
        effectClasses.add(EqExplosionEffect.class);
        effectClasses.add(EqBerserkerFieldEffect.class);
        effectClasses.add(EqUnderdogFieldEffect.class);
        effectClasses.add(EqHasteFieldEffect.class);
        effectClasses.add(EqDarkEffect.class);
        effectClasses.add(EqRandomEffect.class);
        effectClasses.add(EqPoisonEffect.class);
        effectClasses.add(EqEnemyAttackDecreaseEffect1.class);
        effectClasses.add(EqEnemyAttackDecreaseEffect2.class);
        effectClasses.add(EqEnemyAttackDecreaseEffect3.class);
        effectClasses.add(EqEnemyDefenceDecreaseEffect1.class);
        effectClasses.add(EqEnemyDefenceDecreaseEffect2.class);
        effectClasses.add(EqEnemyDefenceDecreaseEffect3.class);
        effectClasses.add(EqEnemySpeedDecreaseEffect1.class);
        effectClasses.add(EqEnemySpeedDecreaseEffect2.class);
        effectClasses.add(EqEnemySpeedDecreaseEffect3.class);
        effectClasses.add(EqAttackEnhanceEffect1.class);
        effectClasses.add(EqAttackEnhanceEffect2.class);
        effectClasses.add(EqAttackEnhanceEffect3.class);
        effectClasses.add(EqAttackEnhanceEffect4.class);
        effectClasses.add(EqAttackEnhanceEffect5.class);
        effectClasses.add(EqAttackEnhanceEffect6.class);
        effectClasses.add(EqDefenceEnhanceEffect1.class);
        effectClasses.add(EqDefenceEnhanceEffect2.class);
        effectClasses.add(EqDefenceEnhanceEffect3.class);
        effectClasses.add(EqDefenceEnhanceEffect4.class);
        effectClasses.add(EqDefenceEnhanceEffect5.class);
        effectClasses.add(EqDefenceEnhanceEffect6.class);
        // The map is replaced before parsing, so a parse that fails early leaves an empty
        // catalogue rather than the previous one.
        itemsByName = new HashMap<>();
        // Parsing
        try {
            // The whole parse sits in the outer try, so a missing or unreadable resource is
            // reported and leaves the catalogue empty.
            final XmlReader xmlReader = new XmlReader(resourceLoader.invoke("items"));
            // Loading various item sets with different classes.
            List<Pair<String, Class<? extends Item>>> setLoaders = new ArrayList<>();
            // Each pair names a set element and the Item subclass built for every item child under
            // it; because later sets are processed after earlier ones, an item name repeated in a
            // later set replaces the earlier entry in the map.
            setLoaders.add(new Pair<>("scroll", Scroll.class));
            setLoaders.add(new Pair<>("potion", Potion.class));
            setLoaders.add(new Pair<>("shield", Shield.class));
            setLoaders.add(new Pair<>("armor", Armor.class));
            setLoaders.add(new Pair<>("sword", Sword.class));
            setLoaders.add(new Pair<>("trinket", Trinket.class));
            setLoaders.add(new Pair<>("helmet", Helmet.class));
            // Reading each item set.
            for (Pair<String, Class<? extends Item>> itemsSetLoader : setLoaders) {
                final Element[] itemElements = XmlReader.getChildElements(
                        xmlReader.getElement(itemsSetLoader.first), "item");
                // A set element that is absent or has no item children is skipped, and the
                // remaining sets still load.
                if (ObjectChecks.hasNullOrEmpty(itemElements)) {
                    // Skip broken (not found or without items) item set.
                    continue;
                }
                // Parsing what we found.
                for (final Element element : itemElements) {
                    try {
                        // Instantiating item with proper class
                        final String itemName = element.getAttribute("name");
                        // Requires a public no-argument constructor on each listed subclass; if it
                        // fails, the outer per-item catch drops this element only.
                        final Item item = itemsSetLoader.second.newInstance();
                        if (item instanceof WearableItem) {
                            // Material applies only to wearables; a name that is not a Material
                            // constant makes valueOf throw, which is reported, and the item keeps
                            // whatever material it was constructed with.
                            Material material = null;
                            try {
                                String materialName = element.getAttribute("material");
                                if (ObjectChecks.hasText(materialName)) {
                                    material = Material.valueOf(materialName);
                                }
                            } catch (final Exception exception) {
                                ErrorReporter.exceptionHandler.invoke(exception);
                            }
                            if (material != null) {
                                ((WearableItem) item).setMaterial(material);
                            }
                        }
                        // Item other properties.
                        String type = Item.TYPE_NORMAL;
                        try {
                            final String typeString = element.getAttribute("type");
                            // Only the event and named types are accepted; any other value, or
                            // none, leaves the type normal, which is the only type pickRandomItem
                            // will choose.
                            if (ObjectChecks.equalsAnySafe(typeString, Item.TYPE_EVENT, Item.TYPE_NAMED)) {
                                type = typeString;
                            }
                        } catch (Exception exception) {
                            ErrorReporter.exceptionHandler.invoke(exception);
                        }
                        item.setType(type);
                        // Defaults to 0; non-numeric text is reported and the default kept.
                        int levelLimit = 0;
                        try {
                            final String levelLimitString = element.getAttribute("levelLimit");
                            if (ObjectChecks.hasText(levelLimitString)) {
                                levelLimit = Integer.parseInt(levelLimitString);
                            }
                        } catch (Exception exception) {
                            ErrorReporter.exceptionHandler.invoke(exception);
                        }
                        item.setLevelLimit(levelLimit);
                        // An explicit rarity wins; otherwise a wearable takes its material's
                        // rarity, which is why material is read above first, and everything else
                        // defaults to 1, so a potion with no rarity attribute gets 1.
                        int rarity = 1;
                        try {
                            final String rarityString = element.getAttribute("rarity");
                            if (ObjectChecks.hasText(rarityString)) {
                                rarity = Integer.parseInt(rarityString);
                            } else if (item instanceof WearableItem) {
                                // If it's a wearable item, set material rarity as default.
                                Material material = ((WearableItem) item).getMaterial();
                                if (material != null) {
                                    rarity = material.rarity();
                                }
                            }
                        } catch (Exception exception) {
                            ErrorReporter.exceptionHandler.invoke(exception);
                        }
                        item.setRarity(rarity);
                        // Defaults to 1 when the attribute is absent or not an integer.
                        int durability = 1;
                        try {
                            final String durabilityString = element.getAttribute("durability");
                            if (ObjectChecks.hasText(durabilityString)) {
                                durability = Integer.parseInt(durabilityString);
                            }
                        } catch (Exception exception) {
                            ErrorReporter.exceptionHandler.invoke(exception);
                        }
                        item.setDurability(durability);

                        // Defaults to 0.01 when the attribute is absent or not a float.
                        float solidity = 0.01f;
                        try {
                            final String solidityString = element.getAttribute("solidity");
                            if (ObjectChecks.hasText(solidityString)) {
                                solidity = Float.parseFloat(solidityString);
                            }
                        } catch (Exception exception) {
                            ErrorReporter.exceptionHandler.invoke(exception);
                        }
                        item.setSolidity(solidity);

                        // Attack and defence adjustments both default to 0 when absent or
                        // unparseable.
                        float attackAdj = 0;
                        try {
                            final String attackAdjString = element.getAttribute("attackAdj");
                            if (ObjectChecks.hasText(attackAdjString)) {
                                attackAdj = Float.parseFloat(attackAdjString);
                            }
                        } catch (Exception exception) {
                            ErrorReporter.exceptionHandler.invoke(exception);
                        }
                        item.setAttackAdj(attackAdj);

                        float defenceAdj = 0;
                        try {
                            final String defenceAdjString = element.getAttribute("defenceAdj");
                            if (ObjectChecks.hasText(defenceAdjString)) {
                                defenceAdj = Float.parseFloat(defenceAdjString);
                            }
                        } catch (Exception exception) {
                            ErrorReporter.exceptionHandler.invoke(exception);
                        }
                        item.setDefenceAdj(defenceAdj);
                        item.setNameKey(new Messages.Key(itemName));
                        // Effects.
                        final String effectsString = element.getAttribute("effects");
                        if (ObjectChecks.hasText(effectsString)) {
                            // split takes a regular expression, so the pipe is escaped to split on
                            // a literal "|"; "a|b" yields the two ids "a" and "b".
                            final String[] effectIds = effectsString.split("\\|");
                            for (final String effectId : effectIds) {
                                try {
                                    // Each id is resolved on its own: a null result is skipped and
                                    // an exception is reported, and the remaining ids are still
                                    // processed.
                                    final Effect effect = effectFactory.invoke(effectId);
                                    if (effect != null) {
                                        item.addEffect(effect);
                                    }
                                } catch (Exception exception) {
                                    ErrorReporter.exceptionHandler.invoke(exception);
                                }
                            }
                        }
                        // Adding to map of loaded empirical items.
                        itemsByName.put(itemName, item);
                    } catch (Exception exception) {
                        // Any failure not caught by an attribute's own handler drops this one item
                        // and moves on to the next element.
                        ErrorReporter.exceptionHandler.invoke(exception);
                    }
                }
            }
        } catch (Exception exception) {
            ErrorReporter.exceptionHandler.invoke(exception);
        }
    }

    /** Add random effects to item. */
    public void addRandomEffects(final Item item, final int effectsCount) {
        // A count of 0 or less adds nothing; each round adds at most one effect, and unlike
        // createRandomEffect, passive effects are not excluded here.
        for (int i = 0; i < effectsCount; ++i) {
            Effect effect = null;
            while (true) {
                try {
                    effect = effectClasses.get(RandomUtils.randomIntInRange(0, effectClasses.size() - 1)).newInstance();
                } catch (Exception exception) {
                    ErrorReporter.exceptionHandler.invoke(exception);
                }
                // When no instance has been created, this round ends and adds no effect.
                if (effect == null) {
                    break;
                }
                // Attack enhance effects only fit Weapon items and defence enhance effects only
                // fit Shield or Armor items, so for example a Helmet rejects both families and a
                // draw from either triggers another pick.
                if (
                        (effect instanceof EqAttackEnhanceEffect && !(item instanceof Weapon))
                                ||
                                ((effect instanceof EqDefenceEnhanceEffect && !(item instanceof Shield) && !(item instanceof Armor)))
                ) {
                    // Effect does not fit the item, picking another one.
                    continue;
                }
                break;
            }
            if (effect != null) {
                item.addEffect(effect);
            }
        }
    }

    /**
     * Shorthand for setting item copy identified immediately.
     *
     * @param itemId - Item name.
     * @return - Item copy or null.
     */
    public Item getIdentifiedItem(final String itemId) {
        // Only the returned copy is identified; the stored prototype is not touched.
        final Item item = getItem(itemId);
        if (item != null) {
            item.identify();
        }
        return item;
    }
}
