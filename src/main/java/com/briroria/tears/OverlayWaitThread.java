/*
 * Background thread that waits for a load, then on the UI thread refreshes the screen at a dungeon
 * portal, re-enables touch input and, while the completed flag is false, starts a
 * DelayedRefreshThread.
 */
package com.briroria.tears;

import com.lantafen.tool.ThreadUtils;
import com.briroria.tears.engine.object.dungeon.DungeonPortal;

import lib.common.util.Observable;

class OverlayWaitThread extends Thread {
	final TearsMainActivity activity;
	final Observable loadedFlag;
	final Observable completedFlag;
	
	OverlayWaitThread(TearsMainActivity ref, Observable _f1, Observable _f2) {
		super();
		
		activity = ref;
		loadedFlag = _f1;
		completedFlag = _f2;
	}
	
	@Override
	public void run() {
		// The wait ends once the loaded flag is true or the over-layer fragment's dungeon becomes
		// null, checking again after each ThreadUtils.sleep(100).
		while(!(boolean)loadedFlag.value && activity.gameContainer.getOverLayerFragment().getDungeon() != null) {
			ThreadUtils.sleep(100);
		}
		
		activity.runOnUiThread(() -> {
			if(activity.gameState.getCurrentPlace() instanceof DungeonPortal) {
				activity.gameState.refreshScreen();
			}
			// 다시 터치로 전환
			activity.touchController.setActive(true);
			
			if(!(boolean)completedFlag.value) {
				// Inside the lambda, this is the enclosing OverlayWaitThread, which is the type
				// DelayedRefreshThread's constructor takes.
				DelayedRefreshThread thread = new DelayedRefreshThread(this);
				thread.start();
			}
		});
	}
}
