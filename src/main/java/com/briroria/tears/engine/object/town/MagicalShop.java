/*
 * A magic shop whose spec requires one merchant, a cost of 3 and level 2, and allows up to three.
 * Construction fills its stock with random entries. The purchase action, offered only when the
 * player's weaponAttackMultiplier() result is a Town, receives the shop, the state and the player.
 * The stock is transient, so it is not saved with the building.
 */
package com.briroria.tears.engine.object.town;

import android.graphics.Canvas;

import com.lantafen.dungeon.loader.ItemLoader;
import com.lantafen.dungeon.obj.item.Item;
import com.lantafen.gdx.Messages;
import com.lantafen.tool.ObjectChecks;
import com.lantafen.tool.RandomUtils;
import com.briroria.tears.core.BaseFlagTask;
import com.briroria.tears.core.CurrentState;
import com.briroria.tears.player.StartingHero;
import com.briroria.tears.render.HudRenderer;

import lib.common.util.ActionItem;

import java.util.ArrayList;
import java.util.List;

public class MagicalShop extends UserBuilding {

	/**
	 * One stock line: the item for sale and how many units are left.
	 */
	public final static class StockEntry {
		public Item item;
		public int quantity;
	}
	public static final BuildingSpec BUILDABLE = new BuildingSpec();
	public static final String LOOK = "M";
	private static final int LOOK_COLOR = 0xffff9cfc;
	static {
		BUILDABLE.setName(Messages.translate("마법상점"));
		BUILDABLE.setDescription(Messages.translate("마법상점_설명"));
		BUILDABLE.setRequiredMerchantCount(1);
		BUILDABLE.setCost(3L);
		BUILDABLE.setRequiredLevel(2);
		BUILDABLE.setBuildingClass(MagicalShop.class);
		BUILDABLE.setLimit(3);
	}

	@Override
	public boolean onConstructed(CurrentState state, BaseFlagTask flag) {
		// The stock is rolled once at construction. Any later refresh needs an explicit
		// refreshStock call.
		refreshStock(state);
		return true;
	}

	@Override
	public void onDestructed(CurrentState state, BaseFlagTask flag) {
	}

	@Override
	public void draw(Canvas canvas, CurrentState currentState) {
		HudRenderer.drawTag(canvas, getBounds(), Messages.translate("마법상점"), LOOK_COLOR);
	}

	@Override
	public List<ActionItem> getActions(CurrentState currentState) {
		if ( !(currentState.getPlayer().weaponAttackMultiplier() instanceof Town) ) {
			return null;
		}
		StartingHero player = currentState.getPlayer();
		List<ActionItem> actionList = new ArrayList<ActionItem>();
		actionList.add(new ActionItem(Messages.translate("구입"), new ShopMenuAction(this, currentState, player)));
		return actionList;
	}
	
	@Override
	public String getName() {
		if ( ObjectChecks.isBlank(name) ) {
			name = Messages.translate("마법상점");
		}
		return name;
	}	
	
	/**
	 * Replaces the whole stock with five independent draws from a fixed list of seven item keys.
	 * The same item can appear in more than one entry.
	 */
	public void refreshStock(CurrentState state) {
		// The object returned by state.getActions() serves as the ItemLoader that turns item keys
		// into Item objects.
		ItemLoader ildr = state.getActions();
		// goods is transient, so it is null after loading a saved shop. It is created here before
		// the clear.
		if ( goods == null ) {
			goods = new ArrayList<StockEntry>();
		}
		goods.clear();
		String[] items = {"매직포탈스크롤", 
				"텔레포트스크롤", "감정스크롤", "축복스크롤", 
				"해독포션", "힐링포션_특", "마력회복포션_특"};
		int volume = 5;
		for ( int i=0; i<volume; ++i ) {
			StockEntry e = new StockEntry();
			e.item = ildr.getItem(items[RandomUtils.randomInt(0, items.length)]);
			// Each quantity is a random count from randomIntInRange(1, 3) multiplied by ten.
			e.quantity = RandomUtils.randomIntInRange(1, 3) * 10;
			goods.add(e);
		}
	}
	/**
	 * Not saved. It stays null until refreshStock runs again after the building is loaded.
	 */
	transient List<StockEntry> goods;
	private long lastIdentifyScrollBuyTime;
	private transient String name;
	private static final long serialVersionUID = 1L;
}
