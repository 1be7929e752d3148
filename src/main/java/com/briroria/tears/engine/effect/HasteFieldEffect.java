/*
 * Item effect that spawns a haste field at the player's position in the current place. It is
 * available only while the player is in a World or a Dungeon. describe returns a fixed resource
 * string, and onGrant does nothing.
 */
package com.briroria.tears.engine.effect;

import com.briroria.tears.R;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.Message;
import com.briroria.tears.engine.object.MapPlace;
import com.briroria.tears.engine.object.dungeon.Dungeon;
import com.briroria.tears.engine.object.item.Item;
import com.briroria.tears.engine.object.npc.bullet.HasteField;
import com.briroria.tears.engine.object.player.Player;
import com.briroria.tears.engine.object.world.World;

/**
 * 헤이스트 필드 효과
 */
public class HasteFieldEffect implements Effect {
	private static final long serialVersionUID = 1L;
	public String describe(GameContext context, Item item) {
		return Message.instance().getString(R.string.haste_field_info);
    }
	public boolean isAvail(GameContext context, Item item) {
		MapPlace currentPlace = context.getPlayer().getCurrentPlace();
		return currentPlace instanceof World || currentPlace instanceof Dungeon;
    }
    public void onExecute(GameContext context, Item item) {
		Player player = context.getPlayer();
		// 헤이스트 필드 생성
        HasteField haste = new HasteField(context, item.isBlessed() ? 5f : item.isCursed() ? 15 : 10);
        // Initialized at the player's level and positioned before the place takes it over as a
        // managed NPC.
        haste.init(player.getLevel());
        haste.setPosition(player.getPosition());
        player.getCurrentPlace().addManagedNpc(haste);
    }
	public void onGrant(Item item) {}
}
