/*
 * Defines where tile bitmaps and raw or XML asset streams come from, each looked up by a string.
 */
package com.briroria.tears.battle;

import android.graphics.Bitmap;

import java.io.InputStream;

public abstract class AssetSource {

    public abstract Bitmap loadDefaultTile(String key);

    public abstract Bitmap loadTile(String name);

    public abstract InputStream openStream(String uri);

    public abstract InputStream openXml(String key);
}
