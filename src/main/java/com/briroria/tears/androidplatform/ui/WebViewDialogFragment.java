/*
 * Shows a WebPanelView in a full-screen dialog with no title and hands its WebView to an optional
 * callback before display. onCreateView builds the panel, wires its close action to dismiss, and
 * runs the callback. onStart then stretches the dialog window to match its parent.
 */
package com.briroria.tears.androidplatform.ui;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import com.briroria.tears.common.ui.view.WebPanelView;

import functional.Acceptor;

@SuppressLint("ValidFragment")
public class WebViewDialogFragment extends DialogFragment
{
	private WebPanelView webContentView;
	private Acceptor<WebView> onWebViewInitialized;
	
    public WebViewDialogFragment()
    {
    }
    
    /**
     * The callback is held only in a field, so a fragment re-created through the empty constructor
     * has a null callback, which the check in onCreateView skips.
     */
    public WebViewDialogFragment(Acceptor<WebView> onWebViewInitialized)
    {
    	this.onWebViewInitialized = onWebViewInitialized;
    }
    
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) 
    {
    	// requestFeature must precede adding content to the window, which is why it runs before
    	// the panel is built.
    	getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    	
    	webContentView = new WebPanelView(this.getActivity(), new Runnable()
		{
			@Override
			public void run() 
			{
	    		WebViewDialogFragment.this.dismiss();
			}
		});
    	
    	// The callback runs after the panel exists but before the view is returned, so it can
    	// configure the WebView before it is shown.
    	if (this.onWebViewInitialized != null) this.onWebViewInitialized.accept(webContentView.getWebView());
        return webContentView;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // This runs after super.onStart has shown the dialog, so the match-parent size applies to
        // its live window.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
