package com.briroria.tears;

/**
 * When run, closes the activity that hosts the fragment.
 */
class FinishRunnable implements Runnable {
	final InfoFragment fragment;

	FinishRunnable(InfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		this.fragment.getActivity().finish();
	}
}
