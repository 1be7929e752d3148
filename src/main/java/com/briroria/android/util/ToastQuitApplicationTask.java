/*
 * Runs a timed quit in three steps. onPreExecute shows the toast on the UI thread, doInBackground
 * sleeps showTime ms on a worker so the UI stays responsive, and onPostExecute ends the process on
 * the UI thread.
 */
package com.briroria.android.util;

import android.content.Context;
import android.os.AsyncTask;

import com.lantafen.android.ui.Toasts;
import com.lantafen.tool.ThreadUtils;

/**
 * Shows the message as a toast, waits showTime milliseconds off the UI thread, then ends the process.
 */
@SuppressWarnings("deprecation")
final class ToastQuitApplicationTask extends AsyncTask<Object, Void, Void> {
    final Context context;
    final String textMessage;
    final long showTime;

    ToastQuitApplicationTask(Context context, String textMessage, long showTime) {
        this.context = context;
        this.textMessage = textMessage;
        this.showTime = showTime;
    }

    @Override
    protected void onPreExecute() {
        Toasts.showToast(context, textMessage);
    }

    @Override
    protected Void doInBackground(Object... params) {
        ThreadUtils.sleep(showTime);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Ends the VM directly, without finishing any activity first.
        System.exit(0);
    }
}
