/*
 * Shows web content in a WebView with a centred loading label over it and a right-aligned footer
 * holding a close button underneath. The constructor builds this layout, and createWebLayout
 * creates the WebView and its two clients. Both clients share the label: PageLoadClient toggles
 * its visibility and ChromeClient sets its text. Callers load pages through getWebView.
 */
package com.briroria.tears.common.ui.view;

import android.view.View;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantafen.gdx.Messages;
import com.briroria.tears.androidplatform.ui.AppUI;

public class WebPanelView extends LinearLayout {

    public WebPanelView(final Context context, final Runnable close) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        AppUI.setStyleUIContainerBackground(this);

        RelativeLayout layout = createWebLayout(context);
        LinearLayout.LayoutParams containerLayoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // Weight 1, with the other children at 0, gives the web area all the height left over
        // after the footer row.
        containerLayoutParam.weight = 1;
        addView(layout, containerLayoutParam);

        LinearLayout extraLayout = new LinearLayout(context);
        extraLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The footer row packs its content against the right edge, centred vertically.
        extraLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        LinearLayout.LayoutParams extraLayoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        extraLayoutParam.weight = 0;
        addView(extraLayout);

        View footerLayout = AppUI.newFooterWithCloseButton(context, close);
        LinearLayout.LayoutParams footerLayoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        footerLayoutParam.weight = 0;
        extraLayout.addView(footerLayout, footerLayoutParam);
    }

    private RelativeLayout createWebLayout(final Context context) {
        final RelativeLayout webViewLayout = new RelativeLayout(context);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        // Scripts may run and may open windows without a user gesture, while pages loaded from
        // file URLs cannot read other files or other origins.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.setBackgroundColor(0); // transparent
        // Renders in software; the transparent background lets the panel background set by AppUI
        // show behind the page.
        webView.setLayerType(LAYER_TYPE_SOFTWARE, null);
        RelativeLayout.LayoutParams containerParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webViewLayout.addView(webView, containerParam);

        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setText(Messages.translate("처리중입니다"));

        RelativeLayout.LayoutParams textViewParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textViewParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The label is added after the WebView, so it draws on top in the centre; it stays visible
        // until the first page finishes.
        webViewLayout.addView(textView, textViewParam);

        webView.setWebViewClient(new PageLoadClient(this, textView));
        webView.setWebChromeClient(new ChromeClient(this, textView));
        return webViewLayout;
    }

    public WebView getWebView() {
        return webView;
    }

    private WebView webView;
}
