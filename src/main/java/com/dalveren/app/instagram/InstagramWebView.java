/*
 * A layout around a WebView for Instagram pages. Its constructor has the context's
 * InstagramAuthCallback set instagramClient, configureWebView enables JavaScript and installs a
 * client built from the activity and that client, and setUrl loads a page.
 */
package com.dalveren.app.instagram;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.dalveren.app.util.Provider2;
import com.dalveren.social.instagram.InstagramClient;
import com.dalveren.social.instagram.auth.InstagramWebViewClient;

public class InstagramWebView extends LinearLayout{
	
	WebView webView;
	
	InstagramClient instagramClient;

	public InstagramWebView(Context context) {
		super(context);
		
		((Provider2<InstagramAuthCallback>) context).get2().showAuthView(this);
	}
	
	void configureWebView() {
		WebSettings webSettings = webView.getSettings();
	    webSettings.setJavaScriptEnabled(true);
	 
	    // getContext() must be an Activity, or this cast throws ClassCastException.
	    InstagramWebViewClient client = new InstagramWebViewClient((Activity) getContext(), instagramClient);
	    webView.setWebViewClient(client);
	}
	
	public void setUrl(String url) {
		webView.loadUrl(url);
	}

}
