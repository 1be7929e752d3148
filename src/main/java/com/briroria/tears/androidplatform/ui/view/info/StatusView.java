/*
 * Shows the player's status as a scrolling list backed by a StatusAdapter, padded by five scaled
 * units.
 */
package com.briroria.tears.androidplatform.ui.view.info;

import android.content.Context;
import android.widget.ListView;

import com.lantafen.gdx.Messages;
import com.briroria.tears.core.Config;
import com.briroria.tears.player.StartingHero;

public class StatusView extends InfoView {

    private StatusAdapter adapter;

    public StatusView(Context context, StartingHero player) {
        super(context);

        int padding = (int) Config.scaled(5.0F);
        setPadding(padding, padding, padding, padding);

        adapter = new StatusAdapter(player);

        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        addView(listView);
    }

    @Override
    public String getTitle() {
        return Messages.translate("상태");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuilds the rows each time the view joins a window, so stats changed while it was
        // detached appear. The invalidate call makes the list drop its rows and rebuild them from
        // the new data.
        adapter.initData();
        adapter.notifyDataSetInvalidated();
    }
}
