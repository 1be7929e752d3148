package com.lantafen.android.ui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.widget.TextView;

import com.lantafen.android.tool.DisplayUtils;

public class RoundedTextView extends TextView
{
	private ShapeDrawable normalBackground;

	// This is the lighter background with a white border
	private ShapeDrawable pressedBackground;

	public RoundedTextView(Context context)
	{
		super(context);

		// 5 dp in pixels, used both as padding and as every corner radius.
		final int pad = DisplayUtils.dpToPx(context, 5.0F);

		// Calculate the radii for the 8 corners of our rectangle
		float[] radii = new float[8];
		// RoundRectShape takes 8 values: an x and a y radius for each corner.
		for (int i = 0; i < radii.length; i++)
		{
			radii[i] = pad;
		}

		// Create the "selected" background, a rounded rect w/ white border
		pressedBackground = new ShapeDrawable(new RoundRectShape(radii, null,
				null));
		Paint pressedPaint = pressedBackground.getPaint();
		pressedPaint.setAntiAlias(true);
		// Opaque white outline for the pressed state.
		pressedPaint.setColor(0xFFFFFFFF);
		pressedPaint.setStyle(Paint.Style.STROKE);
		pressedPaint.setStrokeWidth(DisplayUtils.dpToPx(context, 1.0F));

		// Create the "normal/idle" background, a rounded rect
		normalBackground = new ShapeDrawable(new RoundRectShape(radii, null,
				null));
		Paint normalPaint = normalBackground.getPaint();
		normalPaint.setAntiAlias(true);
		// The same white at alpha 0x44, about 27% opacity, for the idle state.
		normalPaint.setColor(0x44FFFFFF);
		normalPaint.setStyle(Paint.Style.STROKE);
		normalPaint.setStrokeWidth(DisplayUtils.dpToPx(context, 1.0F));

		// Set some defaults
		setPadding(pad, pad, pad, pad);
		setGravity(Gravity.CENTER);
		setBackgroundDrawable(normalBackground);
	}

	/**
	 * Swaps between the two outlines; both were built once in the constructor.
	 */
	public void setHighlighted(boolean selected)
	{
		this.setBackgroundDrawable(selected ? pressedBackground
				: normalBackground);
	}
}
