/*
 * Base item holding a name, combat adjustments, rarity, durability, a bless state and a list of
 * effects, each told through onGrant when added. The bless state is a signed int: positive means
 * blessed, negative means cursed and zero means neutral. Knowledge is shared: an item with an
 * origin reads and writes the known flag on that origin, so identifying one copy reveals the kind
 * for all copies. The identified flag stays per instance. getKnownName, which toString also uses,
 * picks a message from these flags.
 */
package com.briroria.tears.engine.object.item;

import com.briroria.tears.R;
import com.briroria.tears.engine.Message;
import com.briroria.tears.engine.effect.Effect;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class Item implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * getEffects returns this list itself. Adding through addEffect is what makes each effect get
	 * onGrant.
	 */
	private List<Effect> effects = new ArrayList<Effect>();

	private String name;

	private float attackAdj;
	private float defenceAdj;

	private int rarity;
	
	private int damaged;

	private float solidity;

	private int bless;

	private int durability;

	private int levelLimit; 
	
	/** if an item is a origin, set known var, if it is a single, delegate to its origin */
	private boolean known;
	private boolean identified;
	/** shown instead of the real name while the item is not known */
	private String falseName;
	/** if origin == null, it is originated item */
	private Item origin;
	
	public void addEffect(Effect e) {
		
		effects.add(e);
		e.onGrant(this);
	}
	
	/**
	 * Moves one step toward blessed: cursed becomes 0, neutral becomes 1, and blessed stays
	 * unchanged. For example, -1 needs two calls to reach 1.
	 */
	public Item bless() {
		
		if(isCursed()) setBless(0);
		else if(!isBlessed()) setBless(1);
		return this;
	}
	
	/**
	 * Moves one step toward cursed: blessed becomes 0, neutral becomes -1, and cursed stays
	 * unchanged.
	 */
	public Item curse() {
		
		if(isBlessed()) setBless(0);
		else if(!isCursed()) setBless(-1);
		return this;
	}
	
	/**
	 * setKnown goes to the origin when there is one, so forgetting one copy hides the kind for
	 * every copy sharing that origin.
	 */
	public Item forget() {
						
		identified = false;
		setKnown(false);
		return this;
	}
	
	public float getAttackAdj() {
		
		// For example, a base of 2.0 returns 2.2 when blessed and 1.8 when cursed. The stored
		// value is not changed.
		float adj = attackAdj;
		if(isBlessed()) adj *= 1.1f;
		else if(isCursed()) adj *= 0.9f;
		return adj;
	}
	
	public int getBless() {
		
		return bless;
	}
	
	public int getDamaged() {
		
		return damaged;
	}
	
	public float getDefenceAdj() {
		
		float adj = defenceAdj;
		// Same scaling as getAttackAdj: 1.1 when blessed, 0.9 when cursed.
		if(isBlessed()) adj *= 1.1f;
		else if(isCursed()) adj *= 0.9f;
		return adj;
	}
	
	public int getDurability() {
		
		return durability;
	}
	
	public List<Effect> getEffects() {
		
		return effects;
	}
	
	public String getFalseName() {
		
		return falseName;
	}
	
	public abstract String getKindName();
	
	public String getKnownName() {
		
		// Unknown items show the false name, which stays null until setFalseName is called.
		String name = isKnown() ? getName() : getFalseName();
		
		// Unknown uses item_unknown. Known but not identified uses item_known. Identified picks
		// item_cursed, item_blessed or item_original by the bless sign. A copy marked identified
		// still shows as unknown if the shared known flag is false.
		return 	isKnown() 
				? identified 
						? isCursed() 
								? Message.instance().getString(R.string.item_cursed, name)
								: isBlessed() 
									? Message.instance().getString(R.string.item_blessed, name)
									: Message.instance().getString(R.string.item_original, name)
							
						: Message.instance().getString(R.string.item_known, name)
				: Message.instance().getString(R.string.item_unknown, name);
	}
	
	public int getLevelLimit() {
	
		return levelLimit;
	}
	
	public String getName() {
		
		return name;
	}
	
	public Item getOrigin() {
		
		return origin;
	}
	
	public int getRarity() {
		
		return rarity;
	}
	
	public float getSolidity() {
		
		return solidity;
	}
	
	public Item identify() {
		
        // Sets this instance's identified flag and the shared known flag.
        identified = true;
        setKnown(true);
        return this;
    }
	
	public boolean isBlessed() {
		
		return getBless() > 0;
	}
	
	public boolean isCursed() {
		
		return getBless() < 0;
	}
	
	public boolean isIdentified() {
		
		return identified;
	}
	
	public boolean isKnown() {
		
		Item origin = getOrigin();
		
		// Follows origins recursively up to the root item, whose own field is the one read.
		return origin == null ? known : origin.isKnown();
	}
	
	public void setAttackAdj(float attackAdj) {
		
		this.attackAdj = attackAdj;
	}
	
	public void setBless(int bless) {
		
		this.bless = bless;
	}
	
	public void setDamaged(int damaged) {
		
		this.damaged = damaged;
	}
	
	public void setDefenceAdj(float defenceAdj) {
		
		this.defenceAdj = defenceAdj;
	}
	
	public void setDurability(int durability) {
		
		this.durability = durability;
	}
	
	public void setFalseName(String falseName) {
		
		this.falseName = falseName;
	}
	
	public void setKnown(boolean known) {
		
		Item origin = getOrigin();
		
		// Writes reach only the root of the origin chain, so a linked item's own known field is
		// left unused.
		if(origin == null) this.known = known;
		else origin.setKnown(known);
	}
	
	public void setLevelLimit(int levelLimit) {
		
		this.levelLimit = levelLimit;
	}
	
	public void setName(String name) {
		
		this.name = name;
	}
	
	public void setOrigin(Item item) {
		
		this.origin = item;
	}
	
	public void setRarity(int rarity) {
		
		this.rarity = rarity;
	}
	
	public void setSolidity(float solidity) {
		
		this.solidity = solidity;
	}
	
	@Override
	public String toString() {
		
		return getKnownName();
	}
}
