/*
 * Runs on the UI thread to append one message to a MessageListView, trim the list to its 30 newest
 * entries, and refresh the adapter.
 */
package com.briroria.tears.common.ui.view;

class AddMessageTask implements Runnable {
    AddMessageTask(final MessageListView l, final CharSequence m) {
        listView = l;
        text = m;
    }

    public void run() {
        listView.messages.addLast(text);

        while (listView.messages.size() > 30) {
            listView.messages.removeFirst();
        }

        listView.adapter.notifyDataSetChanged();
    }

    final MessageListView listView;
    final CharSequence text;
}
