/*
 * Touch handling for text made of ActionItemSpans. On DOWN it finds the span nearest the touch and
 * highlights it; on UP it runs that span's action and clears the highlight 200 ms later through
 * SpanUnhighlighter; CANCEL clears the highlight at once. One shared instance keeps the pressed
 * span and its view between events. Every event is consumed.
 */
package com.lantafen.android.ui;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class ActionLinkMovementMethod extends LinkMovementMethod
{
	/**
	 * Created on the first getInstance call and then shared by every view that uses it.
	 */
	private static ActionLinkMovementMethod instance;

	/**
	 * Span highlighted by the last DOWN and the TextView showing it.
	 */
	private ActionItemSpan pressedLink;
	private TextView pressedWidget;

	/**
	 * pressedWidget is set together with pressedLink, so it is non-null whenever a span is held
	 * and can be redrawn here.
	 */
	private void releasePressed() {
		if (pressedLink != null) {
			pressedLink.setHighlighted(false);
			pressedWidget.invalidate();
		}
		pressedLink = null;
		pressedWidget = null;
	}

	public static ActionLinkMovementMethod getInstance() {
		 if (instance == null)
			 instance = new ActionLinkMovementMethod();

		 return instance;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event)
	{		

		int action = event.getAction();

		if (action == MotionEvent.ACTION_UP || 
				action == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX();
			int y = (int) event.getY();

			// Turns view coordinates into layout coordinates: for example, a touch at x 50 with
			// left padding 10 and scroll 0 becomes layout x 40.
			x -= widget.getTotalPaddingLeft();
			y -= widget.getTotalPaddingTop();

			x += widget.getScrollX();
			y += widget.getScrollY();

			ActionItemSpan link = null;

			Layout layout = widget.getLayout();
			int line = layout.getLineForVertical(y);
			int off = layout.getOffsetForHorizontal(line, x);

			// search towards the far end of the text for the nearest span
			int delta = off < (widget.length()/2) ? 1 : -1;

			// Steps one character at a time until some span covers the offset. In a 20-character
			// text, offset 4 steps forward through 5, 6 and so on. If the walk leaves the text,
			// link stays null.
			while(off >= 0 && off <= widget.length()) {
				ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);

				if (links != null && links.length > 0) {

					// Assumes every ClickableSpan in the buffer is an ActionItemSpan.
					link = (ActionItemSpan) links[0];
					break;
				}

				off += delta;
			}

			// A span pressed earlier that differs from the one found now, even when none is found,
			// loses its highlight first.
			if (pressedLink != link) {
				releasePressed();
			}
			if (action == MotionEvent.ACTION_DOWN) {
				pressedLink = link;
				pressedWidget = widget;
			} else {
				// After UP the pressed state is dropped here, but the span's colour is reset later
				// by the delayed SpanUnhighlighter.
				pressedLink = null;
				pressedWidget = null;
			}

			if (link != null) {
				if (action == MotionEvent.ACTION_UP) {	        	
					link.onClick(widget);
					// The 200 ms delay keeps the highlight visible briefly after the action has
					// run.
					widget.postDelayed(new SpanUnhighlighter(this, link, widget), 200);
				} else if (action == MotionEvent.ACTION_DOWN) {
					link.setHighlighted(true);
					widget.invalidate();
				}     	            
			}

			return true;
		} else {
			if (action == MotionEvent.ACTION_CANCEL) {
				releasePressed();
			}
			// all other touch events are consumed as well
			return true;
		}
	}
}
