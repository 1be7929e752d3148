package com.briroria.tears;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * After a game over, goes on to the save-slot list and closes the game-over screen.
 */
class ContinueClickListener implements View.OnClickListener {
	final Fragment fragment;

	ContinueClickListener(Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.startActivity(new Intent(this.fragment.getActivity(), TearsLauncherActivity.class));
		this.fragment.getActivity().finish();
	}
}
