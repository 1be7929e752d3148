/*
 * Opens a dialog of recent messages when any list item is clicked, pausing the render surface
 * while it is up. The OK and cancel listeners receive this object and turn the surface back on
 * through its activity and overlay fields, but only when the activity shows no overlay.
 */
package com.briroria.tears;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lantafen.gdx.Messages;
import com.briroria.tears.battle.RenderSurface;
import com.briroria.tears.common.ui.view.MessageListView;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final TearsMainActivity activity;
    final Context context;
    final MessageListView messages;
    final int padding;
    final RenderSurface overlay;

    MessageItemClickListener(TearsMainActivity _activity, Context _context,
                             MessageListView _messages, int _padding, RenderSurface _overlay) {
        activity = _activity;
        context = _context;
        messages = _messages;
        padding = _padding;
        overlay = _overlay;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The clicked position and id are not used: every item shows a new list built from all
        // messages of the shared message view.
        ListView fooView = new MessageListView(context, messages.getMessages());
        fooView.setPadding(padding, padding, padding, padding);

        // Deactivated before the dialog appears; only the dialog's two listeners turn it back on.
        overlay.setActive(false);

        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(Messages.translate("최근메시지"))
                .setView(fooView)
                .setPositiveButton(Messages.translate("확인"), new OverlayOkListener(this))
                .setOnCancelListener(new OverlayCancelListener(this)).create();
        dialog.show();
    }
}
