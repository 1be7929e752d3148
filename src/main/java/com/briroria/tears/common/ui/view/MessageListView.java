/*
 * A list without dividers that shows text messages, held in a LinkedList that MessageAdapter reads
 * and AddMessageTask appends to.
 */
package com.briroria.tears.common.ui.view;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.LinkedList;

public class MessageListView extends ListView {

    public MessageListView(final Context context,
            final LinkedList<CharSequence> messages) {
        super(context);

        if (messages != null) {
            // The entries are copied into this view's own list, so later changes to the passed
            // list do not show here.
            this.messages.addAll(messages);
        }

        setDivider(null);
        setDividerHeight(0);
        setPadding(0, 0, 0, 0);
        setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        adapter = new MessageAdapter(this);
        setAdapter(adapter);
    }

    public void addMessage(final CharSequence message) {
        // Posting defers the change to the UI thread, where AddMessageTask also applies the
        // 30-entry cap.
        post(new AddMessageTask(this, message));
    }

    public LinkedList<CharSequence> getMessages() {
        return messages;
    }

    LinkedList<CharSequence> messages = new LinkedList<>();
    BaseAdapter adapter;
}
