package com.briroria.tears.engine.effect;

import com.lantafen.tool.CollectionUtil;
import com.briroria.tears.R;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.Message;
import com.briroria.tears.engine.MenuChoice;
import com.briroria.tears.engine.object.item.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * Item effect that lets the player pick one carried item from a menu. Each choice wraps a
 * BlessAction holding this effect, the chosen item, the item being used and the context. The
 * effect is available only when the player carries at least one item, and describe supplies both
 * the item text and the menu prompt.
 */
public class BlessEffect implements Effect {
	private static final long serialVersionUID = 1L;
	public String describe(GameContext context, Item item) {
		return Message.instance().getString(R.string.bless_effect_info);
    }
	public boolean isAvail(GameContext context, Item item) {
		return CollectionUtil.isNotEmpty(
				context.getPlayer().getItems().getAllItems()
			);
    }
    public void onExecute(GameContext context, Item item) {
    	// 아이템 목록을 선택지로 보여줌
    	List<Item> items = context.getPlayer().getItems().getAllItems();
		// Checked again at execution, so an empty inventory shows no menu at all instead of an
		// empty one.
		if(CollectionUtil.isNotEmpty(items)) {
    		List<MenuChoice> choices = new ArrayList<MenuChoice>();
    		for(Item i : items) {
    			// Choices follow inventory order and are labelled by each item's known name.
    			choices.add(
        				new MenuChoice(
        						i.getKnownName(), new BlessAction(this, i, item, context)
        			       ) 
        			);
    		}
       		context.getMessageBox().showChoices(describe(context, item), choices);
    	}
    }
	public void onGrant(Item item) {}
}
