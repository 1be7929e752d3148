/*
 * Copies the four edges of a RectF2 into a new Android RectF.
 */
package com.lantafen.android.tool;

import android.graphics.RectF;

import geometry.RectF2;

public class RectFUtils
{
	public static RectF toRectF(RectF2 r)
	{
		final RectF rf = new RectF(r.left, r.top, r.right, r.bottom);
		return rf;
	}
}
