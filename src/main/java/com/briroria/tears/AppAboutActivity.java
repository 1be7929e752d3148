/*
 * Shows the app-about screen. On creation it only inflates the app_about_activity layout;
 * everything visible comes from that layout.
 */
package com.briroria.tears;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;

public class AppAboutActivity extends FragmentActivity {

    /*
     * (non-Javadoc)
     * 
     * @see androidx.fragment.app.FragmentActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.app_about_activity);
    }

}
