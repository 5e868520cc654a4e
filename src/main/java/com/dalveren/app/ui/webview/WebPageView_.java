/*
 * A web page view built in code from a URL, referrer and search config, or from XML attributes.
 * Both constructors register this view on a private notifier. onFinishInflate inflates the page
 * layout once and fires the notifier, and onViewChanged then binds the web view, error view, root
 * frame, progress wheel and swipe container before calling setupWebView. create() forces this
 * sequence for views made in code.
 */
package com.dalveren.app.ui.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalveren.app.web.protocol.SearchConfig;
import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WebPageView_ extends CacheWebView implements HasViews, OnViewChangedListener {

    private boolean inflated = false;

    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    public static CacheWebView create(Context context, String url, String referrer, SearchConfig config) {
        WebPageView_ instance = new WebPageView_(context, url, referrer, config);
        // A view created in code gets no framework onFinishInflate call, so it is made here to
        // inflate and bind the children before the view is returned.
        instance.onFinishInflate();
        return instance;
    }

    public WebPageView_(Context context, String url, String referrer, SearchConfig config) {
        super(context, url, referrer, config);
        init_();
    }

    private void init_() {
        // The private notifier is made current only while this view registers, then the previous
        // one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The guard keeps a second call, from create() or the framework, from inflating the layout
        // twice. The super call still runs each time.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.web_page_layout, this);
            onViewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All five lookups finish before setupWebView, so that method sees every field bound. A
        // missing id gives null, and a view of the wrong type fails its cast.
        webView = ((TouchWebView) hasViews.internalFindViewById(R.id.webView));
        errorView = ((WebPageErrorView) hasViews.internalFindViewById(R.id.error));
        webViewRoot = ((FrameLayout) hasViews.internalFindViewById(R.id.webview_root));
        // No cast is needed here; the generic return type is inferred from the field's declared
        // type.
        progressWheel = hasViews.internalFindViewById(R.id.progress_wheel);
        swipeContainer = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipe_container));
        setupWebView();
    }

    /**
     * The constructor for XML inflation registers the same listener and then relies on the
     * framework calling onFinishInflate.
     */
    public WebPageView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }
}
