/*
 * Builds the chat input bar from a layout when it is declared in XML and preloads its animations
 * and margins. The constructor loads four slide animations and two pixel offsets into inherited
 * fields, while its own notifier is current so that this view registers as a listener. On the
 * first onFinishInflate, it inflates the layout into itself and fires the notifier. onViewChanged
 * then binds the edit text and three buttons, wires their taps and calls setupViews.
 */
package com.dalveren.app.ui.chat2.send;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.dalveren.app.ui.common.ActionImageView;
import com.dalveren.app.ui.common.TagEditText;
import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatSendView_ extends ChatSendInput
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ChatSendView_(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        alreadyInflated_ = false;
        _init();
    }

    private void _init()
    {
        // The previous notifier is saved here and restored at the end, so only this view's
        // registration lands on onViewChangedNotifier_.
        OnViewChangedNotifier c1 = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Loaded before inflation, so the animations exist by the time setupViews or any tap
        // handler runs.
        slideInFromUpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_up);
        slideOutFromBottomAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_from_bottom);
        slideInFromBottomAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom);
        slideOutFromTopAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_from_top);
        // getDimensionPixelOffset converts the dimension and truncates it to whole pixels.
        singleLineMargin = resources.getDimensionPixelOffset(R.dimen.chat_sticker_button_single_line_margin);
        multiLineMargin = resources.getDimensionPixelOffset(R.dimen.chat_sticker_button_multi_line_margin);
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
            FrameLayout.inflate(getContext(), R.layout.chat_send_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews a1)
    {
        // Unlike the second input bar, no container view is bound here.
        chatEdit = (TagEditText)a1.internalFindViewById(R.id.chat_edit);
        sendButton = (ImageButton)a1.internalFindViewById(R.id.send_btn);
        moreButton = (ActionImageView)a1.internalFindViewById(R.id.more_btn);
        stickerButton = (ActionImageView)a1.internalFindViewById(R.id.sticker_btn);
        // The null checks below let the layout omit any button without throwing.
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
        // Called after binding and listeners, so setupViews can use every field.
        setupViews();
    }
}
