/*
 * Builds the buyer header of the action box from code. create() constructs the view, whose
 * constructor registers it with its own notifier, then calls onFinishInflate, which inflates
 * action_box_header once and fires that notifier. onViewChanged looks up nine child views into
 * fields inherited from BuyerActionBoxHeaderView, links the read-all label to onReadAllClick and
 * finally calls refresh.
 */
package com.dalveren.app.ui.actionbox2.view.head;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BuyerActionBoxHeaderView2 extends BuyerActionBoxHeaderView implements HasViews, OnViewChangedListener {
    /**
     * Ensures action_box_header is inflated and bound only on the first onFinishInflate call.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public BuyerActionBoxHeaderView2(Context context) {
        super(context);
        init_();
    }

    public static BuyerActionBoxHeaderView create(Context context) {
        BuyerActionBoxHeaderView2 buyerActionBoxHeaderView2 = new BuyerActionBoxHeaderView2(context);
        // Inflates and binds the header before returning it, since a view made in code gets no
        // onFinishInflate from XML inflation.
        buyerActionBoxHeaderView2.onFinishInflate();
        return buyerActionBoxHeaderView2;
    }

    private void init_() {
        // Makes this view's notifier current so registerOnViewChangedListener attaches the view to
        // it, then the next step restores the earlier one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        // Unchecked cast; null when the id is absent.
        return (T) findViewById(i);
    }

    @Override
    public void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            // Children are attached to this view, so the lookups below can find them.
            ViewGroup.inflate(getContext(), R.layout.action_box_header, this);
            // Fires onViewChanged at once; it has to come after the inflate call.
            this.viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.nofiFolderGroup = (LinearLayout) hasViews.internalFindViewById(R.id.noti_folder_group);
        this.nofiFolderLabel = (TextView) hasViews.internalFindViewById(R.id.noti_folder_label);
        this.dividerViewGroup = (ConstraintLayout) hasViews.internalFindViewById(R.id.divider_view);
        this.divider = hasViews.internalFindViewById(R.id.section_divider);
        this.mReadAll = (TextView) hasViews.internalFindViewById(R.id.read_all);
        this.mEmptyView = hasViews.internalFindViewById(R.id.emptyView);
        // The empty-state icon is looked up by the circle_icon id.
        this.emptyViewIcon = (ImageView) hasViews.internalFindViewById(R.id.circle_icon);
        this.emptyViewLabel = (TextView) hasViews.internalFindViewById(R.id.empty_label);
        this.emptyViewBtn = (Button) hasViews.internalFindViewById(R.id.empty_btn);
        TextView textView = this.mReadAll;
        // The lookup gives null when read_all is missing from the layout, and the check skips the
        // click hookup in that case.
        if (textView != null) {
            textView.setOnClickListener(new ReadAllClickListener());
        }
        // Runs only after all nine fields are assigned, so refresh can read any of them.
        refresh();
    }

    /**
     * Inner class, so each click reaches the header instance that made it.
     */
    class ReadAllClickListener implements View.OnClickListener {
        ReadAllClickListener() {
        }

        @Override
        public void onClick(View view) {
            // Hands the click to the read-all handler inherited from BuyerActionBoxHeaderView.
            BuyerActionBoxHeaderView2.this.onReadAllClick();
        }
    }
}
