/*
 * Builds the seller header from code and binds it. The constructor registers the view with its own
 * notifier; create() then calls onFinishInflate, whose first run inflates action_box_header and
 * fires the notifier. onViewChanged fills six fields inherited from SellerActionBoxHeaderView,
 * links the read-all label to onReadAllClick and calls afterViews. Unlike the buyer header it
 * binds no divider views or empty-state icon.
 */
package com.dalveren.app.ui.actionbox2.view.head;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SellerActionBoxHeaderView2 extends SellerActionBoxHeaderView implements HasViews, OnViewChangedListener {
    /**
     * Stops a second onFinishInflate call from adding the layout again.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public SellerActionBoxHeaderView2(Context context) {
        super(context);
        init_();
    }

    public static SellerActionBoxHeaderView create(Context context) {
        SellerActionBoxHeaderView2 sellerActionBoxHeaderView2 = new SellerActionBoxHeaderView2(context);
        // Inflation and binding happen here because a view made in code is not inflated from XML.
        sellerActionBoxHeaderView2.onFinishInflate();
        return sellerActionBoxHeaderView2;
    }

    private void init_() {
        // This view's notifier is current only while the view registers itself with it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        // Unchecked cast; null for an id not found under this view.
        return (T) findViewById(i);
    }

    @Override
    public void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            // Uses this view as root, so findViewById reaches the inflated children.
            ViewGroup.inflate(getContext(), R.layout.action_box_header, this);
            // Calls onViewChanged synchronously, after the children exist.
            this.viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.nofiFolderGroup = (LinearLayout) hasViews.internalFindViewById(R.id.noti_folder_group);
        this.nofiFolderLabel = (TextView) hasViews.internalFindViewById(R.id.noti_folder_label);
        this.mReadAll = (TextView) hasViews.internalFindViewById(R.id.read_all);
        this.mEmptyView = hasViews.internalFindViewById(R.id.emptyView);
        this.emptyViewLabel = (TextView) hasViews.internalFindViewById(R.id.empty_label);
        this.emptyViewBtn = (Button) hasViews.internalFindViewById(R.id.empty_btn);
        TextView textView = this.mReadAll;
        // Skips the click hookup when read_all is absent and the lookup returned null.
        if (textView != null) {
            textView.setOnClickListener(new ReadAllClickListener());
        }
        // Runs after all six fields are set, so afterViews can read them.
        afterViews();
    }

    class ReadAllClickListener implements View.OnClickListener {
        ReadAllClickListener() {
        }

        @Override
        public void onClick(View view) {
            // Hands the click to the seller header's read-all handler.
            SellerActionBoxHeaderView2.this.onReadAllClick();
        }
    }
}
