/*
 * Builds the info screen, a list of info panels inside an InfoWindow styled as a UI container,
 * which closes the host activity through FinishRunnable.
 */
package com.briroria.tears;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lantafen.android.tool.DebugLog;
import com.briroria.tears.androidplatform.ui.AppUI;
import com.briroria.tears.androidplatform.ui.view.info.AppUpdatesView;
import com.briroria.tears.androidplatform.ui.view.info.InfoView;
import com.briroria.tears.androidplatform.ui.view.info.InfoWindow;
import com.briroria.tears.androidplatform.ui.view.info.OpenSourceLicensesView;

import java.util.ArrayList;
import java.util.List;

public class InfoFragment extends Fragment {
	@Override
	public View onCreateView(
			LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		final FragmentActivity activity = getActivity();

		List<InfoView> views = new ArrayList<>();
		// The updates panel is optional: if building it throws, the error is logged and only the
		// licenses panel is added.
		try {
			views.add(new AppUpdatesView(activity));
		} catch (Exception e) {
			DebugLog.exception(e);
		}
		views.add(new OpenSourceLicensesView(activity));

		// The panel list and 0 are passed to InfoWindow as they are.
		final InfoWindow infoWindow = new InfoWindow(
				activity, views, 0, new FinishRunnable(this)
		);
		AppUI.setStyleUIContainerBackground(infoWindow);

		return infoWindow;
	}
}
