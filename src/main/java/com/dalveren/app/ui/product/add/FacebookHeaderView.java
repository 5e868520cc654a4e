/*
 * Header row for the page list that inflates its own layout once and then binds its child views.
 * The constructor registers this view with a private notifier, which is swapped in as the current
 * notifier only for that call and then restored. Because of this, the inflation in onFinishInflate
 * reaches onViewChanged. onViewChanged looks up the title, divider and toggle views, wires the
 * no-page click to onNoPageClick and finally calls afterViews.
 */
package com.dalveren.app.ui.product.add;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FacebookHeaderView
        extends FacebookHeaderBase
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    /**
     * Set on the first onFinishInflate so that a later call only reaches the superclass and does
     * not inflate the layout a second time.
     */
    private boolean inflated = false;

    public FacebookHeaderView(Context context) {
        super(context);
        init();
    }

    public static FacebookHeaderBase build(Context context) {
        FacebookHeaderView view = new FacebookHeaderView(context);
        view.onFinishInflate();
        return view;
    }

    private void init() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            LinearLayout.inflate(getContext(), R.layout.facebook_header_layout, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public void onViewChanged(HasViews hasViews) {
        // The title id comes from the Facebook SDK's resource class, not the app's own.
        titleView = hasViews.internalFindViewById(com.facebook.R.id.title);
        dividerView = hasViews.internalFindViewById(R.id.divider);
        toggleButton = hasViews.internalFindViewById(R.id.toggle_button);
        View view = hasViews.internalFindViewById(R.id.no_page);
        // The no-page view is optional in the layout; when it is absent, no click handler is set.
        if (view != null) {
            view.setOnClickListener(
                    new View.OnClickListener() {

                        public void onClick(View view) {
                            FacebookHeaderView.this.onNoPageClick();
                        }

                    });
        }
        afterViews();
    }

}
