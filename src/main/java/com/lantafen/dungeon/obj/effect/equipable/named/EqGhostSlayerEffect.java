/*
 * Passive weapon effect that does all its work when granted: Item.addEffect calls onGrant, which
 * stores the subclass's adjustment as the weapon's ghost-slay adjustment and ignores any item that
 * is not a Weapon. Because isAvail returns false, WearableItem.onInvoked never runs onExecute.
 */
package com.lantafen.dungeon.obj.effect.equipable.named;

import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.effect.PassiveEffect;
import com.lantafen.dungeon.obj.item.Item;
import com.lantafen.dungeon.obj.item.weapon.Weapon;
import com.lantafen.gdx.Messages;

/**
 * 몬스터 타입 : 유령류
 */
public abstract class EqGhostSlayerEffect implements PassiveEffect {

	@Override
	public String describe(Item item) {
		// The percent shown is the adjustment times 100, truncated to an int, so 1.50 gives 150.
		return Messages.translate("패시브_고스트슬레이어{0}퍼센트", String.valueOf((int)(getAdj() * 100)));
	}

	/**
	 * @return 이 특수효과가 적용되었을 때의 추가 데미지 보정 값
	 */
	protected abstract float getAdj();

	@Override
	public boolean isAvail(Item item) {
		return false;
	}

	@Override
	public void onExecute(Item item, Creature receiver, Creature object) {
	}

	@Override
	public void onGrant(Item item) {
		if (item instanceof Weapon) {
			((Weapon) item).setGhostSlayAdj(getAdj());
		}
	}
}
