/*
 * Splash drawing: splash.png is read from assets when the view is attached, drawn scaled to the
 * view's width over an opaque dark blue fill, and recycled when detached.
 */
package com.briroria.tears;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.lantafen.android.tool.DebugLog;

import java.io.InputStream;

class SplashView extends View {
	private Bitmap splashBitmap;
	final TearsLauncherActivity activity;
	
	SplashView(TearsLauncherActivity owner, Context context) {
		super(context);
		activity = owner;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		
		// 배경색
		canvas.drawARGB(255, 0, 0, 75);
		
		if(splashBitmap != null) {
			// 스플래쉬 이미지. 가로폭을 기준으로 리사이징.
			int w_width = splashBitmap.getWidth();
			// Scale that fits the image width to the view; a 540-pixel image in a 1080-pixel view
			// gives 2.0, and height scales equally, so the aspect ratio is kept.
			float ratio = getWidth() / (float)w_width;
			
			// save and restore keep the scale from affecting anything drawn on this canvas later.
			canvas.save();
			canvas.scale(ratio, ratio);
			
			canvas.drawBitmap(splashBitmap, 0, 0, null);
			
			canvas.restore();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		try {
			AssetManager asset = activity.getAssets();
			try (InputStream stream = asset.open("splash.png")) {
				splashBitmap = BitmapFactory.decodeStream(stream);
			}
		} catch(Exception e) {
			DebugLog.exception(e);
		}
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		if(splashBitmap != null) {
			splashBitmap.recycle();
		}
	}
}
