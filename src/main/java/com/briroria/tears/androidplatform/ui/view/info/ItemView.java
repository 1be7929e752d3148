/*
 * An item tab: an expandable list fed by ItemListAdapter, with every group opened once the view is
 * attached to a window.
 */
package com.briroria.tears.androidplatform.ui.view.info;

import android.widget.ExpandableListView;

import com.lantafen.gdx.Messages;
import com.briroria.tears.TearsMainActivity;
import com.briroria.tears.core.CurrentState;
import com.briroria.tears.core.Config;

public class ItemView extends InfoView {
	
	private ExpandableListView elv;
	private ItemListAdapter ilv;

	public ItemView(TearsMainActivity ma, CurrentState cs) {
		super(ma);
		
		int pad = (int) Config.scaled(5);
		setPadding(pad, pad, pad, pad);
		
		elv = new ExpandableListView(ma);
		ilv = new ItemListAdapter(ma, cs, this);
		// The categories are loaded before setAdapter, so the list is not null when the view first
		// queries it.
		ilv.uiUpdateData();
		elv.setAdapter(ilv);
		addView(elv);
	}
	
	@Override
	public String getTitle() {
		return Messages.translate("아이템");
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		for(int i = 0; i < ilv.getGroupCount(); i++) {
			elv.expandGroup(i);
		}
	}

}
