/*
 * Turns MessageListView's message list into rows, one TextView per message. It reads the list
 * directly, so the count and the items always follow the list's current contents.
 */
package com.briroria.tears.common.ui.view;

import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briroria.tears.core.Config;

class MessageAdapter extends BaseAdapter {
    MessageAdapter(final MessageListView v) {
        listView = v;
    }

    public int getCount() {
        return listView.messages.size();
    }

    public CharSequence getItem(final int index) {
        return listView.messages.get(index);
    }

    public long getItemId(final int index) {
        // The position doubles as the id, so ids shift whenever old messages are trimmed from the
        // front.
        return index;
    }

    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Recycled rows are reused as they are, and a new row starts with zero padding; the
        // styling below is applied again to both.
        final TextView textView = (TextView) (convertView != null ? convertView
            : new TextView(parent.getContext()) {
            {
                setPadding(0, 0, 0, 0);
            }
        });

        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Config.scaled(11));
        textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
            AbsListView.LayoutParams.WRAP_CONTENT));

        // Each message is parsed as HTML from its toString, so any spans already on the
        // CharSequence are dropped and only markup in the text styles it.
        textView.setText(Html.fromHtml(listView.messages.get(position).toString()));
        return textView;
    }

    final MessageListView listView;
}
