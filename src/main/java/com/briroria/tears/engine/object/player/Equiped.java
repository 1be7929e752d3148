package com.briroria.tears.engine.object.player;

import android.graphics.Color;

import com.briroria.tears.engine.Message;
import com.briroria.tears.engine.animation.ColorFlashAnimation;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.object.Actor;
import com.briroria.tears.engine.object.item.EquipableItem;
import com.briroria.tears.engine.object.item.protector.Armor;
import com.briroria.tears.engine.object.item.protector.Greaves;
import com.briroria.tears.engine.object.item.protector.Shield;
import com.briroria.tears.engine.object.item.protector.Trinket;
import com.briroria.tears.engine.object.item.weapon.Weapon;

import java.io.Serializable;

/**
 * 장착하고 있는 장비.
 *
 */
public class Equiped implements Serializable {

	private static final long serialVersionUID = 1L;

	private Armor armor;

	private Greaves greaves;

	private Shield shield;

	private Trinket trinket;

	private Weapon weapon;

	/**
	 * 아이템 장착.
	 *
	 * @param gameContext 게임 컨텍스트.
	 * @param equiping 장착하는 주체.
	 * @param item 장착할 아이템.
	 */
	public void equip(GameContext gameContext, Actor equiping, EquipableItem item) {
		// Each slot holds at most one item, and the old item must come off first. If that is
		// refused (a cursed item without force), the old item stays and the new one is not
		// equipped.
		boolean ok = false;

		if (item instanceof Shield) {
			final boolean takeOffOld;
			if (shield != null) {
				takeOffOld = takeOff(gameContext, equiping, shield, false);
			} else {
				takeOffOld = true;
			}
			if (takeOffOld) {
				shield = (Shield) item;
				// The slot is set before onEquip runs, so the callback already sees the item as
				// equipped.
				shield.onEquip(gameContext, equiping);
			}
			ok = takeOffOld;
		} else if (item instanceof Armor) {
			final boolean takeOffOld;
			if (armor != null) {
				takeOffOld = takeOff(gameContext, equiping, armor, false);
			} else {
				takeOffOld = true;
			}
			if (takeOffOld) {
				armor = (Armor) item;
				armor.onEquip(gameContext, equiping);
			}
			ok = takeOffOld;
		} else if (item instanceof Greaves) {
			final boolean takeOffOld;
			if (greaves != null) {
				takeOffOld = takeOff(gameContext, equiping, greaves, false);
			} else {
				takeOffOld = true;
			}
			if (takeOffOld) {
				greaves = (Greaves) item;
				greaves.onEquip(gameContext, equiping);
			}
			ok = takeOffOld;
		} else if (item instanceof Trinket) {
			final boolean takeOffOld;
			if (trinket != null) {
				takeOffOld = takeOff(gameContext, equiping, trinket, false);
			} else {
				takeOffOld = true;
			}
			if (takeOffOld) {
				trinket = (Trinket) item;
				trinket.onEquip(gameContext, equiping);
			}
			ok = takeOffOld;
		} else if (item instanceof Weapon) {
			final boolean takeOffOld;
			if (weapon != null) {
				takeOffOld = takeOff(gameContext, equiping, weapon, false);
			} else {
				takeOffOld = true;
			}
			if (takeOffOld) {
				weapon = (Weapon) item;
				weapon.onEquip(gameContext, equiping);
			}
			ok = takeOffOld;
		}

		// Only a successful equip marks the item known and identifies it. A refused swap reveals
		// nothing about the new item.
		if (ok) {
			item.setKnown(true);
			item.identify();
			String message = Message.instance().getString(2131099715, item.getKnownName());
			gameContext.m().a(message);
		}
	}

	/** @return 몸통 방어구. */
	public Armor getArmor() {
		return armor;
	}

	/** @return 다리 방어구. */
	public Greaves getGreaves() {
		return greaves;
	}

	/** @return 방패. */
	public Shield getShield() {
		return shield;
	}

	/** @return 장신구. */
	public Trinket getTrinket() {
		return trinket;
	}

	/** @return 무기. */
	public Weapon getWeapon() {
		return weapon;
	}

	/** @return 갑옷 장착 여부. */
	public boolean isArmorEquiped() {
		return armor != null;
	}

	/**
	 * 인자가 장착된것인지 확인.
	 *
	 * @param item 확인할 아이템.
	 * @return 장착되있음 true.
	 */
	public boolean isEquiped(EquipableItem item) {
		// Compares by reference, so an equal but distinct instance counts as not equipped.
		if (item == weapon
				|| item == shield
				|| item == greaves
				|| item == armor
				|| item == trinket) {
			return true;
		}

		return false;
	}

	/** @return 방패 착용 여부. */
	public boolean isShieldEquiped() {
		return shield != null;
	}

	/** @return 장신구 착용 여부. */
	public boolean isTrinketEquiped() {
		return trinket != null;
	}

	/** @return 무기 착용 여부. */
	public boolean isWeaponEquiped() {
		return weapon != null;
	}

	/**
	 * 장비 해제.
	 *
	 * @param gameContext 게임 컨텍스트.
	 * @param equiping 장착 해제하는 주체.
	 * @param item 장착 해제할 아이템.
	 * @param force 저주 해제 가능 여부.
	 * @return 장비 해제 성공.
	 */
	public boolean takeOff(GameContext gameContext, Actor equiping, EquipableItem item, boolean force) {
		boolean ok = false;

		// Cursed items stay on unless force is set. The refusal message is shown and false is
		// returned.
		if (!force && item.isCursed()) {
			String message = Message.instance().getString(2131099713, item.getKnownName());
			gameContext.m().a(message);
		} else {
			// An item in no slot changes nothing and returns false without any message.
			if (shield == item) {
				// onTakeOff runs while the slot still holds the item, before it is cleared.
				shield.onTakeOff(gameContext, equiping);
				shield = null;
				ok = true;
			} else if (armor == item) {
				armor.onTakeOff(gameContext, equiping);
				armor = null;
				ok = true;
			} else if (greaves == item) {
				greaves.onTakeOff(gameContext, equiping);
				greaves = null;
				ok = true;
			} else if (trinket == item) {
				trinket.onTakeOff(gameContext, equiping);
				trinket = null;
				ok = true;
			} else if (weapon == item) {
				weapon.onTakeOff(gameContext, equiping);
				weapon = null;
				ok = true;
			}

			if (ok) {
				// Forced removal uses its own message and also queues a red flash on the current
				// place.
				String message = Message.instance().getString(force ? 2131099708 : 2131099712,
						item.getKnownName());
				gameContext.m().a(message);
				if (force) {
					gameContext.p().getCurrentPlace().registerPostAnimation(
							new ColorFlashAnimation(gameContext.e(), Color.RED));
				}
			}
		}

		return ok;
	}

	/**
	 * 착용하고 있으면 착용 해제. 착용하지 않고 있으면 착용.
	 *
	 * @param gameContext 게임 컨텍스트.
	 * @param equiping 착용하거나 해제하는 주체.
	 * @param item 착용하거나 해제하는 아이템.
	 */
	public void toggle(GameContext gameContext, Actor equiping, EquipableItem item) {
		if (isEquiped(item)) {
			// Never forces, so toggling a cursed equipped item leaves it on.
			takeOff(gameContext, equiping, item, false);
		} else {
			equip(gameContext, equiping, item);
		}
	}
}
