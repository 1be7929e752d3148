/*
 * Defers a blocking quit notice to the UI thread. execute runs an empty background step, and
 * onPostExecute then builds the dialog on the main thread. The only way out of the dialog is its
 * OK button, which calls System.exit.
 */
package com.briroria.android.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

/**
 * Shows the message in a dialog that can't be cancelled; its OK ends the process.
 */
@SuppressWarnings("deprecation")
final class QuitApplicationTask extends AsyncTask<Object, Void, Void> {
    final Context context;
    final String textMessage;

    QuitApplicationTask(Context context, String textMessage) {
        this.context = context;
        this.textMessage = textMessage;
    }

    @Override
    protected Void doInBackground(Object... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // setCancelable(false) keeps back presses and outside taps from dismissing the dialog, so
        // the process ends only through OK.
        new AlertDialog.Builder(context)
                .setMessage(textMessage)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        System.exit(0);
                    }
                })
                .show();
    }
}
