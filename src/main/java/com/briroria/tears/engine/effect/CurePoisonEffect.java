package com.briroria.tears.engine.effect;

import com.lantafen.android.tool.DebugLog;
import com.briroria.tears.R;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.Message;
import com.briroria.tears.engine.object.item.Item;

/**
 * Always-available item effect that calls the player's curePoison and shows the healed message
 * only when that call returns true.
 */
public class CurePoisonEffect implements Effect {
	private static final long serialVersionUID = 1L;
	public String describe(GameContext context, Item item) {
	    // Starting from an empty string means a failed resource lookup is logged and yields empty
	    // text instead of an exception.
	    String info = "";
		try {
			info += Message.instance().getString(R.string.cure_poison_effect_info);
		} catch (Throwable e) {
			DebugLog.exception(e);
		}
		return info;
    }
	public boolean isAvail(GameContext context, Item yikpack) {
		return true;
    }
    public void onExecute(GameContext context, Item item) {
		if(context.getPlayer().curePoison()) {
       		context.getMessageBox().showMessage(Message.instance().getString(R.string.player_status_healed));
	    }
    }
	public void onGrant(Item yikpack) {}
}
