/*
 * Starts AppAboutActivity through the fragment, with the stored activity as the intent's context.
 * Unlike the intro listener, it does not finish the activity.
 */
package com.briroria.tears;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Opens the About screen over the intro.
 */
class AboutClickListener implements View.OnClickListener {
	final Fragment fragment;
	final FragmentActivity activity;

	AboutClickListener(Fragment fragment, FragmentActivity activity) {
		this.fragment = fragment;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.fragment.startActivity(new Intent(this.activity, AppAboutActivity.class));
	}
}
