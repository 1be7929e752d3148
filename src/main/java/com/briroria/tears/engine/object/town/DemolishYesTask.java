/*
 * Runnable passed as the accept action of the demolition prompt. It passes the prompt's building
 * and the state's current place to PlaceHelper.build.
 */
package com.briroria.tears.engine.object.town;

import com.briroria.tears.place.PlaceHelper;

class DemolishYesTask implements Runnable {

	final DemolishConfirmTask task;

	DemolishYesTask(DemolishConfirmTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		PlaceHelper.INSTANCE.build(task.state.getCurrentPlace(), task.building);
	}

}
