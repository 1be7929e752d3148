/*
 * Holds items split into ten typed ItemGroups, each labelled with a localized heading when the
 * object is built. put and remove route an item to its group through a chain of instanceof checks.
 * The list methods read the groups back in a fixed display order and skip empty ones. destroy
 * removes an item and then reports it through the game's message log and a red screen flash.
 */
package com.briroria.tears.engine.object.item;

import android.graphics.Color;

import com.briroria.tears.R;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.Message;
import com.briroria.tears.engine.animation.ColorFlashAnimation;
import com.briroria.tears.engine.object.item.food.Food;
import com.briroria.tears.engine.object.item.potion.Potion;
import com.briroria.tears.engine.object.item.protector.Armor;
import com.briroria.tears.engine.object.item.protector.Gauntlets;
import com.briroria.tears.engine.object.item.protector.Greaves;
import com.briroria.tears.engine.object.item.protector.Helmet;
import com.briroria.tears.engine.object.item.protector.Shield;
import com.briroria.tears.engine.object.item.protector.Trinket;
import com.briroria.tears.engine.object.item.scroll.Scroll;
import com.briroria.tears.engine.object.item.weapon.Weapon;

import java.io.Serializable;
import java.util.ArrayList;

public class Items implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private ItemGroup<Potion> potions;
	private ItemGroup<Scroll> scrolls;
	private ItemGroup<Food> foods;
	
	private ItemGroup<Weapon> weapons;
	private ItemGroup<Armor> armors;
	private ItemGroup<Gauntlets> gauntletses;
	private ItemGroup<Greaves> greaveses;
	private ItemGroup<Helmet> helmets;
	private ItemGroup<Shield> shields;
	private ItemGroup<Trinket> trinkets;
	
	public Items() {
		// The group labels come from string resources through Message.instance(), so the message
		// lookup must be usable when this object is constructed.
		Message m = Message.instance();
		
		potions = new ItemGroup<Potion>(m.getString(R.string.commonPotions));
		scrolls = new ItemGroup<Scroll>(m.getString(R.string.commonScrolls));
		foods = new ItemGroup<Food>(m.getString(R.string.commonFoods));
		
		weapons = new ItemGroup<Weapon>(m.getString(R.string.commonWeapons));
		armors = new ItemGroup<Armor>(m.getString(R.string.commonArmors));
		gauntletses = new ItemGroup<Gauntlets>(m.getString(R.string.commonGauntletses));
		greaveses = new ItemGroup<Greaves>(m.getString(R.string.commonGreaveses));
		helmets = new ItemGroup<Helmet>(m.getString(R.string.commonHelmets));
		shields = new ItemGroup<Shield>(m.getString(R.string.commonShields));
		trinkets = new ItemGroup<Trinket>(m.getString(R.string.commonTrinkets));
	}
	
	/**
	 * Removes the item first, then logs the cb2 message formatted with the item's name, and
	 * registers a red ColorFlashAnimation on the current place as a post animation. The item is
	 * still referenced after removal, so its name is available for the message. If it sits in no
	 * group, the message and flash still happen.
	 */
	public void destroy(GameContext c, Item item) {
		remove(item);
		String message = null;
		message = Message.instance().getString(R.string.cb2, item.getName());
		c.getMessageLog().add(message);
		c.getWorld().getCurrentPlace().registerPostAnimation(new ColorFlashAnimation(c.getScreen(), Color.RED));
	}
	
	/**
	 * Builds a new list of only the non-empty groups, in the order potions, scrolls, foods,
	 * weapons, shields, armors, gauntlets, greaves, helmets, trinkets. This order differs from the
	 * check order in put. With nothing held the result is empty, not null, and the groups it
	 * contains are the live ones.
	 */
	public java.util.List<ItemGroup<? extends Item>> getAllItemList() {
		java.util.List<ItemGroup<? extends Item>> result = new ArrayList<ItemGroup<? extends Item>>();
		
		if (potions.size() > 0) result.add(potions);
		if (scrolls.size() > 0) result.add(scrolls);
		if (foods.size() > 0) result.add(foods);
		
		if (weapons.size() > 0) result.add(weapons);
		if (shields.size() > 0) result.add(shields);
		if (armors.size() > 0) result.add(armors);
		if (gauntletses.size() > 0) result.add(gauntletses);
		if (greaveses.size() > 0) result.add(greaveses);
		if (helmets.size() > 0) result.add(helmets);
		if (trinkets.size() > 0) result.add(trinkets);
			
		return result;
	}
	
	/**
	 * Flattens the groups into a new list in the same order as getAllItemList. Adding to or
	 * removing from the result therefore leaves the groups themselves unchanged.
	 */
	public java.util.List<Item> getAllItems() {
		java.util.List<Item> result = new ArrayList<Item>();
		
		if (potions.size() > 0) result.addAll(potions.getList());
		if (scrolls.size() > 0) result.addAll(scrolls.getList());
		if (foods.size() > 0) result.addAll(foods.getList());
		
		if (weapons.size() > 0) result.addAll(weapons.getList());
		if (shields.size() > 0) result.addAll(shields.getList());
		if (armors.size() > 0) result.addAll(armors.getList());
		if (gauntletses.size() > 0) result.addAll(gauntletses.getList());
		if (greaveses.size() > 0) result.addAll(greaveses.getList());
		if (helmets.size() > 0) result.addAll(helmets.getList());
		if (trinkets.size() > 0) result.addAll(trinkets.getList());
		
		return result;
	}
	
	/**
	 * Returns the group object held here, not a copy, so changes made through it change this
	 * collection. The getters below do the same.
	 */
	public ItemGroup<Armor> getArmors() {
		return armors;
	}

	public ItemGroup<Shield> getShields() {
		return shields;
	}

	public ItemGroup<Trinket> getTrinkets() {
		return trinkets;
	}

	public ItemGroup<Weapon> getWeapons() {
		return weapons;
	}

	/**
	 * The first matching check wins. Potions, scrolls, shields, armors, weapons, trinkets, foods,
	 * gauntlets, greaves and helmets are routed here; any other item is not stored in any group.
	 */
	public void put(Item item) {
		if (item instanceof Potion) potions.add((Potion)item);
		else if (item instanceof Scroll) scrolls.add((Scroll)item);
		else if (item instanceof Shield) shields.add((Shield)item);
		else if (item instanceof Armor) armors.add((Armor)item);
		else if (item instanceof Weapon) weapons.add((Weapon)item);
		else if (item instanceof Trinket) trinkets.add((Trinket)item);
		else if (item instanceof Food) foods.add((Food)item);
		else if (item instanceof Gauntlets) gauntletses.add((Gauntlets)item);
		else if (item instanceof Greaves) greaveses.add((Greaves)item);
		else if (item instanceof Helmet) helmets.add((Helmet)item);
	}
	
	public void remove(Item item) {
		// Checks types in the same order as put, so an item matching more than one type leaves the
		// same group it was added to.
		if (item instanceof Potion) potions.remove((Potion)item);
		else if (item instanceof Scroll) scrolls.remove((Scroll)item);
		else if (item instanceof Shield) shields.remove((Shield)item);
		else if (item instanceof Armor) armors.remove((Armor)item);
		else if (item instanceof Weapon) weapons.remove((Weapon)item);
		else if (item instanceof Trinket) trinkets.remove((Trinket)item);
		else if (item instanceof Food) foods.remove((Food)item);
		else if (item instanceof Gauntlets) gauntletses.remove((Gauntlets)item);
		else if (item instanceof Greaves) greaveses.remove((Greaves)item);
		else if (item instanceof Helmet) helmets.remove((Helmet)item);
	}
	
}
