/*
 * Builds action UIs from ActionItem lists: either a TextView of clickable labels, or a menu that
 * runs the chosen item's action. Labels are mapped to actions in a HashMap that the click
 * listeners read, so when labels repeat, the last item's action wins. With a positive autohide
 * delay, a daemon thread sleeps and then closes the dialog or popup through the anchor view's
 * queue.
 */
package com.lantafen.android.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.common.util.ActionItem;
import lib.common.util.Observable;

public class ActionMenus
{
	public static TextView createActionTextView(Context context,
			List<ActionItem> actions, CharSequence delimeter)
	{
		CharSequence text = ActionItemSpan.join(actions, delimeter);
		TextView tv = new TextView(context);
		tv.setText(text, TextView.BufferType.SPANNABLE);
		// The shared movement method handles highlighting and clicks on the spans that join
		// created.
		tv.setMovementMethod(ActionLinkMovementMethod.getInstance());
		return tv;
	}

	public static void showActionMenu(View anchor, List<ActionItem> actions,
			int gravity)
	{
		// A delay of 0 turns autohide off.
		showActionMenuWithOptions(anchor, actions, 0, false, gravity);
	}

	/**
	 * Shows a list dialog instead of a PopupMenu when asked to or below API 11; gravity is not
	 * used for the dialog.
	 */
	@SuppressLint("NewApi")
	public static void showActionMenuWithOptions(View anchor,
			List<ActionItem> actions, long autohideDelay, boolean showAsDialog,
			Integer gravity)
	{
		// get context
		Context context = anchor.getContext();

		// construct map
		Map map = new HashMap();
		// Keyed by label: the popup listener looks actions up by the item title, and the dialog
		// listener by its labels array.
		for (ActionItem item : actions)
			map.put(item.getLabel(), item.getAction());

		// decide on showing a menu vs dialog
		if (showAsDialog || Build.VERSION.SDK_INT < 11)
		{
			// Labels stay in list order, so dialog row j shows actions.get(j)'s label.
			final CharSequence[] labels = new CharSequence[actions.size()];
			for (int j = 0; j < labels.length; ++j)
			{
				labels[j] = actions.get(j).getLabel();
			}

			DialogClickListener listener = new DialogClickListener(map, labels);
			AlertDialog dialog = new AlertDialog.Builder(context).setItems(
					labels, listener).show();

			// optionally autodismiss
			if (autohideDelay > 0)
			{
				// The thread checks isShowing after sleeping, so a dialog the user has already
				// closed is left alone.
				Thread t = new DialogDismissThread(autohideDelay, dialog,
						anchor);
				// As a daemon, the sleeping thread does not keep the JVM alive.
				t.setDaemon(true);
				t.start();
			}
		}
		else
		{
			// create menu
			PopupMenu menu;
			// A null gravity uses the two-argument constructor, which has no gravity.
			if (gravity == null)
				menu = new PopupMenu(context, anchor);
			else
				menu = new PopupMenu(context, anchor, gravity);
			for (ActionItem item : actions)
			{
				menu.getMenu().add(item.getLabel());
			}
			MenuItemClickListener listener = new MenuItemClickListener(map);
			menu.setOnMenuItemClickListener(listener);

			// setup kill event
			Observable<Boolean> disposed = new Observable<Boolean>(false);
			// The flag turns true however the menu closes, and the autohide thread reads it to
			// skip a menu that is already gone.
			menu.setOnDismissListener(new MenuDismissListener(disposed));

			// show menu
			menu.show();

			// optionally autodismiss
			if (autohideDelay > 0)
			{
				Thread t = new PopupDismissThread(autohideDelay, disposed,
						anchor, menu);
				t.setDaemon(true);
				t.start();
			}
		}
	}
}
