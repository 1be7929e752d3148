/*
 * Shows the intro screen and makes sure geometry data is loaded. Creation applies the app theme
 * and inflates newintro_main. On every resume, if GeometryUtil reports either not ready or not
 * loaded, an IntroLoadTask runs through TaskRunner with a "now loading.." progress message. Save
 * and load results come from SaveManager under this activity's preference id.
 */
package com.briroria.tears;

import android.os.Bundle;

import com.lantafen.android.helper.TaskRunner;
import com.briroria.android.util.GeometryUtil;
import com.briroria.tears.base.AppTheme;

public class NewIntroActivity extends TearsBaseActivity {

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.briroria.tears.TearsBaseActivity#getSaveResult()
     */
    @Override
    int getSaveResult() {
        return SaveManager.getInstance().getSaveResult(this, getPreferenceId());
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.briroria.tears.TearsBaseActivity#getLoadResult()
     */
    @Override
    int getLoadResult() {
        return SaveManager.getInstance().getLoadResult(this, getPreferenceId());
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppTheme.apply(this);
        setContentView(R.layout.newintro_main);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A new task is created on every resume, even when no load is needed.
        IntroLoadTask onLoaded = new IntroLoadTask(this);

        // Either flag being false starts a load. Once both are true, later resumes skip it.
        if (!GeometryUtil.isReady() || !GeometryUtil.isLoaded()) {
            TaskRunner.executeWithProgress(this, "now loading..", onLoaded, null);
        }
    }

}
