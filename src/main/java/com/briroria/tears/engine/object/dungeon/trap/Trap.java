/*
 * Base for visible dungeon traps. It fills a rectangle one dip inside the object's bounds, in the
 * subclass's color, and both difficulties default to zero.
 */
package com.briroria.tears.engine.object.dungeon.trap;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.briroria.android.util.GeometryUtil;
import com.briroria.tears.engine.Configuration;
import com.briroria.tears.engine.object.Existence;

import java.io.Serializable;

public abstract class Trap extends Existence implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Package-private, so only trap classes in this package supply it. It is read once, on the
	 * first draw.
	 */
	abstract int getColor();

	public int getDissolutionDifficulty() {
		
		return 0;
	}
	
	public int getEvasionDifficulty() {
		
		return 0;
	}

	@Override
	public void draw(Canvas c) {
		
		// Cached on first draw, so later changes to the bounds or color are not reflected.
		if(drawBounds == null) {
			drawBounds = GeometryUtil.inflate(getBounds(), 0f - Configuration.dipToPixel(1f));
		}
		if(paint == null) {
			paint = new Paint();
			paint.setColor(getColor());
		}
		c.drawRect(drawBounds, paint);
	}
	
	private RectF drawBounds;
	
	private Paint paint;
}
