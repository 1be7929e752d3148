/*
 * Callback interface through which game views ask their host to show dialogs, messages and
 * confirmations, or to run code on the UI thread.
 */
package com.briroria.tears.game.view;

import geometry.PointF;

public interface DialogHost {
	void showDialog(PointF pPoint);
	void showMessage(CharSequence message);
	void runOnUi(Runnable r);
	void showConfirm(String title, String message, Runnable yes);
	void showChoice(String string, String message, Runnable runnable, Runnable runnable2);
	void dismiss();
	void dismissThen(Runnable runnable);
}
