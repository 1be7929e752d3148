/*
 * Builds the about screen in code as an InfoWindow over two pages, an app-about view and an
 * open-source licenses view. The window also gets 0 and a FinishRunnable bound to this fragment.
 */
package com.briroria.tears;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briroria.tears.androidplatform.ui.view.info.AppAboutView;
import com.briroria.tears.androidplatform.ui.view.info.InfoView;
import com.briroria.tears.androidplatform.ui.view.info.InfoWindow;
import com.briroria.tears.androidplatform.ui.view.info.OpenSourceLicensesView;

import java.util.ArrayList;
import java.util.List;

public class NewAppAboutFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        List<InfoView> items = new ArrayList<InfoView>();
        items.add(new AppAboutView(activity));
        items.add(new OpenSourceLicensesView(activity));
        // The inflater and container are not used; the returned view is created directly, not
        // inflated.
        return new InfoWindow(activity, items, 0, new FinishRunnable(this));
    }
}
