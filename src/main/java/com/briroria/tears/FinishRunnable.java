/*
 * Ends the activity that hosts the given fragment when run; InfoFragment passes it to its
 * InfoWindow.
 */
package com.briroria.tears;

import androidx.fragment.app.Fragment;

class FinishRunnable implements Runnable {
	final Fragment fragment;

	FinishRunnable(Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		this.fragment.getActivity().finish();
	}
}
