/*
 * Base for objects placed on the tile map: a pixel position and a heading in radians, with helpers
 * that convert between pixels and tiles, a bounding box, a circle hit test and rotation
 * arithmetic. Reads and writes of position go through positionLock, but getPosition returns the
 * stored PointF itself, not a copy. Externalization writes only x, y and degree, in that order,
 * and readExternal reads them back in the same order.
 */
package com.briroria.tears.engine.object;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

import com.briroria.android.util.GeometryUtil;
import com.briroria.tears.engine.Configuration;
import com.briroria.tears.engine.GameContext;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

public abstract class Existence implements Externalizable {
	public static PointF bounds2position(RectF bounds) {
		return new PointF(bounds.centerX(), bounds.centerY());
	}
	
	public static PointF calcuratePositionFromTile(PointF tile) {
		// Maps a tile index to the pixel centre of that tile.
		return new PointF(
				tile.x * Configuration.PIXEL_FOR_TILE + Configuration.PIXEL_FOR_TILE_HARF,
				tile.y * Configuration.PIXEL_FOR_TILE + Configuration.PIXEL_FOR_TILE_HARF);
	}
	
	public static PointF calcurateTileFromPosition(float x, float y) {
		float tileX = (float) Math.floor(x / Configuration.PIXEL_FOR_TILE);
		// Floor rounds toward negative infinity, so negatives land on the correct tile. Example: a
		// ratio of -0.25 becomes tile -1, and a ratio of -1 stays tile -1.
		float tileY = (float) Math.floor(y / Configuration.PIXEL_FOR_TILE);
		return new PointF((int) tileX, (int) tileY);
	}
	
	public static PointF calcurateTileFromPosition(PointF position) {
		return calcurateTileFromPosition(position.x, position.y);
	}
	
	/**
	 * Samples only the four corners of the box and skips repeats, so any box wider or taller than
	 * one tile leaves out the tiles inside it.
	 */
	public static List<PointF> calcurateTilesFromBounds(RectF bounds) {
		
		List<PointF> rtn = new ArrayList<PointF>();
		
		float[] xs = new float[]{bounds.left, bounds.right};
		float[] ys = new float[]{bounds.top, bounds.bottom};
		
		for (int i = 0; i < xs.length; i++) {
			for(int j = 0; j < ys.length; j++) {
				PointF tile = calcurateTileFromPosition(xs[i], ys[j]);
				if (!rtn.contains(tile)) {
					rtn.add(tile);
				}
			}
		}
		return rtn;
	}
	
	/**
	 * Null until setPosition, setPositionFromTile or readExternal runs; getBounds and the hit test
	 * need it set.
	 */
	private PointF position;
	private double degree;

	private Object positionLock = new Object();

	public abstract void draw(Canvas canvas);

	public RectF getBounds() {
		return new RectF(position.x - Configuration.PIXEL_FOR_TILE_HARF, position.y - Configuration.PIXEL_FOR_TILE_HARF,
				position.x + Configuration.PIXEL_FOR_TILE_HARF, position.y + Configuration.PIXEL_FOR_TILE_HARF);
	}

	public double getDegree() {
		return degree;
	}
	public PointF getHeadPoint() {
		// The point one radius ahead of the centre along the current heading.
		float headRadius = getRadius();
		PointF position = getPosition();
		double x = position.x + (headRadius * GeometryUtil.cos(degree)); // *
																		// cosine
		double y = position.y + (headRadius * GeometryUtil.sin(degree)); // *
																		// sine

		return new PointF((float) x, (float) y);
	}

	public PointF getPosition() {
		synchronized (positionLock) {
			return position;
		}
	}

	public PointF getPosition(float mapSizePercent) {
		synchronized (positionLock) {
			return new PointF(position.x * mapSizePercent, position.y
					* mapSizePercent);
		}
	}

	public float getRadius() {
		return getBounds().width() / 2;
	}

	/**
	 * Radians to turn counter-clockwise to reach the target; e.g. degree 0.5 and target 2 give 2π
	 * - 1.5. An equal target yields a full 2π turn, not 0.
	 */
	public double getRotateNeededCCW(double destinationDegree) {
		if (degree > destinationDegree) {
			return degree - destinationDegree;
		} else {
			return (Math.PI * 2) - (destinationDegree - degree);
		}
	}

	
	/**
	 * Mirrors the CCW case: degree 0.5 and target 2 give 1.5, and an equal target again yields 2π.
	 */
	public double getRotateNeededCW(double destinationDegree) {
		if (degree < destinationDegree) {
			return destinationDegree - degree;
		} else {
			return Math.PI * 2 - (degree - destinationDegree);
		}
	}

	public PointF getTileFromPosition() {
		synchronized (positionLock) {
			return calcurateTileFromPosition(position);
		}
	}

	public boolean hitTest(Existence other) {
		float radius = getRadius();
		float targetSize = other.getRadius();

		// A zero-radius object never collides with anything.
		if (radius == 0 || targetSize == 0) {
			return false;
		} else if (GeometryUtil.distance(getPosition(), other.getPosition()) < getRadius()
				+ other.getRadius()) {
			return true;
		} else {
			return false;
		}
	}

	public void onAction(GameContext context) {
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		// Reads must follow the same order that writeExternal writes: x, then y, then degree.
		position = new PointF(in.readFloat(), in.readFloat());
		degree = in.readDouble();
	}

	public void rotateDegreeCCW(double theta) {
		degree = GeometryUtil.rotateCCW(degree, theta);
	}

	public void rotateDegreeCW(double theta) {
		degree = GeometryUtil.rotateCW(degree, theta);
	}

	public void setDegree(double degree) {
		// Reduced modulo 2π. Java's % keeps the sign of its input, so results lie in (-2π,
		// 2π).
		this.degree = degree % (Math.PI * 2);
	}

	public void setPosition(PointF position) {
		synchronized (positionLock) {
			this.position = position;
		}
	}

	public void setPositionFromTile(PointF tile) {
		synchronized (positionLock) {
			this.position = calcuratePositionFromTile(tile);
		}
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeFloat(position.x);
		out.writeFloat(position.y);
		out.writeDouble(degree);
	}
}
