/*
 * Extends TagInputView so that it inflates chat_text_bar_layout, binds the edit text and three
 * image buttons, wires their clicks and touches to the superclass's handlers, and then calls
 * setupEditText. The four show and hide animations are loaded in the constructor, so they exist
 * before any layout is inflated. Binding waits for the first onFinishInflate, which inflates the
 * layout and fires the private notifier that runs onViewChanged.
 */
package com.dalveren.app.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SendTextView_ extends TagInputView
    implements HasViews, OnViewChangedListener
{

    private boolean inflated_;
    private final OnViewChangedNotifier notifier_ = new OnViewChangedNotifier();

    public SendTextView_(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        inflated_ = false;
        init_();
    }

    private void init_()
    {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The animations are loaded once per instance during construction, before the prior
        // notifier is restored.
        clearShowAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_up);
        sendHideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_from_bottom);
        sendShowAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom);
        clearHideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_from_top);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int i)
    {
        return super.findViewById(i);
    }

    public void onFinishInflate()
    {
        if(!inflated_)
        {
            inflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.chat_text_bar_layout, this);
            notifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public void onViewChanged(HasViews hasViews)
    {
        editText = (TagEditText)hasViews.internalFindViewById(R.id.chat_edit);
        // Field names and ids differ here. clearButton is the send_btn view and its click calls
        // onSendClicked. sendButton is phone_btn and calls onAtClicked. mentionButton is photo_add
        // and calls onHashClicked.
        clearButton = (ImageButton)hasViews.internalFindViewById(R.id.send_btn);
        sendButton = (ImageButton)hasViews.internalFindViewById(R.id.phone_btn);
        mentionButton = (ImageButton)hasViews.internalFindViewById(R.id.photo_add);
        if(clearButton != null)
            clearButton.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onSendClicked();
                }
            });
        if(sendButton != null)
            sendButton.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onAtClicked();
                }
            });
        if(mentionButton != null)
            mentionButton.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onHashClicked();
                }
            });
        if(editText != null)
            editText.setOnTouchListener(new android.view.View.OnTouchListener() {

                // Returns whatever checkLoginOnTouch decides. A true result consumes the touch so
                // the edit text never sees it, and false lets the touch through.
                public boolean onTouch(View view, MotionEvent motionevent)
                {
                    return checkLoginOnTouch(motionevent);
                }
            });
        // Runs after the listeners are set, so setupEditText sees a bound editText whenever the
        // layout contains one.
        setupEditText();
    }
}
