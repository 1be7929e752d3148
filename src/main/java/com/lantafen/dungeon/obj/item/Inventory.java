/*
 * Keeps a creature's items sorted by kind into ten named ItemLists and manages which wearable
 * items are on. Adding and removing dispatch on the item's runtime type. The worn state is not
 * stored here but read from each item's own flag, so the worn getters scan a list for the first
 * item marked worn. Putting on first takes off the slot's current item, and a cursed one blocks
 * the change. The listener hears only about changes to worn equipment, and save and restore move
 * the ten lists under fixed keys.
 */
package com.lantafen.dungeon.obj.item;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.effect.Effect;
import com.lantafen.dungeon.obj.effect.HealEffect;
import com.lantafen.dungeon.obj.item.food.Food;
import com.lantafen.dungeon.obj.item.potion.Potion;
import com.lantafen.dungeon.obj.item.protector.Armor;
import com.lantafen.dungeon.obj.item.protector.Gauntlets;
import com.lantafen.dungeon.obj.item.protector.Greaves;
import com.lantafen.dungeon.obj.item.protector.Helmet;
import com.lantafen.dungeon.obj.item.protector.Shield;
import com.lantafen.dungeon.obj.item.protector.Trinket;
import com.lantafen.dungeon.obj.item.scroll.Scroll;
import com.lantafen.dungeon.obj.item.weapon.Weapon;
import com.lantafen.gdx.Messages;
import com.lantafen.tool.ObjectChecks;
import com.lantafen.tool.RandomUtils;

import com.lantafen.serialization.SaveData;
import engine.data.save.Saveable;

import java.util.ArrayList;
import java.util.List;

/**
 * Creature's inventory. Does hold all items, that the creature can use.
 */
public class Inventory implements Saveable {

	/**
	 * Fired after a wearable item is put on or taken off, or after a still-worn item is removed;
	 * adding items never fires it.
	 */
	public interface InventoryListener {

		void onChanged();
	}

	/**
	 * Creature passed to onPutOn and onTakeOff; save does not store it.
	 */
	private Creature owner;

	private InventoryListener listener;
	
	/**
	 * Tri-state cache for hasHealPotion: null means not yet computed, and any potion added or
	 * removed through this class resets it to null.
	 */
	private Boolean healPotionCache;

	private ItemList<Potion> potions;

	private ItemList<Scroll> scrolls;

	private ItemList<Food> foods;

	private ItemList<Weapon> weapons;

	private ItemList<Armor> armors;

	private ItemList<Gauntlets> gauntlets;

	private ItemList<Greaves> greaves;

	private ItemList<Helmet> helmets;

	private ItemList<Shield> shields;

	private ItemList<Trinket> trinkets;

	/**
	 * Constructs an inventory for the specified {@link Creature}.
	 * 
	 * @param owner
	 */
	public Inventory(Creature owner) {
		this.owner = owner;
		healPotionCache = null;
		// Category names are translated once here; after restore, the names come from the saved
		// lists instead.
		potions = new ItemList<>(Messages.translate("포션"));
		scrolls = new ItemList<>(Messages.translate("스크롤"));
		foods = new ItemList<>(Messages.translate("음식"));
		weapons = new ItemList<>(Messages.translate("무기"));
		armors = new ItemList<>(Messages.translate("갑옷"));
		gauntlets = new ItemList<>(Messages.translate("장갑"));
		greaves = new ItemList<>(Messages.translate("신발"));
		helmets = new ItemList<>(Messages.translate("헬멧"));
		shields = new ItemList<>(Messages.translate("방패"));
		trinkets = new ItemList<>(Messages.translate("장신구"));
	}

	/**
	 * An item of none of the ten types is ignored. The worn flag is not cleared, so the check
	 * below still sees whether the removed item was on, and only in that case does it notify.
	 */
	private void removeItem(Item item, boolean notifyListener) {
		if (item instanceof Potion) {
			potions.remove((Potion) item);
			// A removed potion may have carried a heal effect, so the cached answer must be
			// recomputed.
			clearHealPotionCache();
		} else if (item instanceof Scroll) {
			scrolls.remove((Scroll) item);
		} else if (item instanceof Shield) {
			shields.remove((Shield) item);
		} else if (item instanceof Armor) {
			armors.remove((Armor) item);
		} else if (item instanceof Helmet) {
			helmets.remove((Helmet) item);
		} else if (item instanceof Weapon) {
			weapons.remove((Weapon) item);
		} else if (item instanceof Trinket) {
			trinkets.remove((Trinket) item);
		} else if (item instanceof Food) {
			foods.remove((Food) item);
		} else if (item instanceof Gauntlets) {
			gauntlets.remove((Gauntlets) item);
		} else if (item instanceof Greaves) {
			greaves.remove((Greaves) item);
		}
		if (notifyListener && listener != null) {
			if (item instanceof WearableItem && ((WearableItem) item).isWorn()) {
				listener.onChanged();
			}
		}
	}

	/**
	 * @param name
	 *            Name of the item.
	 * @return Found scroll, or NULL.
	 */
	public Scroll findScroll(String name) {
		// Matches on the raw value of the item's name key, not on its translated name; the first
		// match in list order wins.
		for (Scroll scroll : scrolls.getItems()) {
			if (scroll.getNameKey().getValue().equals(name)) {
				return scroll;
			}
		}

		return null;
	}

	/**
	 * @return a {@link List} containing all of the non-empty categories.
	 */
	public List<ItemList<? extends Item>> nonEmptyCategories() {
		// The order is fixed: potions, scrolls, foods, weapons, shields, armors, gauntlets,
		// greaves, helmets, trinkets. An empty inventory gives an empty list.
		List<ItemList<? extends Item>> categories = new ArrayList<>();
		if (potions.size() > 0) {
			categories.add(potions);
		}
		if (scrolls.size() > 0) {
			categories.add(scrolls);
		}
		if (foods.size() > 0) {
			categories.add(foods);
		}
		if (weapons.size() > 0) {
			categories.add(weapons);
		}
		if (shields.size() > 0) {
			categories.add(shields);
		}
		if (armors.size() > 0) {
			categories.add(armors);
		}
		if (gauntlets.size() > 0) {
			categories.add(gauntlets);
		}
		if (greaves.size() > 0) {
			categories.add(greaves);
		}
		if (helmets.size() > 0) {
			categories.add(helmets);
		}
		if (trinkets.size() > 0) {
			categories.add(trinkets);
		}
		return categories;
	}

	/**
	 * Destroys the {@link Item} specified.
	 * 
	 * @param item
	 */
	public void destroy(Item item) {
		// Removal comes first, so the listener is told about a worn item before the message is
		// logged; takeOff logs this same message key when forced.
		discard(item);
		
		String message = Messages.translate("{0}가파괴되었습니다", Messages.translate(item.getNameKey()));
		GameRegistry.logInfo.accept(message);
	}

	/**
	 * @param listener
	 *            the listener to set
	 */
	public void setListener(InventoryListener listener) {
		this.listener = listener;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void restore(SaveData load) {
		// Each list is replaced by the object saved under the same key that save used, so the
		// keys, including gauntletses and greaveses, must stay identical in both methods.
		potions = (ItemList<Potion>) load.get("potions");
		scrolls = (ItemList<Scroll>) load.get("scrolls");
		foods = (ItemList<Food>) load.get("foods");
		weapons = (ItemList<Weapon>) load.get("weapons");
		armors = (ItemList<Armor>) load.get("armors");
		gauntlets = (ItemList<Gauntlets>) load.get("gauntletses");
		greaves = (ItemList<Greaves>) load.get("greaveses");
		helmets = (ItemList<Helmet>) load.get("helmets");
		shields = (ItemList<Shield>) load.get("shields");
		trinkets = (ItemList<Trinket>) load.get("trinkets");
	}

	/**
	 * Tries to put on the {@link WearableItem} specified, on the appropriate
	 * slot.
	 * 
	 * @param item
	 * @return True if the item has been put on.
	 */
	public boolean tryPutOn(WearableItem item) {
		// Stays false for any item that is not a shield, armor, trinket, helmet or weapon, so such
		// an item is never put on here.
		boolean result = false;
		if (item instanceof Shield) {
			Shield current = getShield();
			// A null slot is free. Otherwise the unforced takeOff fails when the current item is
			// cursed, and the new item then stays off.
			result = current == null ? true : takeOff(current, false);
		} else if (item instanceof Armor) {
			Armor current = getArmor();
			result = current == null ? true : takeOff(current, false);
		} else if (item instanceof Trinket) {
			Trinket current = getTrinket();
			result = current == null ? true : takeOff(current, false);
		} else if (item instanceof Helmet) {
			Helmet current = getHelmet();
			result = current == null ? true : takeOff(current, false);
		} else if (item instanceof Weapon) {
			Weapon current = getWeapon();
			result = current == null ? true : takeOff(current, false);
		}
		if (result) {
			// The item is marked worn, its wear effect is applied to the owner, and it is then
			// made known and identified, so getKnownName shows its bless state before the listener
			// is told.
			item.setWorn(true);
			item.onPutOn(owner);
			item.setKnown(true);
			item.identify();
			if (listener != null) {
				listener.onChanged();
			}
		}
		return result;
	}

	/**
	 * Tries to take off the specified {@link WearableItem}. It fails if the
	 * item is cursed, unless forced.
	 * 
	 * @param item
	 * @param force
	 *            Will it really be taken off, even if it's cursed.
	 * @return True if the item was worn and has been taken off, false otherwise.
	 */
	public boolean takeOff(WearableItem item, boolean force) {
		// This check comes before the worn check, so a cursed item refuses an unforced removal
		// even when it is not worn, logging the refusal and returning false.
		if (!force && item.isCursed()) {
			String message = Messages.translate("{0}를벗을수없습니다", item.getKnownName());
			GameRegistry.logInfo.accept(message);
			return false;
		}
		boolean worn = item.isWorn();
		if (worn) {
			item.setWorn(false);
			item.onTakeOff(owner);
			// Forced removal logs the message key that destroy uses; the name comes from
			// getKnownName.
			String message = Messages.translate(force ? "{0}가파괴되었습니다" : "{0}를벗었습니다", item.getKnownName());
			GameRegistry.logInfo.accept(message);
			if (listener != null) {
				listener.onChanged();
			}
		}
		return worn;
	}

	public List<Item> getAllItems() {
		// Builds a fresh list, so callers may remove items from the inventory while iterating over
		// it.
		List<Item> items = new ArrayList<>();
		if (potions.size() > 0) {
			items.addAll(potions.getItems());
		}
		if (scrolls.size() > 0) {
			items.addAll(scrolls.getItems());
		}
		if (foods.size() > 0) {
			items.addAll(foods.getItems());
		}
		if (weapons.size() > 0) {
			items.addAll(weapons.getItems());
		}
		if (shields.size() > 0) {
			items.addAll(shields.getItems());
		}
		if (armors.size() > 0) {
			items.addAll(armors.getItems());
		}
		if (gauntlets.size() > 0) {
			items.addAll(gauntlets.getItems());
		}
		if (greaves.size() > 0) {
			items.addAll(greaves.getItems());
		}
		if (helmets.size() > 0) {
			items.addAll(helmets.getItems());
		}
		if (trinkets.size() > 0) {
			items.addAll(trinkets.getItems());
		}
		return items;
	}

	/**
	 * Adds an item to this inventory.
	 * 
	 * @param item
	 */
	public void addItem(Item item) {
		// Never notifies the listener, and ItemList does no duplicate check, so the same item can
		// be added twice.
		if (item instanceof Potion) {
			potions.add((Potion) item);
			clearHealPotionCache();
		} else if (item instanceof Scroll) {
			scrolls.add((Scroll) item);
		} else if (item instanceof Shield) {
			shields.add((Shield) item);
		} else if (item instanceof Armor) {
			armors.add((Armor) item);
		} else if (item instanceof Weapon) {
			weapons.add((Weapon) item);
		} else if (item instanceof Helmet) {
			helmets.add((Helmet) item);
		} else if (item instanceof Trinket) {
			trinkets.add((Trinket) item);
		} else if (item instanceof Food) {
			foods.add((Food) item);
		} else if (item instanceof Gauntlets) {
			gauntlets.add((Gauntlets) item);
		} else if (item instanceof Greaves) {
			greaves.add((Greaves) item);
		}
	}

	/**
	 * A cursed worn item stays on, because the unforced takeOff refuses it; a failed put-on
	 * likewise leaves everything unchanged.
	 */
	public void toggleWorn(WearableItem item) {
		if (item.isWorn()) {
			takeOff(item, false);
		} else {
			tryPutOn(item);
		}
	}

	/**
	 * @return the armors
	 */
	public ItemList<Armor> getArmors() {
		return armors;
	}

	/**
	 * Discards the specified item from this inventory.
	 * 
	 * @param item
	 */
	public void discard(Item item) {
		removeItem(item, true);
	}

	/**
	 * Returns the first potion in list order that has any HealEffect among its effects;
	 * hasHealPotion caches whether one exists.
	 */
	public Potion findHealPotion() {
		for (Potion potion : potions.getItems()) {
			for (Effect effect : potion.getEffects()) {
				if (effect instanceof HealEffect) {
					return potion;
				}
			}
		}

		return null;
	}

	/**
	 * @return the helmets
	 */
	public ItemList<Helmet> getHelmets() {
		return helmets;
	}

	/**
	 * @return the potions
	 */
	public ItemList<Potion> getPotions() {
		return potions;
	}

	public Item randomItem() {
		List<Item> list = getAllItems();
		// Picks from the combined list from getAllItems; with 4 items the range passed is 0 to 3.
		return ObjectChecks.isEmpty(list) ? null : list.get(RandomUtils.randomIntInRange(0, list.size() - 1));
	}

	/**
	 * @return Random {@link Scroll}, or <code>null</code> if there are no
	 *         scrolls in this inventory.
	 */
	public Scroll randomScroll() {
		// Holds the scrolls list's monitor across the size check and the indexed read, so code
		// that also locks on it cannot shrink the list between the two steps; with 3 scrolls the
		// range passed is 0 to 2.
		synchronized (scrolls) {
			return (scrolls.size() < 1) ? (null)
					: scrolls.get(RandomUtils.randomIntInRange(0, scrolls.size() - 1));
		}
	}

	/**
	 * @return the scrolls
	 */
	public ItemList<Scroll> getScrolls() {
		return scrolls;
	}

	/**
	 * @return the shields
	 */
	public ItemList<Shield> getShields() {
		return shields;
	}

	/**
	 * @return the trinkets
	 */
	public ItemList<Trinket> getTrinkets() {
		return trinkets;
	}

	/**
	 * @return the weapons
	 */
	public ItemList<Weapon> getWeapons() {
		return weapons;
	}

	/**
	 * @return the wornArmor
	 */
	public Armor getArmor() {
		// The slot is derived, not stored: the result is the first armor in list order whose worn
		// flag is set, or null. The worn getters below work the same way.
		for (Armor armor : armors.getItems()) {
			if (armor.isWorn()) {
				return armor;
			}
		}
		return null;
	}

	/**
	 * @return the wornHelmet
	 */
	public Helmet getHelmet() {
		for (Helmet helmet : helmets.getItems()) {
			if (helmet.isWorn()) {
				return helmet;
			}
		}
		return null;
	}

	/**
	 * @return the wornShield
	 */
	public Shield getShield() {
		for (Shield shield : shields.getItems()) {
			if (shield.isWorn()) {
				return shield;
			}
		}
		return null;
	}

	/**
	 * @return the wornTrinket
	 */
	public Trinket getTrinket() {
		for (Trinket trinket : trinkets.getItems()) {
			if (trinket.isWorn()) {
				return trinket;
			}
		}
		return null;
	}

	/**
	 * @return the wornWeapon
	 */
	public Weapon getWeapon() {
		for (Weapon weapon : weapons.getItems()) {
			if (weapon.isWorn()) {
				return weapon;
			}
		}
		return null;
	}
	
	public void clearHealPotionCache() {
		healPotionCache = null;
	}
	
	public boolean hasHealPotion() {
		// Scans once after each reset and reuses the answer until a potion is added or removed or
		// clearHealPotionCache is called.
		if (healPotionCache == null) {
			healPotionCache = findHealPotion() != null;
		}
		return healPotionCache;
	}

	/**
	 * Empties every category, not only worn equipment, with per-item notification suppressed; the
	 * listener is told once at the end if at least one removed item was still worn.
	 */
	public void unequipAll() {
		boolean hasBeenUnequipped = false;
		// getAllItems returns a fresh list, so removing items inside this loop does not disturb
		// it.
		for (Item item : getAllItems()) {
			removeItem(item, false);
			if (!hasBeenUnequipped) {
				hasBeenUnequipped = item instanceof WearableItem && ((WearableItem) item).isWorn();
			}
		}

		if (hasBeenUnequipped && listener != null) {
			listener.onChanged();
		}
	}

	@Override
	public SaveData save() {
		// Stores the list objects themselves under fixed keys; the owner, the listener and the
		// heal cache are not saved.
		SaveData save = new SaveData();
		save.put("potions", potions);
		save.put("scrolls", scrolls);
		save.put("foods", foods);
		save.put("weapons", weapons);
		save.put("armors", armors);
		save.put("gauntletses", gauntlets);
		save.put("greaveses", greaves);
		save.put("helmets", helmets);
		save.put("shields", shields);
		save.put("trinkets", trinkets);
		return save;
	}
}
