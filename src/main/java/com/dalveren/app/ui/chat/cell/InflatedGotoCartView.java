/*
 * A GotoCartView that builds its own content in code: it inflates its layout into itself once,
 * binds the icon and button, wires the button to openCart and applies the layout. The constructor
 * registers this view as a listener on its own notifier. create() then calls onFinishInflate by
 * hand, because a view built in code gets no inflation callback. Inflating fires
 * notifyViewChanged, which runs onViewChanged, which binds the views and then calls applyLayout.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InflatedGotoCartView extends GotoCartView implements HasViews, OnViewChangedListener {
    /**
     * Guards against inflating the layout a second time if onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public InflatedGotoCartView(Context context) {
        super(context);
        init_();
    }

    /**
     * The static factory is the only code here that triggers inflation. A plain constructor call
     * leaves iconView and gotoCartButton null, and accept would then throw.
     */
    public static GotoCartView create(Context context) {
        InflatedGotoCartView instance = new InflatedGotoCartView(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // registerOnViewChangedListener adds to whichever notifier is current. Swapping in this
        // view's own notifier makes the registration land there, and restoring the previous
        // notifier afterwards leaves any outer registration unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        ContextCompat.getColor(getContext(), R.color.white);
        ContextCompat.getColor(getContext(), R.color.black87);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            // The layout is inflated straight into this view, so the ids looked up below are found
            // among its own children.
            RelativeLayout.inflate(getContext(), R.layout.chat_chat_order_item_layout, this);
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.iconView = (ImageView) hasViews.internalFindViewById(com.facebook.R.id.icon);
        this.gotoCartButton = (Button) hasViews.internalFindViewById(R.id.goto_cart);
        Button button = this.gotoCartButton;
        // The button is wired only if the layout contains it, so a missing id leaves the view
        // inert instead of failing here.
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InflatedGotoCartView.this.openCart();
                }
            });
        }
        // applyLayout runs only after the views are bound, and it runs again on each notification.
        applyLayout();
    }
}
