/*
 * An object that draws nothing and keeps the game context given at construction, for subclasses to
 * read through getCurrentState.
 */
package com.briroria.tears.engine.object.dungeon;

import android.graphics.Canvas;

import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.object.Existence;

public class RoomObject extends Existence {

	private GameContext context;

	public RoomObject(GameContext g) {
		
		this.context = g;
	}

	@Override
	public void draw(Canvas c) {
	}
	
	protected GameContext getCurrentState() {
	
		return context;
	}
}
