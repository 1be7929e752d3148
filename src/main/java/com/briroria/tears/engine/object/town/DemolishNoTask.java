/*
 * Runnable passed as the decline action of the demolition prompt; running it does nothing.
 */
package com.briroria.tears.engine.object.town;

class DemolishNoTask implements Runnable {

	final DemolishConfirmTask task;

	DemolishNoTask(DemolishConfirmTask task) {
		this.task = task;
	}

	@Override
	public void run() {

	}

}
