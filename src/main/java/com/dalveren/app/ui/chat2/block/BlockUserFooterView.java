/*
 * Builds the hint row in code rather than from XML. The constructor registers the view as a
 * listener on its own notifier. create() then calls onFinishInflate by hand, which inflates the
 * hint layout into this view and, through the notifier, binds hintText. accept in the parent needs
 * hintText, so instances should come from create().
 */
package com.dalveren.app.ui.chat2.block;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BlockUserFooterView extends BlockedUserHintView implements HasViews, OnViewChangedListener {

    private boolean initialized = false;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public BlockUserFooterView(Context context) {
        super(context);
        initViews();
    }

    @SuppressWarnings("unchecked")
    public static BlockedUserHintView create(Context context) {
        BlockUserFooterView view = new BlockUserFooterView(context);
        view.onFinishInflate();
        return view;
    }

    private void initViews() {
        // The current notifier is swapped in only while registering and the previous one is put
        // back, so the listener lands on this view's notifier alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({"unchecked", "TypeParameterUnusedInFormals"})
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation and binding happen once, even if onFinishInflate runs again.
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.block_user_btm_layout, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        hintText = (TextView) hasViews.internalFindViewById(R.id.label);
    }
}
