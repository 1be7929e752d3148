/*
 * Builds a vertical tabbed window: a row of tab labels, a spacer, the pane at index select, and a
 * footer whose close button runs onClose. Each tab click highlights its own label and swaps the
 * shown InfoView for its own pane. The caller builds the panes, and they are reused across tab
 * switches. select must be a valid index into list.
 */
package com.briroria.tears.androidplatform.ui.view.info;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.lantafen.android.tool.DisplayUtils;
import com.lantafen.android.ui.RoundedTextView;
import com.briroria.tears.androidplatform.ui.AppUI;

import java.util.List;

public class InfoWindow extends LinearLayout {

	public InfoWindow(
			Context context,
			List<InfoView> list, int select,
			Runnable onClose) {
		super(context);
		
		int pad = DisplayUtils.dpToPx(context, 10);
		
		setOrientation(LinearLayout.VERTICAL);
		
		final LinearLayout menus = new LinearLayout(context);
		menus.setOrientation(LinearLayout.HORIZONTAL);
		menus.setPadding(pad, pad, pad, pad);
		LayoutParams lpLLMenus = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lpLLMenus.weight = 0F;
		addView(menus);
		
		for(int i = 0; i < list.size(); i++) {
			final RoundedTextView rtv = new RoundedTextView(context);
			AppUI.setStyleTextSizeNormal(rtv);
			final InfoView iv = list.get(i);
			// Every pane gets the same close callback, so a pane can close the window itself.
			iv.setOnClose(onClose);
			final String tabTitle = iv.getTitle();
			rtv.setText(tabTitle);
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.weight = 1F;
			menus.addView(rtv, lp);
			rtv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					for(int i = 0; i < menus.getChildCount(); i++) {
						View v1 = menus.getChildAt(i);
						if(v1 instanceof RoundedTextView) {
							RoundedTextView tv = (RoundedTextView)v1;
							// Labels are matched by title text, so tabs that share a title
							// highlight together. Spacer views fail the instanceof check and are
							// skipped.
							tv.setHighlighted(tv.getText().equals(tabTitle));
						}
					}
					// Only the last InfoView child is removed. The chosen pane is then inserted at
					// index 1, right after the tab bar.
					for(int i = getChildCount() - 1; i > -1; i--) {
						View v1 = getChildAt(i);
						if(v1 instanceof InfoView) {
							removeView(v1);
							break;
						}
					}
					LayoutParams lpPane = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					lpPane.weight = 1F;
					addView(iv, 1, lpPane);
				}
			});
			rtv.setHighlighted(i == select);
			// Spacers, pad wide and 1 high, go only between tabs, so three tabs get two spacers.
			if(i < list.size() - 1) {
				View vSpacer = new View(context);
				LayoutParams lpLine = new LayoutParams(pad, 1);
				lpLine.weight = 0F;
				menus.addView(vSpacer, lpLine);
			}
		}
		
		View vLine = new View(context);
		LayoutParams lpLine = new LayoutParams(1, pad);
		lpLine.weight = 0F;
		addView(vLine, lpLine);
		
		LayoutParams lpEditPane = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lpEditPane.weight = 1F;
		addView(list.get(select), lpEditPane);
		
		LayoutParams lpFooter = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lpFooter.weight = 0F;
		addView(AppUI.newFooterWithCloseButton(context, onClose), lpFooter);
	}

}
