/*
 * Item effect that spawns a berserker field at the player's position in the current place. It is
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
import com.briroria.tears.engine.object.npc.bullet.BerserkerField;
import com.briroria.tears.engine.object.player.Player;
import com.briroria.tears.engine.object.world.World;

/**
 * 버서커 필드 효과
 */
public class BerserkerFieldEffect implements Effect {
	private static final long serialVersionUID = 1L;
	public String describe(GameContext context, Item item) {
		return Message.instance().getString(R.string.berserker_field_info);
    }
	public boolean isAvail(GameContext context, Item yikpack) {
		MapPlace currentPlace = context.getPlayer().getCurrentPlace();
		return currentPlace instanceof World || currentPlace instanceof Dungeon;
    }
    public void onExecute(GameContext context, Item item) {
		Player player = context.getPlayer();
		// 버서커 필드 생성
        BerserkerField berserker = new BerserkerField(context, item.isBlessed() ? 5f : item.isCursed() ? 15 : 10);
        // The field is initialized at the player's level and positioned before the place takes it
        // over as a managed NPC.
        berserker.init(player.getLevel());
        berserker.setPosition(player.getPosition());
        player.getCurrentPlace().addManagedNpc(berserker);
    }
	public void onGrant(Item yikpack) {}
}
