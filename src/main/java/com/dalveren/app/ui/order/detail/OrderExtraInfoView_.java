/*
 * ShipmentView variant that inflates extra_info_view into itself and wires its views through the
 * AndroidAnnotations notifier. The constructor reads the 16dp and 8dp spacings into the parent's
 * fields and runs afterInject while this view's notifier is current. onFinishInflate inflates the
 * layout once and notifies, so onViewChanged then looks up the icon, title, content, extra-info
 * and label views.
 */
package com.dalveren.app.ui.order.detail;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderExtraInfoView_ extends ShipmentView implements HasViews, OnViewChangedListener {

    private boolean m_alreadyInflated = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OrderExtraInfoView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifer = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        largeSpacing = resources_.getDimensionPixelSize(R.dimen.dp16);
        smallSpacing = resources_.getDimensionPixelSize(R.dimen.dp8);
        // afterInject runs before inflation, so only the spacings are set at this point; the view
        // fields are still empty.
        afterInject();
        OnViewChangedNotifier.replaceNotifier(previousNotifer);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a repeated onFinishInflate from inflating the layout a second time.
        if (!m_alreadyInflated) {
            m_alreadyInflated = true;
            inflate(getContext(), R.layout.extra_info_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The icon, title and content ids come from the Facebook SDK's R class, not the app's.
        iconView = (ImageView) hasViews.internalFindViewById(com.facebook.R.id.icon);
        titleText = (TextView) hasViews.internalFindViewById(com.facebook.R.id.title);
        contentText = (TextView) hasViews.internalFindViewById(com.facebook.R.id.content);
        extraInfoText = (TextView) hasViews.internalFindViewById(R.id.extra_info);
        labelText = (TextView) hasViews.internalFindViewById(R.id.label);
    }
}
