/*
 * Subtracts one Path from another by turning each into a Region clipped to its own bounds, then
 * tracing the boundary of the result back into a Path.
 */
package com.lantafen.android.tool;

import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

public class PathUtils
{
	public static Path subtract(Path a, Path b)
	{
		final Region ra = toRegion(a);
		final Region rb = toRegion(b);
		// quickReject is true when the regions cannot overlap, so the difference is skipped and
		// a's region is traced unchanged.
		if(!ra.quickReject(rb))
			ra.op(rb, Region.Op.DIFFERENCE);
		return ra.getBoundaryPath();
	}
	
	public static Region toRegion(Path path)
	{
		RectF f = new RectF();
		path.computeBounds(f, true);
		Region r = new Region();
		r.setPath(path, new Region((int)f.left, (int)f.top, (int)f.right, (int)f.bottom));
		return r;
	}
}
