/*
 * Terrain marker like Mountain, holding its own LOOK character; drawing it renders nothing.
 */
package com.briroria.tears.engine.object.world.topography;

import android.graphics.Canvas;

import com.briroria.tears.engine.object.Existence;

public class Ocean extends Existence {
	
	public static final String LOOK = "□";

	@Override
	public void draw(Canvas canvas) {
		
	}
}
