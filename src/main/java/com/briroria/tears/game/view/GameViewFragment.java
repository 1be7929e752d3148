/*
 * Hosts the libGDX game as a fragment. onCreateView builds the GameApplication with a bridge to
 * the RenderSurface and hooks that enable or disable input. It then creates the rendering view
 * with input disabled until the application activates it. A ready callback given to the
 * constructor runs once the application reports it is created. pause stops continuous rendering,
 * and onResume starts it again.
 */
package com.briroria.tears.game.view;

import android.annotation.SuppressLint;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.briroria.tears.battle.GameApplication;
import com.briroria.tears.battle.RenderSurface;

@SuppressLint("ValidFragment")
public class GameViewFragment extends AndroidFragmentApplication {

	RenderSurface game;
	private Runnable readyCallback;
	private GameApplication dungeon;
	private View rootView;
	
	public GameViewFragment(RenderSurface game, Runnable then) {
		this.game = game;
		this.readyCallback = then;
	}
	
	public GameApplication getDungeon() {
		return dungeon;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		dungeon = new GameApplication(game.getState(), new DungeonBridge(this), r -> runOnUiThread(() -> {
			// activation enables input on the view, then runs the callback
			getView().setEnabled(true);
			if ( r != null ) {
				r.run();
			}
		}), r -> runOnUiThread(() -> {
			getView().setEnabled(false);
			if ( r != null ) {
				r.run();
			}
		}));

		Runnable callback = readyCallback;
		// The callback is registered only when one was given to the constructor.
		if ( callback != null ) {
			dungeon.runWhenCreated(callback);
		}
		
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// Asks for 8 bits per colour channel plus alpha, a 16-bit depth buffer, no stencil and 2
		// samples for anti-aliasing.
		config.r = 8;
		config.g = 8;
		config.b = 8;
		config.a = 8;
		config.depth = 16;
		config.stencil = 0;
		config.numSamples = 2;
		rootView = initializeForView(dungeon, config);
		
		// disable input first.
		rootView.setEnabled(false);
		
		// Puts the GL surface above the window and gives it an RGBA_8888 format, matching the
		// 8-bit alpha asked for above.
		if ( graphics.getView() instanceof GLSurfaceView ) {
			GLSurfaceView glView = (GLSurfaceView) graphics.getView();
			glView.setZOrderOnTop(true);
			glView.getHolder().setFormat(PixelFormat.RGBA_8888);
		}
		return rootView;
	}

	/**
	 * Stops the frames, so the libGDX layer changes nothing while the activity saves; the
	 * fragment's own onPause follows, and onResume starts the frames again.
	 */
	public void pause() {
		graphics.setContinuousRendering(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Called after super.onResume, and turns rendering back on after pause().
		graphics.setContinuousRendering(true);
	}
}
