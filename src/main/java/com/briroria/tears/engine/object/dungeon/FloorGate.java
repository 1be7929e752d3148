/*
 * A dungeon object drawn as a purple text glyph that, when acted on, leaves the player's current
 * dungeon floor and moves one floor back or forward according to its direction.
 */
package com.briroria.tears.engine.object.dungeon;

import android.graphics.Canvas;

import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.animation.DrawHelper;
import com.briroria.tears.engine.object.Existence;

public class FloorGate extends Existence {
	
	public enum FloorDirection {
		prev, 
		next;
	}
	
	private String look;
	private FloorDirection direction;

	public FloorGate(String look, FloorDirection direction) {
		this.look = look;
		this.direction = direction;
	}

	@Override
	public void draw(Canvas c) {
		DrawHelper.drawText(c, getBounds(), look, 0xFFB069CA);
	}

	@Override
	public void onAction(GameContext g) {
		
		// The player's current place must be a Dungeon, or this cast throws ClassCastException.
		Dungeon d = (Dungeon) g.getPlayer().getCurrentPlace();
		// The floor is read before the switch, so leave runs on the floor being exited.
		d.getCurrentFloor().leave();
		if(direction == FloorDirection.prev) {
			d.prevFloor();
		} else {
			d.nextFloor();
		}
	}

}
