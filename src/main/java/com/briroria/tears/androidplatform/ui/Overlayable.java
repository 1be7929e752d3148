/*
 * Contract for views that can show, query and clear an overlay view.
 */
package com.briroria.tears.androidplatform.ui;

import android.view.View;

public interface Overlayable 
{
	void uiClearOverlay();
	void uiSetOverlay(View view);
	boolean isOverlayed();
	View getOverlayed();
}
