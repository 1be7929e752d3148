/*
 * Builds a scrollable two-button dialog from an HTML headline and body and hands it to the
 * activity as an overlay dialog with two translated button labels. Both button handlers receive
 * this object and read its activity and action fields, so the overlay is cleared before whichever
 * action runs.
 */
package com.briroria.tears;

import android.content.Context;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lantafen.android.tool.DisplayUtils;
import com.lantafen.gdx.Messages;
import com.briroria.tears.androidplatform.ui.AppUI;

class InfoDialogRunnable implements Runnable {
	final TearsMainActivity activity;
	final Context context;
	final String headline;
	final String body;
	final Runnable positiveAction;
	final Runnable negativeAction;
	
	InfoDialogRunnable(TearsMainActivity _activity, Context _context,
		String _t, String _b, Runnable _p, Runnable _n) {
		activity = _activity;
		context = _context;
		headline = _t;
		body = _b;
		positiveAction = _p;
		negativeAction = _n;
	}
	
	@Override
	public void run() {
		// Five dp converted to pixels for the current display, used as padding on every side of
		// both text views.
		int padding = DisplayUtils.dpToPx(context, 5.0f);
		LinearLayout view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
		
		// 제목
		TextView title = new TextView(context);
		AppUI.setStyleTextSizeNormal(title);
		// The headline is wrapped in an italic tag before HTML parsing, so it renders italic, and
		// any markup inside it is parsed as well.
		title.setText(Html.fromHtml(String.format("<i>%s</i>", headline)));
		title.setPadding(padding, padding, padding, padding);
		LinearLayout.LayoutParams fooParam = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		fooParam.weight = 0.0f;
		view.addView(title, fooParam);
		
		// 내용
		TextView body = new TextView(context);
		AppUI.setStyleTextSizeNormal(body);
		// The local TextView named body hides the field, so the qualified this is needed to reach
		// the body string.
		body.setText(Html.fromHtml(InfoDialogRunnable.this.body));
		body.setPadding(padding, padding, padding, padding);
		fooParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		fooParam.weight = 0.0f;
		view.addView(body, fooParam);
		
		// Wrapping the column in a ScrollView lets a long body scroll instead of running past the
		// dialog.
		ScrollView fooView = new ScrollView(context);
		fooView.addView(view);
		
		activity.showOverlayDialog(fooView, Messages.translate("예"),
				new ClearOverlayThenRun(this), Messages.translate("아니오"),
				new ClearOverlayThenRunSecondary(this));
	}
}
