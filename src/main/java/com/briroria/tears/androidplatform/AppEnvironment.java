/*
 * Sets up app-wide settings at startup: debug logging, screen-scaled layout sizes in Config, HUD
 * images, and two values restored from a settings file. Other classes read the public static
 * fields directly. The settings store and the system id are created on first use and cached in
 * static fields. init must run before anything reads the scaled sizes, and it loads the settings
 * only after the layout defaults are set, so stored values win.
 */
package com.briroria.tears.androidplatform;

import android.content.Context;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.lantafen.android.tool.DebugLog;
import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.ui.HudLayout;
import com.lantafen.tool.ObjectChecks;
import com.lantafen.tool.PropertyStore;
import com.briroria.tears.core.Config;
import com.briroria.tears.engine.Configuration;
import com.briroria.tears.render.HudRenderer;

import java.io.File;

public class AppEnvironment {
	public static final boolean ENABLE_ADVERTISEMENT = false;
	
	public static final int ADMOB_CLIENT_TYPE_LEGACY = 1;
	public static final int ADMOB_CLIENT_TYPE_NEW = 2;
	public static final int ADMOB_CLIENT_TYPE_NEWX2 = 3;
	public static final int ADMOB_CLIENT_TYPE = ADMOB_CLIENT_TYPE_NEW; 

	public static String SYSTEM_CHARSET = "UTF-8";
	
	/** Background colour for overlays. */
	public static int ARGB_OVERLAY_BACKGROUND = 0xaa000000; 	
	
	/**
	 * Stays null if the store fails to open, so each later call tries again; callers must handle
	 * null.
	 */
	private static PropertyStore localConfiguration;
	public static PropertyStore getLocalConfiguration(Context c) {
		if ( localConfiguration == null ) {
			String localConfigurationFile = getProgramRoot(c) + "/tears.settings";
			
			try {
				localConfiguration = new PropertyStore(localConfigurationFile, true);
			} catch ( Exception e ) {
				DebugLog.exception(e);
			}
		}
		return localConfiguration;
	}

	public static File getProgramRoot(Context c) {
		return c.getFilesDir();
	}

	private static String deviceId;
	public static String getSystemId(Context applicationContext) {
		// The "empty" fallback is not blank, so a missing system id is looked up only once and
		// then cached.
		if ( ObjectChecks.isBlank(deviceId) ) {
			deviceId = Settings.Secure.getString(applicationContext.getContentResolver(), Settings.Secure.ANDROID_ID);
			if ( ObjectChecks.isBlank(deviceId) ) {
				deviceId = "empty";
			}
		}
		return deviceId;
	}

	public static void init(Context c) {
		// Set first, so any logging during setup already follows the debug flag.
		DebugLog.enabled = isDebugMode();
		
        DisplayMetrics metrics = c.getResources().getDisplayMetrics();
        
        {
	        // Every scaled() call below depends on this being set first. Example: a 1080x1920
	        // screen gives 1080 / 350 ≈ 3.086.
	        Config.scale = Math.min(metrics.widthPixels, metrics.heightPixels) / 350.0f;
	        Config.offsetX = Config.scaled(1f);
	        Config.offsetY = Config.scaled(40);
	        // Rounds down to a multiple of 4, e.g. 123 becomes 120.
	        if ( Config.offsetY % 4 != 0 ) {
	        	Config.offsetY -= Config.offsetY % 4; // align to 4-grid
	        }
	        
	        { // sync.
	        	// These values come from the already aligned offsets. Example with offsetY 120 and
	        	// offsetX 3: volume 60, brightness 24, zoom 120 - 3*4 = 108.
	        	GameRegistry.cameraX = Config.offsetX;
	        	GameRegistry.cameraY = Config.offsetY;
	        	Config.volume = Config.offsetY / 2;
	        	Config.brightness = Config.offsetY / 5;
	        	Config.zoom = Config.offsetY - Config.offsetX * 2 * 2;
	        }
	        
	        Config.fontSize = Config.scaled(5);
	        Config.lineSpacing = Config.scaled(10);
	        Config.padding = Config.scaled(10);
	        Config.marginX = Config.scaled(100);
	        Config.marginY = Config.scaled(50);
	        Config.scrollSpeed = Config.marginY*0.8f;
	        Config.iconSize = Config.scaled(10);
	        Config.iconScale = Config.scaled(8);
	        
	        HudRenderer.loadImages(c);
        }
        
        // Runs after the layout defaults are set; the stored values replace them.
        syncFromLocalConfiguration(c);
        
		DebugLog.debug("## App Environment inited : " + getProgramRoot(c));
		return;
	}

	public static boolean isDebugMode() {
		return false;
	}

	public static void syncFromLocalConfiguration(Context c) {
		PropertyStore con = getLocalConfiguration(c);
		if ( con == null ) {
			return;
		}
		// Each key falls back to the field's current value, so a missing key changes nothing.
		HudLayout.orientation = con.getInt("settings.controller.type", HudLayout.orientation);
		Configuration.SOUND_ENABLED = con.getBoolean("sound.enabled", Configuration.SOUND_ENABLED);
	}

	public static void syncToLocalConfiguration(Context c) {
		PropertyStore con = getLocalConfiguration(c);
		if ( con == null ) {
			return;
		}
		try {
			// Writes only the controller type; the sound flag is read but not written here.
			con.put("settings.controller.type", HudLayout.orientation);
			con.save(SYSTEM_CHARSET);
		} catch ( Exception e ) {
			DebugLog.exception(e);
		}
	}
}
