/*
 * Base for hidden traps. Before activation it paints only through drawDetected, and once onAction
 * sets activated it paints only through draw, so the two paths never both paint it. Both of its
 * difficulties are zero.
 */
package com.briroria.tears.engine.object.dungeon.trap;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.briroria.android.util.GeometryUtil;
import com.briroria.tears.engine.Configuration;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.object.Detectable;

import java.io.Serializable;

public abstract class InvisibleTrap extends Trap implements Detectable, Serializable{

	private static final long serialVersionUID = 1L;

	private boolean activated;
	
	@Override
	public void drawDetected(Canvas c) {
		
		if(!activated) drawInner(c);
	}

	@Override
	public void draw(Canvas c) {
		
		if(activated) drawInner(c);
	}

	public void drawInner(Canvas c) {
		
		// The bounds are inset by inflating with minus one dip, and the result is cached on first
		// draw. Later changes to the bounds are not picked up.
		if(drawBounds == null) {
			drawBounds = GeometryUtil.inflate(getBounds(), 0f - Configuration.dipToPixel(1f));
		}
		// The color comes from getColor once and stays fixed after that.
		if(paint == null) {
			paint = new Paint();
			paint.setColor(getColor());
		}
		c.drawRect(drawBounds, paint);
	}
	
	@Override
	abstract int getColor();

	@Override
	public int getDissolutionDifficulty() {
		
		return 0;
	}

	@Override
	public int getEvasionDifficulty() {
		
		return 0;
	}
	
	@Override
	public void onAction(GameContext g) {
		
		// Subclasses call this after applying their effect, so a triggered trap switches to the
		// normal draw path.
		activated = true;
	}
	
	/**
	 * Both drawing caches are built lazily by drawInner.
	 */
	private RectF drawBounds;
	
	private Paint paint;
}
