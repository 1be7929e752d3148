/*
 * Loads item prototypes from the "items" XML data into a name-keyed map once, in the constructor,
 * and afterwards only hands out copies of them. Each copy is made by serializing and deserializing
 * a prototype, then linked back to it as its origin and given a random bless. The public factory
 * methods pick a prototype either by name or at random under a level limit and a class filter.
 * They may also add effects drawn from a fixed pool of equipable effect classes. Parse failures
 * are logged and skipped, so a bad entry or unreadable data leaves fewer items rather than failing
 * construction.
 */
package com.briroria.tears.engine.object.item;

import com.lantafen.android.tool.DebugLog;
import com.lantafen.data.ItemKind;
import com.lantafen.tool.CollectionUtil;
import com.lantafen.tool.RandomUtil;
import com.briroria.library.util.StreamUtil;
import com.briroria.library.util.xml.XmlDocument;
import com.briroria.tears.engine.DataSource;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.Message;
import com.briroria.tears.engine.effect.Effect;
import com.briroria.tears.engine.effect.equipable.EqAttackEnhanceEffect;
import com.briroria.tears.engine.effect.equipable.EqAttackEnhanceEffect1;
import com.briroria.tears.engine.effect.equipable.EqAttackEnhanceEffect2;
import com.briroria.tears.engine.effect.equipable.EqAttackEnhanceEffect3;
import com.briroria.tears.engine.effect.equipable.EqAttackEnhanceEffect4;
import com.briroria.tears.engine.effect.equipable.EqAttackEnhanceEffect5;
import com.briroria.tears.engine.effect.equipable.EqAttackEnhanceEffect6;
import com.briroria.tears.engine.effect.equipable.EqBerserkerFieldEffect;
import com.briroria.tears.engine.effect.equipable.EqBigSizeEffect;
import com.briroria.tears.engine.effect.equipable.EqCurePoisonEffect;
import com.briroria.tears.engine.effect.equipable.EqDefenceEnhanceEffect;
import com.briroria.tears.engine.effect.equipable.EqDefenceEnhanceEffect1;
import com.briroria.tears.engine.effect.equipable.EqDefenceEnhanceEffect2;
import com.briroria.tears.engine.effect.equipable.EqDefenceEnhanceEffect3;
import com.briroria.tears.engine.effect.equipable.EqDefenceEnhanceEffect4;
import com.briroria.tears.engine.effect.equipable.EqDefenceEnhanceEffect5;
import com.briroria.tears.engine.effect.equipable.EqDefenceEnhanceEffect6;
import com.briroria.tears.engine.effect.equipable.EqExplosionEffect;
import com.briroria.tears.engine.effect.equipable.EqHasteFieldEffect;
import com.briroria.tears.engine.effect.equipable.EqHealEffect;
import com.briroria.tears.engine.effect.equipable.EqOffensivePowerEffect;
import com.briroria.tears.engine.effect.equipable.EqProtectivePowerEffect;
import com.briroria.tears.engine.effect.equipable.EqRandomIdentifyEffect;
import com.briroria.tears.engine.effect.equipable.EqSpeedEffect;
import com.briroria.tears.engine.effect.equipable.EqTeleportEffect;
import com.briroria.tears.engine.effect.equipable.EqUnderdogFieldEffect;
import com.briroria.tears.engine.object.item.potion.Potion;
import com.briroria.tears.engine.object.item.protector.Armor;
import com.briroria.tears.engine.object.item.protector.Protector;
import com.briroria.tears.engine.object.item.protector.Shield;
import com.briroria.tears.engine.object.item.protector.Trinket;
import com.briroria.tears.engine.object.item.scroll.Scroll;
import com.briroria.tears.engine.object.item.weapon.Axe;
import com.briroria.tears.engine.object.item.weapon.Sword;
import com.briroria.tears.engine.object.item.weapon.Weapon;
import com.briroria.tears.engine.object.item.weapon.Whip;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * 게임에 등장할 아이템을 생성하는 서비스
 */
public class ItemService implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Pool for addRandomEffectsToItem, filled once in the constructor with 24 classes. Each draw
	 * is uniform over this list, so the twelve numbered attack and defence enhance classes make up
	 * half of it.
	 */
	private List<Class<? extends Effect>> addedableEffects = new ArrayList<Class<? extends Effect>>();

	/**
	 * Prototypes keyed by the raw name attribute from the XML, not the looked-up display name.
	 * They are only ever copied out by copyCreateItem and are never returned themselves.
	 */
	private Map<String, Item> items;

	public ItemService(GameContext c) {
		
		addedableEffects.add(EqHealEffect.class);
		addedableEffects.add(EqTeleportEffect.class);
		addedableEffects.add(EqSpeedEffect.class);
		addedableEffects.add(EqOffensivePowerEffect.class);
		addedableEffects.add(EqProtectivePowerEffect.class);
		addedableEffects.add(EqRandomIdentifyEffect.class);
		addedableEffects.add(EqCurePoisonEffect.class);
		addedableEffects.add(EqBigSizeEffect.class);
		addedableEffects.add(EqExplosionEffect.class);
		addedableEffects.add(EqBerserkerFieldEffect.class);
		addedableEffects.add(EqUnderdogFieldEffect.class);
		addedableEffects.add(EqHasteFieldEffect.class);
		addedableEffects.add(EqAttackEnhanceEffect1.class);
		addedableEffects.add(EqAttackEnhanceEffect2.class);
		addedableEffects.add(EqAttackEnhanceEffect3.class);
		addedableEffects.add(EqAttackEnhanceEffect4.class);
		addedableEffects.add(EqAttackEnhanceEffect5.class);
		addedableEffects.add(EqAttackEnhanceEffect6.class);
		addedableEffects.add(EqDefenceEnhanceEffect1.class);
		addedableEffects.add(EqDefenceEnhanceEffect2.class);
		addedableEffects.add(EqDefenceEnhanceEffect3.class);
		addedableEffects.add(EqDefenceEnhanceEffect4.class);
		addedableEffects.add(EqDefenceEnhanceEffect5.class);
		addedableEffects.add(EqDefenceEnhanceEffect6.class);
		
		DataSource ds = c.getDataSource();		
		items = new HashMap<String, Item>();
			XmlDocument xmlDocument = null;
			try {
				// If opening or parsing the data fails, the outer catch logs it and the map keeps
				// whatever was loaded before the failure.
				xmlDocument = new XmlDocument(ds.open("items"));
				// Kinds load in this order. A later item with the same name attribute replaces an
				// earlier one in the map, whatever its kind.
				java.util.List<ItemKind> types = new java.util.ArrayList<ItemKind>();
				types.add(new ItemKind("scroll", Scroll.class));
				types.add(new ItemKind("potion", Potion.class));				
				types.add(new ItemKind("shield", Shield.class));
				types.add(new ItemKind("armor", Armor.class));
				types.add(new ItemKind("sword", Sword.class));
				types.add(new ItemKind("axe", Axe.class));
				types.add(new ItemKind("whip", Whip.class));
				types.add(new ItemKind("trinket", Trinket.class));
				for (ItemKind t : types) {			
					// Every <item> child under a kind's element becomes one prototype. The kind's
					// class must have an accessible no-argument constructor for newInstance.
					Element[] elements = XmlDocument.getAll(xmlDocument.getElement(t.name), "item");
					if (!CollectionUtil.isEmpty(elements)) {
						for (Element element : elements) {
							// This per-item try means any failure, such as an effect class that
							// cannot be loaded or cast, skips only this item, which then never
							// reaches the map.
							try {				
								String name = element.getAttribute("name");
								Item item = (Item)t.type.newInstance();
								// 속성 값이 없거나 잘못된 경우 기본값을 사용한다
								int levelLimit = 0;
								// A missing attribute reads as an empty string in DOM, so parsing
								// throws and the default 0 is kept after the exception is logged.
								// Rarity (default 1), durability (default 1) and solidity (default
								// 0.01) behave the same way.
								try {
									String levelLimitValue = element.getAttribute("levelLimit");
									if (levelLimitValue != null) levelLimit = Integer.parseInt(levelLimitValue);
								} catch (Exception e) { DebugLog.exception(e); }
								item.setLevelLimit(levelLimit);
								int rarity = 1;
								try {
									String rarityValue = element.getAttribute("rarity");
									if (rarityValue != null) rarity = Integer.parseInt(rarityValue);
								} catch (Exception e) { DebugLog.exception(e); }
								item.setRarity(rarity);
								int durability = 1;
								try {
									String durabilityValue = element.getAttribute("durability");
									if (durabilityValue != null) durability = Integer.parseInt(durabilityValue);
								} catch (Exception e) { DebugLog.exception(e); }
								item.setDurability(durability);
								float solidity = 0.01f;
								try {
									String solidityValue = element.getAttribute("solidity");
									if (solidityValue != null) solidity = Float.parseFloat(solidityValue);
								} catch (Exception e) { DebugLog.exception(e); }
								item.setSolidity(solidity);
								float attackAdj = 0f;
								try {
									String attackAdjValue = element.getAttribute("attackAdj");
									// Here an empty value skips parsing, so a missing attackAdj
									// keeps 0 without logging an exception. defenceAdj below works
									// the same way.
									if (CollectionUtil.isNotEmpty(attackAdjValue)) attackAdj = Float.parseFloat(attackAdjValue);
								} catch (Exception e) { DebugLog.exception(e); }
								item.setAttackAdj(attackAdj);
								float defenceAdj = 0f;
								try {
									String defenceAdjValue = element.getAttribute("defenceAdj");
									if (CollectionUtil.isNotEmpty(defenceAdjValue)) defenceAdj = Float.parseFloat(defenceAdjValue);
								} catch (Exception e) { DebugLog.exception(e); }
								item.setDefenceAdj(defenceAdj);
								// The stored name is the message looked up for the name attribute,
								// while the map key stays the raw attribute.
								item.setName(Message.instance().lookupMessage(name));
								// The false name is the kind name, with a Korean prefix added only
								// when the default locale equals Locale.KOREA.
								if (Locale.getDefault().equals(Locale.KOREA)) 
									item.setFalseName("미개봉 " + item.getKindName());
								else 
									item.setFalseName(item.getKindName());
								String effects = element.getAttribute("effects");
								if (CollectionUtil.isNotEmpty(effects)) {
									// "#embed#" stands for the engine package, and '|' separates
									// effect class names. The bar is escaped because split takes a
									// regex. For example "#embed#.effect.X|#embed#.effect.Y" gives
									// com.briroria.tears.engine.effect.X and
									// com.briroria.tears.engine.effect.Y.
									effects = effects.replace("#embed#", "com.briroria.tears.engine");
									for (String effectName : effects.split("\\|")) {
										// The cast to Effect fails for a class that is not an
										// Effect, and that failure drops the whole item through
										// the per-item catch.
										Class<? extends Effect> clazz = (Class<? extends Effect>)Class.forName(effectName);
										item.addEffect((Effect)clazz.newInstance());
									}
								}
								// Reached only after every attribute and effect step succeeded, so
								// the map never holds a half-built item.
								items.put(name, item);
							} catch (Exception e) { DebugLog.exception(e); }
						}
					}
				}
			} catch (Exception e) { DebugLog.exception(e); }
	}
	
	/**
	 * Adds one draw per count, so a count of zero or less adds nothing. Each slot redraws while
	 * the effect is an EqAttackEnhanceEffect on a non-Weapon, or an EqDefenceEnhanceEffect on
	 * something that is neither Shield nor Armor. If instantiation throws, effect stays null, the
	 * loop exits, and that slot adds nothing.
	 */
	private void addRandomEffectsToItem(Item item, int effects) {
		for (int i = 0; i < effects; i++) {
			Effect effect = null; 
			do {				
				try {
					effect = addedableEffects.get(RandomUtil.randomInt(0, addedableEffects.size() - 1)).newInstance();
				} catch (Exception ee) {
					DebugLog.exception(ee);
				}
			} while ((effect != null) &&
			         (
			          (effect instanceof EqAttackEnhanceEffect && !(item instanceof Weapon)) ||
					  (effect instanceof EqDefenceEnhanceEffect && !(item instanceof Shield || item instanceof Armor))
					  )
					);
			if (effect != null) {
				item.addEffect(effect);
			}
		}
	}
	
	/**
	 * Deep-copies the prototype through Java serialization in memory, so the fields the stream
	 * writes are duplicated rather than shared with the prototype.
	 */
	private Item copyCreateItem(Item orign) {
		ObjectOutputStream oo = null;
		ObjectInputStream io = null;
		Item copy = null;
		try {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			oo = new ObjectOutputStream(bo);
			oo.writeObject(orign);
			oo.flush();
						
			io = new ObjectInputStream(new ByteArrayInputStream(bo.toByteArray()));
			copy = (Item)io.readObject();
		} catch (Exception ee) {
			DebugLog.exception(ee);
		} finally {
			// Both object streams are closed whether or not the copy succeeded.
			StreamUtil.closeQuietly(oo, io);
		}
		copy.setOrigin(orign);
		// The index picks in this class treat both bounds of randomInt as inclusive. On that basis
		// this shifts 0..2 down by one, so bless is -1, 0 or 1.
		copy.setBless(RandomUtil.randomInt(0, 2) - 1);
		return copy;
	}
	
	/**
	 * Keeps only items that are instances of at least one class in unallowableClasses, when that
	 * list is non-empty, and whose level limit is at most levelLimit. It then copies one of them
	 * at random. For example, with levelLimit 3 an item limited to 3 stays and one limited to 4 is
	 * dropped.
	 */
	private Item newRandomItem(Collection<Item> items, int levelLimit, java.util.List<Class<? extends Item>> unallowableClasses) {		
		List<Item> tmps = new ArrayList<Item>();
		tmps.addAll(items);
		// Walks backward so that removing the current entry never shifts the entries still to be
		// visited.
		for (int j = tmps.size() - 1; j > -1; j--) {
			Item item = tmps.get(j);
			if (CollectionUtil.isNotEmpty(unallowableClasses)) {
				boolean da = false;
				for (int i = 0; i < unallowableClasses.size(); i++) {
					if (unallowableClasses.get(i).isInstance(item)) {
						da = true;
						break;
					}
				}
				// No listed class matched, so the item is dropped and the level test is skipped.
				if (!da) {
					tmps.remove(item);
					continue;
				}
			}
			if (item.getLevelLimit() > levelLimit) {
				tmps.remove(item);
			}
		}
		// Makes a uniform pick over the survivors. An empty list yields null instead of a copy.
		return (!CollectionUtil.isNotEmpty(tmps)) ? null : copyCreateItem(tmps.get(RandomUtil.randomInt(0, tmps.size() - 1)));
	}
	
	/**
	 * Looks up by the raw XML name attribute. An unknown name gives null; a known one gives a
	 * fresh copy on each call.
	 */
	public Item newItem(String a) {
		Item origin = items.get(a);
		return (origin != null) ? copyCreateItem(origin) : null;
	}
	
	public Item newItemWithIdentify(String a) {
		Item item = newItem(a);
		// Marks only the new copy as identified and leaves the prototype untouched. Null passes
		// straight through.
		if (item != null) item.identify();
		return item;
	}	
	
	public Item newItemWithRandomEffects(String a, int effects) {
		Item item = newItem(a);
		// An unknown name returns null without drawing any effects.
		if (item != null) addRandomEffectsToItem(item, effects);
		return item;
	}
	
	public Item newRandomEquipableItemWithRandomEffects(int levelLimit, int effects) {
		// Candidates are prototypes that are Protector or Weapon instances with a level limit at
		// or under levelLimit. Random effects are added only if one was found.
		java.util.List<Class<? extends Item>> unallowableClasses = new java.util.ArrayList<Class<? extends Item>>();
		unallowableClasses.add(Protector.class);
		unallowableClasses.add(Weapon.class);
		Item item = newRandomItem(items.values(), levelLimit, unallowableClasses);
		if (item != null) addRandomEffectsToItem(item, effects);
		return item;
	}
	
	public Item newRandomProtector(int levelLimit) {
		java.util.List<Class<? extends Item>> unallowableClasses = new java.util.ArrayList<Class<? extends Item>>();
		// Applies the same filter with Protector alone and adds no extra effects, so the result is
		// a plain copy or null.
		unallowableClasses.add(Protector.class);
		return newRandomItem(items.values(), levelLimit, unallowableClasses);
	}
	
}
