/*
 * A dungeon with the key "last_shrine". It draws itself as a dark red glyph, and when acted on it
 * sets itself as the player's current place.
 */
package com.briroria.tears.engine.object.dungeon;

import android.graphics.Canvas;

import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.animation.DrawHelper;

public class LastShrine extends Dungeon {

	public final static String LOOK = "\uff33";
	public final static int LOOK_COLOR = 0xFF880000;

	public LastShrine(GameContext g) {
		
		super("last_shrine", g);
	}

	@Override
	public void draw(Canvas c) {
		
		DrawHelper.drawText(c, getBounds(), LOOK, LOOK_COLOR);
	}

	@Override
	public void onAction(GameContext g) {
		
		g.getPlayer().setCurrentPlace(this);
	}
	
}
