package com.briroria.tears.engine.effect;

import android.graphics.PointF;

import com.briroria.android.util.GeometryUtil;
import com.briroria.tears.R;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.Message;
import com.briroria.tears.engine.object.MapPlace;
import com.briroria.tears.engine.object.dungeon.Dungeon;
import com.briroria.tears.engine.object.item.Item;
import com.briroria.tears.engine.object.npc.bullet.Explosion;
import com.briroria.tears.engine.object.player.Player;
import com.briroria.tears.engine.object.world.World;

/**
 * Item effect that creates an explosion ahead of the player and is usable only in a World or a
 * Dungeon. The distance is the player's radius times getDistRatio, which is protected so
 * subclasses can change it. The explosion is initialized at the player's level and handed to the
 * current place as a managed NPC.
 */
public class ExplosionEffect implements Effect {
	private static final long serialVersionUID = 1L;
	public String describe(GameContext context, Item item) {
		return Message.instance().getString(R.string.explosion_effect_info);
    }
	protected float getDistRatio(Item item) {
		// Blessed gives 5 radii, cursed 3 and plain 4; blessed is checked first.
		return item.isBlessed() ? 5f : item.isCursed() ? 3 : 4;
	}
	public boolean isAvail(GameContext context, Item yikpack) {
		MapPlace currentPlace = context.getPlayer().getCurrentPlace();
		return currentPlace instanceof World || currentPlace instanceof Dungeon;
    }
    public void onExecute(GameContext context, Item item) {
		Player player = context.getPlayer();
		// 폭발 생성
		Explosion explosion = new Explosion(context);
		explosion.init(player.getLevel());
		// 플레이어가 향한 방향으로 플레이어 반지름의 배수만큼 떨어진 곳에 폭발을 발생 시킨다.
		float distance = player.getRadius() * getDistRatio(item);
		// A new point built from x and y, so the offset below does not move the player.
		PointF playerPosition = new PointF(player.getPosition().x, player.getPosition().y);
		// Moves along the facing degree. With radius 20, a plain item (ratio 4) and a degree whose
		// cosine is 0 and sine is 1, the point lands 80 units along y.
		playerPosition.x += GeometryUtil.cos(player.getDegree()) * distance;
		playerPosition.y += GeometryUtil.sin(player.getDegree()) * distance;
		explosion.setPosition(playerPosition);
		player.getCurrentPlace().addManagedNpc(explosion);
    }
	public void onGrant(Item yikpack) {}
}
