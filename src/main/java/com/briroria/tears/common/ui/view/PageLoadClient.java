/*
 * Handles page navigation for a WebPanelView. Every link stays inside the same WebView, and the
 * shared status label is shown while a page loads and hidden when it finishes.
 */
package com.briroria.tears.common.ui.view;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

class PageLoadClient extends WebViewClient {
    PageLoadClient(final WebPanelView p, final TextView s) {
        panel = p;
        statusView = s;
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning false lets the WebView load the URL itself; this variant is called from API
        // 24, and the String variant is called on older versions.
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The default handling cancels the load when there is a certificate error.
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        statusView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        statusView.setVisibility(View.GONE);
    }

    final WebPanelView panel;
    final TextView statusView;
}
