/*
 * Builds the full-screen menu overlay from the game state's menus and installs it with
 * uiSetOverlay. Each menu becomes a header row followed by its items; each item's click handler
 * clears the overlay and then runs that item's action, and the footer is built with a
 * CloseOverlayAction that only clears it. The list scrolls while the footer stays below it.
 */
package com.briroria.tears;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lantafen.android.tool.DisplayUtils;
import com.briroria.tears.androidplatform.AppEnvironment;
import com.briroria.tears.androidplatform.ui.AppUI;

import menu.Menu;
import lib.common.util.ActionItem;

class MessageOverlayBuilder implements Runnable {
	final TearsMainActivity activity;
	final Context context;
	
	MessageOverlayBuilder(TearsMainActivity _activity, Context _context) {
		activity = _activity;
		context = _context;
	}
	
	@Override
	public void run() {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.RIGHT);
		layout.setBackgroundColor(AppEnvironment.ARGB_OVERLAY_BACKGROUND);
		
		ScrollView scroll = new ScrollView(context);
		// 컨텐츠 레이아웃
		LinearLayout secondary = new LinearLayout(context);
		secondary.setOrientation(LinearLayout.VERTICAL);
		
		// 타이틀 속성
		int padding = DisplayUtils.dpToPx(context, 5.0f);
		
		// 액션그룹 순회
		for(Menu actionGroup : activity.gameState.buildMenus()) {
			// 타이틀
			TextView tViewTitle = new TextView(context);
			AppUI.setStyleTextSizeSmall(tViewTitle);
			tViewTitle.setTypeface(null, Typeface.BOLD_ITALIC);
			tViewTitle.setTextColor(Color.WHITE);
			// The same color as the item dividers, so header rows and dividers share one tint.
			tViewTitle.setBackgroundColor(0x44ffffff);
			tViewTitle.setPadding(padding * 2, padding * 2, padding * 2, padding * 2);
			// Header text is the menu title after a "# " prefix and is set as plain text, unlike
			// item labels, which go through Html.fromHtml.
			tViewTitle.setText("# " + actionGroup.getTitle());
			LinearLayout.LayoutParams fooParam = new LinearLayout.LayoutParams
					(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			secondary.addView(tViewTitle, fooParam);
			
			// 내용
			final int count = actionGroup.size();
			for(int i = 0; i < count; ++i){
				ActionItem item = actionGroup.getItem(i);
				TextView fooView = new TextView(context);
				AppUI.setStyleTextSizeNormal(fooView);
				fooView.setPadding(padding * 2, padding * 3, padding * 2, padding * 3);
				fooView.setText(Html.fromHtml(item.getLabel()));
				fooView.setTextColor(Color.WHITE);
				fooView.setOnClickListener(new MessageItemClickListener2(MessageOverlayBuilder.this, item));
				
				fooParam = new LinearLayout.LayoutParams
						(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				secondary.addView(fooView, fooParam);
				
				// Dividers go only between items: a menu of three items gets two one-pixel lines,
				// a menu of one item gets none, and an empty menu shows just its header.
				if(i < count - 1) {
					// 구분선
					View fooView2 = new View(context);
					fooView2.setBackgroundColor(0x44ffffff);
					secondary.addView(fooView2, new LinearLayout.LayoutParams
							(LayoutParams.MATCH_PARENT, 1));
				}
			}
		}
		// Minus one is MATCH_PARENT, for both width and height.
		scroll.addView(secondary, new ViewGroup.LayoutParams(-1, -1));
		
		LinearLayout.LayoutParams fooParam = new LinearLayout.LayoutParams(-1, -2);
		// Weight 1 lets the scroll area take the height left over in the vertical layout, while
		// the footer's weight 0 keeps it at its own height at the bottom.
		fooParam.weight = 1.0f;
		layout.addView(scroll, fooParam);
		
		// 푸터
		fooParam = new LinearLayout.LayoutParams(-1, -2);
		fooParam.weight = 0.0f;
		layout.addView(AppUI.newFooterWithCloseButton(context, new CloseOverlayAction(this))
			, fooParam);
		
		activity.uiSetOverlay(layout);
	}
}
