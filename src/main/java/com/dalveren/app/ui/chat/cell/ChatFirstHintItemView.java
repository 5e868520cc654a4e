/*
 * Builds the first hint cell of a chat in code. Construction registers the view with its own
 * change notifier. onFinishInflate then inflates the hint layout once and fires that notifier, and
 * the resulting onViewChanged callback binds the label, icon and space views before running the
 * parent's initLayout. This order matters because initLayout and accept both use those fields.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatFirstHintItemView extends ChatHintItemView
    implements HasViews, OnViewChangedListener {

    /**
     * Stops the layout from being inflated twice when onFinishInflate runs again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * A view created in code gets no framework onFinishInflate call, so build triggers inflation
     * and binding itself; using the constructor alone leaves the bound fields null.
     */
    public static ChatHintItemView build(Context context) {
        ChatFirstHintItemView instance_ = new ChatFirstHintItemView(context);
        instance_.onFinishInflate();
        return instance_;
    }

    public ChatFirstHintItemView(Context context) {
        super(context);
        init_();
    }

    private void init_() {
        // Swaps in this view's notifier only while registering, then restores the previous one so
        // that registration for other views is not affected.
        OnViewChangedNotifier previousNotifier_ =
            OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        ContextCompat.getColor(this.getContext(), R.color.white);
        ContextCompat.getColor(this.getContext(), R.color.black87);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            LinearLayout.inflate(getContext(), R.layout.chat_first_hint_item_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.labelView = (TextView) hasViews.internalFindViewById(R.id.label);

        this.iconView = (ImageView) hasViews.internalFindViewById(com.facebook.R.id.icon);

        this.spaceView = hasViews.internalFindViewById(R.id.space_view);
        initLayout();
    }
}
