package com.lantafen.dungeon.obj.item;

import com.lantafen.dungeon.obj.effect.Effect;
import com.lantafen.dungeon.obj.effect.PassiveEffect;
import com.lantafen.gdx.Messages;
import com.lantafen.gdx.Messages.Key;

import lib.core.model.Named;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

/**
 * The known state belongs to the item itself unless an origin is set. Then it is read and written
 * at the end of the origin chain, so every item sharing an origin shares one known flag.
 */
public abstract class Item implements Serializable, Named {

	/**
	 * Type string for event items.
	 */
	public static String TYPE_EVENT = "event";

	/**
	 * Type string for normal items.
	 */
	public static String TYPE_NORMAL = "normal";

	/**
	 * Type string of named items.
	 */
	public static String TYPE_NAMED = "named";

	private float attackAdj;

	private int bless;

	private int damaged;

	private float defenceAdj;

	private int durability;

	/**
	 * If the item has been identified.
	 */
	private boolean identified;

	/** Whether this item's kind is known; shared with {@link #origin} when set. */
	private boolean known;

	private int levelLimit;

	/**
	 * Key of this item's name.
	 */
	private Key nameKey;

	/**
	 * Item whose known state this item shares.
	 */
	private Item origin;

	private int rarity;

	/**
	 * The solidity.
	 */
	private float solidity;

	private String type;

	@Getter
	private List<Effect> effects = new ArrayList<>();

	/**
	 * A passive effect gets onGrant after it is in the list. An effect added directly to the list
	 * from getEffects never gets onGrant.
	 */
	public void addEffect(Effect effect) {
		effects.add(effect);
		if (effect instanceof PassiveEffect) {
			((PassiveEffect) effect).onGrant(this);
		}
	}

	/**
	 * Blesses.
	 * 
	 * @return this item
	 */
	public Item bless() {
		// Moves one step up: any curse goes to 0, 0 goes to 1, and a blessed item stays as it is.
		// A bless of -3 becomes 0, not -2.
		if (isCursed()) {
			setBless(0);
		} else if (!isBlessed()) {
			setBless(1);
		}
		return this;
	}

	/**
	 * Curses.
	 * 
	 * @return this item
	 */
	public Item curse() {
		// Moves one step down: any blessing goes to 0, 0 goes to -1, and a cursed item stays as it
		// is.
		if (isBlessed()) {
			setBless(0);
		} else if (!isCursed()) {
			setBless(-1);
		}
		return this;
	}

	/**
	 * Marks un-identified.
	 * 
	 * @return this item
	 */
	public Item forget() {
		// setKnown writes to the origin when one is set, so this also makes every item sharing
		// that origin unknown.
		identified = false;
		setKnown(false);
		return this;
	}

	/**
	 * @return the attack adjustment, scaled by the bless state
	 */
	public float getAttackAdj() {
		// Only the returned value is scaled; the stored field stays as it was. With a stored 10,
		// blessed reads as 11, cursed as 9, and neutral as 10.
		float attackAdj = this.attackAdj;
		if (isBlessed()) {
			attackAdj *= 1.1f;
		} else if (isCursed()) {
			attackAdj *= 0.9f;
		}
		return attackAdj;
	}

	/**
	 * @return the bless
	 */
	public int getBless() {
		return bless;
	}

	/**
	 * @return the damaged
	 */
	public int getDamaged() {
		return damaged;
	}

	/**
	 * @return the defence adjustment, scaled by the bless state
	 */
	public float getDefenceAdj() {
		float defenceAdj = this.defenceAdj;
		if (isBlessed()) {
			defenceAdj *= 1.1f;
		} else if (isCursed()) {
			defenceAdj *= 0.9f;
		}
		return defenceAdj;
	}

	public int getDurability() {
		return durability;
	}

	/**
	 * @return the effectCount
	 */
	public int getEffectCount() {
		return effects.size();
	}

	public abstract Key getKindNameKey();
	
	/**
	 * If the kind is unknown, the kind name is used with the unknown prefix. If it is known but
	 * not identified, it gets the unidentified prefix. Cursed, blessed or plain shows only once
	 * the item is identified.
	 */
	public String getKnownName() {
		String name = Messages.translate(isKnown() ? getNameKey() : getKindNameKey());
		return isKnown() ? identified ? isCursed() //
				? Messages.translate("저주받은{0}", name)
				: isBlessed() //
						? Messages.translate("축복받은{0}", name)
						: Messages.translate("평범한{0}", name)
				: Messages.translate("감정되지않은{0}", name) : Messages.translate("알려지지않은{0}", name);
	}

	/**
	 * @return the levelLimit
	 */
	public int getLevelLimit() {
		return levelLimit;
	}

	/**
	 * @return the name key
	 */
	public Key getNameKey() {
		return nameKey;
	}

	/**
	 * @return the origin
	 */
	public Item getOrigin() {
		return origin;
	}

	/**
	 * @return the rarity
	 */
	public int getRarity() {
		return rarity;
	}

	/**
	 * @return the solidity
	 */
	public float getSolidity() {
		return solidity;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * Marks identified.
	 * 
	 * @return this item
	 */
	public Item identify() {
		identified = true;
		setKnown(true);
		return this;
	}

	/**
	 * @return whether the bless value is positive
	 */
	public boolean isBlessed() {
		return getBless() > 0;
	}

	/**
	 * @return whether the bless value is negative
	 */
	public boolean isCursed() {
		return getBless() < 0;
	}

	/**
	 * @return the identified
	 */
	public boolean isIdentified() {
		return identified;
	}

	/**
	 * @return the known
	 */
	public boolean isKnown() {
		// Delegates up the origin chain; only the last item's own field counts.
		Item origin = getOrigin();
		return origin == null ? known : origin.isKnown();
	}

	/**
	 * @param attackAdj
	 *            the attackAdj to set
	 */
	public void setAttackAdj(float attackAdj) {
		this.attackAdj = attackAdj;
	}

	/**
	 * @param bless
	 *            the bless to set
	 */
	public void setBless(int bless) {
		this.bless = bless;
	}

	/**
	 * @param damaged
	 *            the damaged to set
	 */
	public void setDamaged(int damaged) {
		this.damaged = damaged;
	}

	/**
	 * @param defenceAdj
	 *            the defenceAdj to set
	 */
	public void setDefenceAdj(float defenceAdj) {
		this.defenceAdj = defenceAdj;
	}

	/**
	 * @param durability
	 *            the durability to set
	 */
	public void setDurability(int durability) {
		this.durability = durability;
	}

	/**
	 * @param known
	 *            the known to set
	 */
	public void setKnown(boolean known) {
		// Writes to the end of the origin chain. This item's own field is left alone while an
		// origin is set.
		Item origin = getOrigin();
		if (origin == null) {
			this.known = known;
		} else {
			origin.setKnown(known);
		}
	}

	/**
	 * @param levelLimit
	 *            the levelLimit to set
	 */
	public void setLevelLimit(int levelLimit) {
		this.levelLimit = levelLimit;
	}

	/**
	 * @param nameKey
	 *            the name key to set
	 */
	public void setNameKey(Key nameKey) {
		this.nameKey = nameKey;
	}

	/**
	 * @param origin
	 *            the origin to set
	 */
	public void setOrigin(Item origin) {
		this.origin = origin;
	}

	/**
	 * @param rarity
	 *            the rarity to set
	 */
	public void setRarity(int rarity) {
		this.rarity = rarity;
	}

	/**
	 * @param solidity
	 *            the solidity to set
	 */
	public void setSolidity(float solidity) {
		this.solidity = solidity;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * The display name depends on the known and identified state and on the current translation.
	 */
	@Override
	public String toString() {
		return getKnownName();
	}
}
