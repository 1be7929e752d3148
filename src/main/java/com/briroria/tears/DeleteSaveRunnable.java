/*
 * Menu action for one saved-game row: removes that save's directory through the launcher's save
 * manager, then calls createNewSave on the launcher with the same context and true.
 */
package com.briroria.tears;

import android.content.Context;

class DeleteSaveRunnable implements Runnable {
	final SaveListAdapter adapter;
	final Context context;
	final GamePlayMetadata metadata;
	
	DeleteSaveRunnable(SaveListAdapter owner, Context c, GamePlayMetadata md) {
		adapter = owner;
		context = c;
		metadata = md;
	}
	
	@Override
	public void run() {
		adapter.activity.saveManager.removeSaveState(context, metadata.getSaveDirectory());
		adapter.activity.createNewSave(context, true);
	}
}
