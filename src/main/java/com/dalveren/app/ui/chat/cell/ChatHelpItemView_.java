/*
 * Produces the help cell of a chat as a ChatCellItemView, using the same once-only inflate and
 * notify cycle. onFinishInflate inflates the help layout into this view and notifies the view's
 * own notifier. The onViewChanged callback then binds the label and icon before calling
 * initLayout. No space view is bound here.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatHelpItemView_ extends ChatCellItemView
    implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * For views made in code; build calls onFinishInflate so the layout exists before the instance
     * is returned.
     */
    public static ChatCellItemView build(Context context) {
        ChatHelpItemView_ instance_ = new ChatHelpItemView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    /**
     * Used when inflating from XML, where the framework calls onFinishInflate after the children
     * load; the alreadyInflated_ flag keeps any repeated call from inflating a second copy.
     */
    public ChatHelpItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ChatHelpItemView_(Context context) {
        super(context);
        init_();
    }

    private void init_() {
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
        // Only the first call inflates, but super.onFinishInflate still runs on every call.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            RelativeLayout.inflate(getContext(), R.layout.chat_help_item_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.labelView = (TextView) hasViews.internalFindViewById(R.id.label);

        this.iconView = (ImageView) hasViews.internalFindViewById(com.facebook.R.id.icon);
        initLayout();
    }
}
