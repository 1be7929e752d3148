/*
 * Loads tile bitmaps from tile/<name>.png in the Android assets through a lazily created shared
 * instance. Each decoded bitmap is cached in a map keyed by the name alone, or by name plus size
 * for scaled copies. The class also opens raw and XML asset streams. setAssetManager must come
 * before any load; until then each load logs the exception and returns null.
 */
package com.briroria.tears.battle;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lantafen.android.tool.DebugLog;
import com.briroria.tears.core.Config;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class TileAssetLoader extends AssetSource {
    private static TileAssetLoader instance;
    private AssetManager assetManager;
    private Map<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();

    private TileAssetLoader() {
    }

    public static TileAssetLoader getInstance() {
        if (instance == null) {
            synchronized (TileAssetLoader.class) {
                if (instance == null) {
                    instance = new TileAssetLoader();
                }
            }
        }
        return instance;
    }

    public synchronized Bitmap loadScaledTile(String name, int size) {
        // Scaled copies get their own key: grass at size 32 is stored as grass_32, apart from the
        // unscaled grass entry that loadTile uses.
        String key = name + "_" + size;
        Bitmap bitmap = this.bitmapCache.get(key);
        if (bitmap == null) {
            try {
                Bitmap decoded;
                try (InputStream in = this.assetManager.open("tile/" + name + ".png")) {
                    decoded = BitmapFactory.decodeStream(in);
                }
                // Scales to size by size without filtering. createScaledBitmap can return the
                // decoded bitmap itself when it already has that size, which is why only a
                // different result recycles the original.
                Bitmap scaled = Bitmap.createScaledBitmap(decoded, size, size, false);
                if (scaled != decoded) {
                    decoded.recycle();
                }
                bitmap = scaled;
                if (bitmap != null) {
                    this.bitmapCache.put(key, bitmap);
                }
            } catch (Exception exception) {
                DebugLog.exception(exception);
            }
        }
        return bitmap;
    }

    @Override
    public InputStream openStream(String uri) {
        InputStream stream = null;
        try {
            stream = this.assetManager.open(uri);
        } catch (Exception ex) {
            DebugLog.exception(ex);
        }
        // The caller owns the returned stream and must close it; null means the open failed.
        return stream;
    }

    public void setAssetManager(AssetManager am) {
        this.assetManager = am;
    }

    @Override
    public synchronized Bitmap loadTile(String name) {
        Bitmap bitmap = this.bitmapCache.get(name);
        if (bitmap == null) {
            try {
                try (InputStream in = this.assetManager.open("tile/" + name + ".png")) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
                if (bitmap != null) {
                    this.bitmapCache.put(name, bitmap);
                }
            } catch (Exception exception) {
                DebugLog.exception(exception);
            }
        }
        return bitmap;
    }

    @Override
    public synchronized Bitmap loadDefaultTile(String name) {
        // The side length is Config.offsetY truncated to int; the nested synchronized call reuses
        // the lock already held.
        return loadScaledTile(name, (int) Config.offsetY);
    }

    @Override
    public InputStream openXml(String key) {
        InputStream stream = null;
        try {
            stream = this.assetManager.open(key + ".xml");
        } catch (Exception ex) {
            DebugLog.exception(ex);
        }
        return stream;
    }
}
