package com.briroria.tears;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * A tap on the intro leaves it for the save-slot list, the game's start screen.
 */
class IntroClickListener implements View.OnClickListener {
	final Fragment fragment;
	final FragmentActivity activity;

	IntroClickListener(Fragment fragment, FragmentActivity activity) {
		this.fragment = fragment;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.fragment.startActivity(new Intent(this.activity, TearsLauncherActivity.class));
		this.activity.finish();
	}
}
