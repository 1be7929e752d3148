/*
 * Receives WebView browser events for a WebPanelView: it sends page console output to the debug
 * log and keeps the text of the shared status label set.
 */
package com.briroria.tears.common.ui.view;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.lantafen.android.tool.DebugLog;
import com.lantafen.gdx.Messages;

class ChromeClient extends WebChromeClient {
    ChromeClient(final WebPanelView p, final TextView s) {
        panel = p;
        statusView = s;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        DebugLog.debug(
            "[" + consoleMessage.messageLevel() +
                ":" + consoleMessage.sourceId() +
                ":" + consoleMessage.lineNumber() +
                "]" + consoleMessage.message()
        );
        // Returning true marks the message as handled, so the WebView does not also log it itself.
        return true;
    }

    @Override
    public void onProgressChanged(final WebView view, final int progress) {
        // The progress value is ignored here; the label's visibility is driven by PageLoadClient.
        statusView.setText(Messages.translate("처리중입니다"));
    }

    final WebPanelView panel;
    final TextView statusView;
}
