package com.briroria.tears;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briroria.tears.view.about.AboutAdapter;
import com.briroria.tears.view.about.AboutHeaderItem;
import com.briroria.tears.view.about.AboutItem;
import com.briroria.tears.view.about.AboutLinkItem;

import java.util.ArrayList;
import java.util.List;

public class NewAppAboutFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // List order is display order: header first, then the link item; the list is rebuilt on
        // every call.
        List<AboutItem> items = new ArrayList<AboutItem>();
        items.add(new AboutHeaderItem(activity));
        items.add(new AboutLinkItem(activity));
        return new AboutAdapter(activity, items, 0, new AboutPageListener(this));
    }
}
