/*
 * Edits the sound setting through a one-checkbox preference screen. On create, the engine's
 * current flag is written to the default preferences, and then a CheckBoxPreference stored under
 * the same key is built. On pause, the checkbox value is copied into the app's local
 * PropertyStore, which is saved and then synced back. The preference screen is built in code, not
 * inflated.
 */
package com.briroria.tears;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.lantafen.android.tool.DebugLog;
import com.briroria.tears.androidplatform.AppEnvironment;
import com.briroria.tears.engine.Configuration;

public class ConfigurationActivity extends PreferenceActivity {

    /**
     * Writes the current sound setting into the default preferences.
     */
    private void saveSoundSetting() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("sound.enabled", Configuration.SOUND_ENABLED);
        // commit writes synchronously, so the value is stored before the checkbox reads it. Its
        // boolean result is ignored.
        edit.commit();
    }

    private PreferenceScreen buildPreferenceScreen() {
        PreferenceScreen root = getPreferenceManager().createPreferenceScreen(this);

        CheckBoxPreference soundEnable = new CheckBoxPreference(this);
        // Uses the same key that saveSoundSetting writes, so the checkbox shows and persists that
        // value.
        soundEnable.setKey("sound.enabled");
        soundEnable.setTitle(getString(R.string.sound));

        root.addPreference(soundEnable);

        return root;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setPreferenceScreen; otherwise the checkbox would show an older stored
        // value instead of Configuration.SOUND_ENABLED.
        saveSoundSetting();
        setPreferenceScreen(buildPreferenceScreen());

        getWindow().getDecorView().setBackgroundColor(Color.BLACK);
    }

    @Override
    protected void onPause() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        com.lantafen.tool.PropertyStore pool = AppEnvironment.getLocalConfiguration(this);
        try {
            // If the key is missing, it falls back to the engine's current flag.
            pool.put("sound.enabled", prefs.getBoolean("sound.enabled", Configuration.SOUND_ENABLED));
            // A failed save is only logged; the sync below still runs.
            pool.save(AppEnvironment.SYSTEM_CHARSET);
        } catch (Exception e) {
            DebugLog.exception(e);
        }
        // Runs after the store is saved, and also when put or save threw.
        AppEnvironment.syncFromLocalConfiguration(this);
        super.onPause();
    }

}
