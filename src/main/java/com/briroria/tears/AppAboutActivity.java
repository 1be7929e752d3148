package com.briroria.tears;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Only inflates the static about layout; nothing here reads the saved state.
 */
public class AppAboutActivity extends FragmentActivity {

    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.app_about_activity);
    }

}
