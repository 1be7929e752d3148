/*
 * A clickable span tied to one ActionItem: a click runs the item's action, and drawing uses the
 * item's normal or highlight colour with no underline. join builds the text by laying one span
 * over each label, with a delimiter between labels.
 */
package com.lantafen.android.ui;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import java.util.List;

import lib.common.util.ActionItem;

public class ActionItemSpan extends URLSpan
{
	ActionItem item;
	/**
	 * Toggled by the movement method while the span is pressed; it only picks the colour in
	 * updateDrawState.
	 */
	boolean highlighted;

	public ActionItemSpan(ActionItem item)
	{
		// onClick is overridden, so the empty URL is never opened.
		super("");

		this.item = item;
		this.highlighted = false;
	}

	public static CharSequence join(List<ActionItem> items, CharSequence delimeter) {
		final SpannableStringBuilder sb = new SpannableStringBuilder();
		for(int i=0; i < items.size(); ++i)
		{
			final ActionItem item = items.get(i);
			final String label = item.getLabel();
			final int start = sb.length();
			final int end = start + label.length();
			
			// add text
			sb.append(label);
			
			// add span
			sb.setSpan(new ActionItemSpan(item), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			sb.append(delimeter);
		}
		// Drops the trailing delimiter: for labels "A" and "B" with ", " the builder holds "A, B,
		// " (length 6), and the cut at 4 leaves "A, B".
		return sb.subSequence(0, sb.length() - delimeter.length());
	}

	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}

	@Override
	public void onClick(View widget)
	{
		item.getAction().run();
	}

	@Override
	public void updateDrawState(TextPaint ds)
	{
		ds.setUnderlineText(false);
		ds.setColor(highlighted ? item.getHighlightColor() : item.getColor());
	}
}
