/*
 * Timed skill that fires one PlayerBullet owned by the caster into the current place, starting at
 * the caster's head point and travelling along its facing angle.
 */
package com.lantafen.dungeon.obj.skill2;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.npc.bullet.PlayerBullet;
import com.lantafen.gdx.Messages;

public class SniperShot extends TimedSkill {
	public SniperShot() {
		super();
		this.name = Messages.translate("엄호사격");
		this.description = Messages.translate("엄호사격_설명");
	}

	@Override
	public long getDuration(int lv) {
		// Level 9 reaches the 1000 floor exactly, since 5000 - 8 * 500 = 1000.
		return Math.max(5000 - (lv - 1) * 500, 1000);
	}

	@Override
	public float getValue(int lv) {
		return 300 + 30 * (lv - 1);
	}

	@Override
	public Runnable createAction(Creature player) {
		return () -> {
			PlayerBullet bullet = new PlayerBullet();
			// The bullet is seeded with caster level plus skill level, so 10 + 3 = 13.
			bullet.init(player.getLevel() + this.level);
			bullet.setPosition(player.getHeadPoint());
			bullet.setRadian(player.getRadian());
			bullet.setOwner(player);
			// The bullet's affected time grows by 1000 per skill level, so level 3 gives 3000.
			int duration = 1000 * this.level;
			bullet.setAffectedFor(duration);

			synchronized (bullet) {
				GameRegistry.currentPlaceProvider.get().addObject(bullet);
			}
		};
	}
}
