/*
 * Worker thread started by an OverlayWaitThread that pauses with ThreadUtils.sleep(1000) off the
 * UI thread, then posts a task to the UI thread.
 */
package com.briroria.tears;

import com.lantafen.android.tool.UiThreadUtils;
import com.lantafen.tool.ThreadUtils;

class DelayedRefreshThread extends Thread {
	final OverlayWaitThread owner;
	
	DelayedRefreshThread(OverlayWaitThread oTarget) {
		super();
		
		owner = oTarget;
	}
	
	@Override
	public void run() {
		ThreadUtils.sleep(1000);

		UiThreadUtils.runOnUiThread(() -> {
		});
	}
}
