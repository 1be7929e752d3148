/*
 * Adds a material, a worn flag and an effect trigger to items that can be put on. The worn flag is
 * only stored here, and subclasses supply what putting on and taking off does to a creature.
 */
package com.lantafen.dungeon.obj.item;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.effect.Effect;
import com.lantafen.tool.ObjectChecks;

import java.util.List;

import kotlin.Pair;

/**
 * Wearable items.
 */
public abstract class WearableItem extends Item {
	
	private Material material;

	private boolean worn;

	/**
	 * @return the material
	 */
	public Material getMaterial() {
		return material;
	}

	/**
	 * @return the worn
	 */
	public boolean isWorn() {
		return worn;
	}

	/**
	 * Runs each effect whose isAvail accepts this item. A Throwable from one effect is logged and
	 * the remaining effects still run.
	 */
	public void onInvoked(Creature caster, Creature target) {
		List<Effect> effects = getEffects();
		if (ObjectChecks.isNotEmpty(effects)) {
			for (Effect effect : effects) {
				try {
					if (effect.isAvail(this)) {
						effect.onExecute(this, caster, target);
					}
				} catch (Throwable thr) {
					GameRegistry.logError.accept(new Pair<>(null, thr));
				}
			}
		}
	}

	public abstract void onPutOn(Creature creature);

	public abstract void onTakeOff(Creature creature);

	public void setMaterial(Material material) {
		this.material = material;
	}

	public void setWorn(boolean worn) {
		this.worn = worn;
	}
}
