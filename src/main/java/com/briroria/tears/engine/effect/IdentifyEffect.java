package com.briroria.tears.engine.effect;

import com.lantafen.tool.CollectionUtil;
import com.lantafen.tool.RandomUtil;
import com.briroria.tears.R;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.Message;
import com.briroria.tears.engine.MenuChoice;
import com.briroria.tears.engine.object.item.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * Item effect whose outcome depends on the used item's state. A blessed item identifies every
 * carried item, and a cursed one makes the player forget one identified item picked at random. A
 * plain one offers a menu of unidentified items, each choice wrapping an IdentifyAction with this
 * effect and the context. The random helpers draw from the list returned by getAllItems and remove
 * rejected candidates until one fits or the list is empty.
 */
public class IdentifyEffect implements Effect {
	private static final long serialVersionUID = 1L;
	public String describe(GameContext context, Item item) {
	    return Message.instance().getString(R.string.identify_effect_info);
    }
	protected void forgetRandomOne(GameContext context) {
		List<Item> items = context.getPlayer().getItems().getAllItems();
		// Stops after forgetting one identified item. An unidentified pick is removed so it cannot
		// be drawn again, and when none are left the loop ends with no message.
		while (!CollectionUtil.isEmpty(items)) {
			int index = RandomUtil.nextInt(0, items.size() - 1);
			Item item = items.get(index);
			if (item.isIdentified()) {
				// Read before forget, so the message names the item as the player knew it.
				String originName = item.getKnownName();
				item.forget();
				context.getMessageBox().showMessage(
						Message.instance().getString(R.string.identify_effect_forget, originName)
					);
				break;
			} else {
				items.remove(item);
			}
		}
	}
	/**
	 * Calls identify on each carried item, including ones already identified, then shows a single
	 * message.
	 */
	protected void identifyAll(GameContext context) {
		List<Item> items = context.getPlayer().getItems().getAllItems();
		for (Item item : items) {
			item.identify();
		}
		context.getMessageBox().showMessage(Message.instance().getString(R.string.let_me_explain));			
	}
	/**
	 * Mirror of forgetRandomOne: draws until it finds an unidentified item, and shows nothing when
	 * every item is already identified.
	 */
	protected void identifyRandomOne(GameContext context) {
		List<Item> items = context.getPlayer().getItems().getAllItems();
		while (!CollectionUtil.isEmpty(items)) {
			// 아이템을 랜덤하게 선택하고, 이미 감정된 아이템은 후보에서 제외한다.
			int index = RandomUtil.nextInt(0, items.size() - 1);
			Item item = items.get(index);
			if (!item.isIdentified()) {
				// The names before and after identify both go into the message.
				String originName = item.getKnownName();
				item.identify();
				context.getMessageBox().showMessage(
						Message.instance().getString(R.string.identify_effect_message, originName, item.getKnownName())
					);
				break;
			} else {
				items.remove(item);
			}
		}
	}
	public boolean isAvail(GameContext context, Item yikpack) {
		return true;
    }
    public void onExecute(GameContext context, Item item) {
		if (item.isBlessed()) {
			identifyAll(context);
		} else if (item.isCursed()) {
			forgetRandomOne(context);
		} else {		
			// Only unidentified items become choices; when all are identified no menu appears.
			List<Item> items = context.getPlayer().getItems().getAllItems();
			List<Item> identifyTargets = new ArrayList<Item>();
			for (Item i : items) {
				if (i.isIdentified()) continue;
				identifyTargets.add(i);
			}
			// 감정 대상이 있으면 선택지를 보여준다
			if (CollectionUtil.isNotEmpty(identifyTargets)) {
				List<MenuChoice> choices = new ArrayList<MenuChoice>();
				for (Item i : identifyTargets) {
					choices.add(
							new MenuChoice(
									i.getKnownName(), new IdentifyAction(this, i, context)
						       ) 
						);
				}
		   		context.getMessageBox().showChoices(describe(context, item), choices);
			} 
		}
    }
	public void onGrant(Item yikpack) {}
}
