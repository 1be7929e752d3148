/*
 * Runnable that forwards to Town.upgrade, which shows either a confirm dialog or an explanation
 * dialog.
 */
package com.briroria.tears.engine.object.town;

class UpgradeTask implements Runnable {

	final TownHall activity;
	final Town town;

	UpgradeTask(TownHall activity, Town town) {
		this.activity = activity;
		this.town = town;
	}

	@Override
	public void run() {
		town.upgrade();
	}

}
