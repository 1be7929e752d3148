/*
 * Base class for tab panes: a RelativeLayout that supplies a tab title and holds the close
 * callback that InfoWindow assigns, which a pane can read back.
 */
package com.briroria.tears.androidplatform.ui.view.info;

import android.content.Context;
import android.widget.RelativeLayout;

public abstract class InfoView extends RelativeLayout {
	
	private Runnable onClose;

	public InfoView(Context context) {
		super(context);
	}
	
	public Runnable getOnClose() {
		return onClose;
	}
	
	public abstract String getTitle();
	
	public void setOnClose(Runnable onClose) {
		this.onClose = onClose;
	}

}
