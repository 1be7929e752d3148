/*
 * A dungeon object shown as a yellow "I" that keeps item keys. On its first action it builds the
 * items through the item factory. It then lists them in the UI, with a callback bound to this heap
 * and the game context.
 */
package com.briroria.tears.engine.object.dungeon;

import android.graphics.Canvas;

import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.animation.DrawHelper;
import com.briroria.tears.engine.object.Existence;
import com.briroria.tears.engine.object.item.Item;

import java.util.ArrayList;
import java.util.List;

public class ItemHeap extends Existence {

	private static final int LOOK_COLOR = 0xFFC1A800;

	public final static String LOOK = "I";
	
	private List<String> itemKeys;
	
	/**
	 * Null until the first onAction. It is package-private, so other classes in this package can
	 * reach it.
	 */
	List<Item> items;
	
	public ItemHeap(List<String> itemKeys) {
		
		this.itemKeys = itemKeys;
	}

	@Override
	public void draw(Canvas canvas) {
		
		DrawHelper.drawText(canvas, getBounds(), LOOK, LOOK_COLOR);
	}
	
	@Override
	public void onAction(GameContext g) {
		
		// items are created lazily on first use
		if(items == null) {
			
			items = new ArrayList<Item>();
			
			// Each key becomes one item, in key order. An empty key list gives an empty list.
			for(int i=0, m=itemKeys.size(); i<m; i++) {
				items.add(g.getItemFactory().newItem(itemKeys.get(i)));
			}
		}
		
		g.getUi().showList(items.toArray(), true, new ItemHeapCallback(this,g));
	}
}
