/*
 * An abstract base for placed town buildings. It keeps the build tile and a float position.
 * Subclasses supply drawing with game state and the construct/destruct hooks that adjust the
 * owning flag task.
 */
package com.briroria.tears.engine.object.town;

import android.graphics.Canvas;

import com.lantafen.dungeon.obj.WorldObject;
import com.briroria.tears.core.BaseFlagTask;
import com.briroria.tears.core.CurrentState;
import com.briroria.tears.render.Renderable;

import lib.core.model.Named;

import geometry.PointF;

import java.io.Serializable;

public abstract class Building extends WorldObject implements Renderable, Serializable, Named {

	/**
	 * The canvas-only draw from Renderable does nothing. Subclasses draw through the overload that
	 * also receives the current state.
	 */
	@Override
	public void draw(Canvas canvas) {
	}
	public abstract void draw(Canvas canvas, CurrentState currentState);
	public int getBuildTileX() {
		return buildTileX;
	}
	public int getBuildTileY() {
		return buildTileY;
	}
	@Override
	public PointF getPosition() {
		// Each call builds a new PointF, so changing the returned point does not move the
		// building.
		return new PointF(positionX, positionY);
	}
	public abstract boolean onConstructed(CurrentState state, BaseFlagTask flag);
	public abstract void onDestructed(CurrentState state, BaseFlagTask flag);
	/**
	 * Stores the tile first, then derives the world position from that tile through the inherited
	 * setPositionFromTile.
	 */
	public void setBuildTileAndPosition(int x, int y) {
		buildTileX = x;
		buildTileY = y;
		setPositionFromTile(new PointF(x, y));
	}
	@Override
	public void setPosition(PointF position) {
		positionX = position.x;
		positionY = position.y;
	}
	
	private float positionX;
	private float positionY;
	private int buildTileX;
	private int buildTileY;

}
