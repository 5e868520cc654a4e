/*
 * Builds the second chat input bar from its own layout when it is declared in XML. The constructor
 * registers this view on its notifier. When the framework calls onFinishInflate, the layout is
 * inflated once into this view and the notifier calls onViewChanged. onViewChanged binds the
 * container, the edit text and three buttons, wires their taps to the inherited handlers, and then
 * calls setupViews.
 */
package com.dalveren.app.ui.chat2.send;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.dalveren.app.ui.common.ActionImageView;
import com.dalveren.app.ui.common.TagEditText;
import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatSendView2_ extends ChatSendViewBase
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * The two-argument constructor is used by XML inflation, and with no build method here,
     * onFinishInflate comes from the framework.
     */
    public ChatSendView2_(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        alreadyInflated_ = false;
        init_();
    }

    private void init_()
    {
        // The previous notifier is restored right after registering, so later views do not
        // register on this one.
        OnViewChangedNotifier c1 = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(c1);
    }

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        return findViewById(i);
    }

    @Override
    public void onFinishInflate()
    {
        // Inflates only on the first call, while super.onFinishInflate runs every time.
        if (!alreadyInflated_)
        {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.chat_send_view_2, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews a1)
    {
        chatEditContainer = (LinearLayout)a1.internalFindViewById(R.id.chat_edit_container);
        chatEdit = (TagEditText)a1.internalFindViewById(R.id.chat_edit);
        sendButton = (ImageButton)a1.internalFindViewById(R.id.send_btn);
        moreButton = (ActionImageView)a1.internalFindViewById(R.id.more_btn);
        stickerButton = (ActionImageView)a1.internalFindViewById(R.id.sticker_btn);
        // Each button is wired only if the layout has it, so a missing id leaves the field null
        // instead of throwing.
        if (sendButton != null)
        {
            sendButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    onSendClicked();
                }
            });
        }
        if (moreButton != null)
        {
            moreButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    onMoreClicked();
                }
            });
        }
        if (stickerButton != null)
        {
            stickerButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    onStickerClicked();
                }
            });
        }
        // Runs last, after every field and click listener is set, so setupViews sees the bound
        // views.
        setupViews();
    }
}
