/*
 * Extends NoticeBannerView so that it inflates notice_view, binds its text and dismiss icon, and
 * then calls applyAttributes. Each constructor registers the view with a private notifier.
 * onFinishInflate inflates the layout once and fires the notifier, which runs onViewChanged. Views
 * created from XML receive onFinishInflate from the framework. Code should create this view
 * through build, which calls onFinishInflate itself because a view made with new never receives
 * it.
 */
package com.dalveren.app.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NoticeView_ extends NoticeBannerView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set once the layout is inflated, so a later onFinishInflate call, whether from build or from
     * the framework, does not add the children again.
     */
    private boolean inflated_;
    private final OnViewChangedNotifier notifier_ = new OnViewChangedNotifier();

    public NoticeView_(Context context)
    {
        super(context);
        inflated_ = false;
        init_();
    }

    public NoticeView_(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        inflated_ = false;
        init_();
    }

    private void init_()
    {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static NoticeBannerView build(Context context)
    {
        // Without this explicit call, the returned view would have no children and its fields
        // would stay unset.
        NoticeView_ noticeView_ = new NoticeView_(context);
        noticeView_.onFinishInflate();
        return noticeView_;
    }

    /** The chat list's name for {@link #build}. */
    public static NoticeBannerView create(Context context)
    {
        return build(context);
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
            FrameLayout.inflate(getContext(), R.layout.notice_view, this);
            notifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public void onViewChanged(HasViews hasViews)
    {
        noticeView = (TextView)hasViews.internalFindViewById(R.id.notice_text);
        dismissButton = (ImageView)hasViews.internalFindViewById(R.id.notice_cross);
        applyAttributes();
    }
}
