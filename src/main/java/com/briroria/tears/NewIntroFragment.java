/*
 * Builds the intro fragment's view from newintro_main_fragment and shows the engine version. A tap
 * anywhere goes to an IntroClickListener, and the about button has its own AboutClickListener.
 * Both listeners get this fragment and the activity captured when the view is created.
 */
package com.briroria.tears;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briroria.tears.engine.Configuration;

public class NewIntroFragment extends Fragment {

    /*
     * (non-Javadoc)
     * 
     * @see androidx.fragment.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();

        View mainView = inflater.inflate(R.layout.newintro_main_fragment, null);
        ((TextView) mainView.findViewById(R.id.engine_version_text)).setText("engine version " + Configuration.ENGINE_VERSION);
        // The listener is on the whole root view, so any tap on the screen's background reaches
        // it.
        mainView.setOnClickListener(new IntroClickListener(this, activity));

        // The about button has its own listener, so its taps are handled there and do not reach
        // the root.
        mainView.findViewById(R.id.about_button).setOnClickListener(new AboutClickListener(this, activity));

        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
