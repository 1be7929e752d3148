/*
 * Builds the build-panel overlay and installs it through the owning activity's uiSetOverlay, which
 * first removes any overlay already shown.
 */
package com.briroria.tears;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.briroria.tears.androidplatform.AppEnvironment;
import com.briroria.tears.androidplatform.ui.AppUI;
import com.briroria.tears.androidplatform.ui.view.info.BuildView;

import geometry.PointF;

class BuildViewRunnable implements Runnable {
	final TearsMainActivity owner;
	final Context context;
	final PointF buildTarget;

	BuildViewRunnable(TearsMainActivity owner, Context context, PointF buildTarget) {
		this.owner = owner;
		this.context = context;
		this.buildTarget = buildTarget;
	}

	@Override
	public void run() {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.RIGHT);
		layout.setBackgroundColor(AppEnvironment.ARGB_OVERLAY_BACKGROUND);

		// The view reads the activity's shared game state and gets a ClearOverlayTask built on
		// this runnable; the footer's close button gets a separate ClearOverlayJob.
		BuildView view = new BuildView(
				context, owner.gameState, buildTarget, new ClearOverlayTask(this)
		);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
		);
		// Weight 1 lets the build view take all the height the footer leaves; the footer's weight
		// 0 keeps it at its wrapped height.
		params.weight = 1.0f;
		layout.addView(view, params);

		LinearLayout.LayoutParams footerParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
		);
		footerParams.weight = 0.0f;
		layout.addView(
				AppUI.newFooterWithCloseButton(context, new ClearOverlayJob(this)), footerParams
		);

		owner.uiSetOverlay(layout);
	}
}
