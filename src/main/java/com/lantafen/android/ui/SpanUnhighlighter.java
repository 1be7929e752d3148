/*
 * Posted with a delay after a click to clear the given span's highlight and redraw the view that
 * shows it.
 */
package com.lantafen.android.ui;

import android.widget.TextView;

class SpanUnhighlighter implements Runnable
{
	final ActionLinkMovementMethod owner;
	final ActionItemSpan span;
	final TextView view;
	
	SpanUnhighlighter(ActionLinkMovementMethod owner, ActionItemSpan span, TextView view)
	{
		this.owner = owner;
		this.span = span;
		this.view = view;
	}
	
	public void run()
	{
		span.setHighlighted(false);
		view.invalidate();
	}
}
