/*
 * A tab pane titled "Updates" that shows a string resource as plain text in the shared scrolling
 * layout.
 */
package com.briroria.tears.androidplatform.ui.view.info;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.briroria.tears.R;

public class AppUpdatesView extends InfoView {

	public AppUpdatesView(Context context) {
		super(context);
		
		View vScrolled = View.inflate(context, R.layout.view_scrolled_text, null);
		addView(vScrolled);
		TextView tv = (TextView)findViewById(R.id.tvContents);
		// The int overload looks up a string resource, and unlike the About pane no HTML parsing
		// is applied.
		tv.setText(2131624002);
	}
	@Override
	public String getTitle() {
		return "Updates";
	}
	
}
