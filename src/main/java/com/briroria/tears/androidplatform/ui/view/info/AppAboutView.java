/*
 * A tab pane titled "About" that shows an HTML-formatted string resource inside an inflated
 * scrolling text layout.
 */
package com.briroria.tears.androidplatform.ui.view.info;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.briroria.tears.R;

public class AppAboutView extends InfoView {

	public AppAboutView(Context context) {
		super(context);
		
		View vScrolled = View.inflate(context, R.layout.view_scrolled_text, null);
		addView(vScrolled);
		// The lookup runs through this view, so it only resolves after the inflated layout has
		// been added.
		TextView tv = (TextView)findViewById(R.id.tvContents);
		tv.setText(Html.fromHtml(context.getString(2131623975)));
	}
	
	@Override
	public String getTitle() {
		return "About";
	}
	
}
