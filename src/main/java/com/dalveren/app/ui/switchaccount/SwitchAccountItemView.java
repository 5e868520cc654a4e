/*
 * Builds one row of the account list in code. It inflates its own layout, finds its child views
 * and hooks up the remove button. The constructor registers the row as a listener on its private
 * notifier. Inflating the layout then fires that notifier, which binds the child views into
 * inherited fields and refreshes the current-account label.
 */
package com.dalveren.app.ui.switchaccount;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SwitchAccountItemView
extends AccountItemView
implements HasViews,
OnViewChangedListener {
    /**
     * Guards against inflating the layout twice if onFinishInflate is called more than once.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public SwitchAccountItemView(Context context) {
        super(context);
        this.bindViews();
    }

    /**
     * A row built in code never goes through XML inflation, so onFinishInflate is called by hand
     * to load the layout and bind the child views.
     */
    public static AccountItemView create(Context context) {
        SwitchAccountItemView switchAccountItemView = new SwitchAccountItemView(context);
        switchAccountItemView.onFinishInflate();
        return switchAccountItemView;
    }

    private void bindViews() {
        // Swaps in this view's notifier only for the registration call and then restores the
        // previous one, so the listener attaches to this row alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T)this.findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            // Adds the layout's children to this frame; the notify that follows calls
            // onViewChanged, which can now find them.
            FrameLayout.inflate(this.getContext(), R.layout.switch_account_item_layout, this);
            this.viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.ivAvatar = (ImageView)hasViews.internalFindViewById(R.id.iv_avatar);
        this.tvName = (TextView)hasViews.internalFindViewById(R.id.tv_name);
        this.tvCurrent = (TextView)hasViews.internalFindViewById(R.id.tv_current);
        this.vDivider = hasViews.internalFindViewById(R.id.v_divider);
        this.vRemove = hasViews.internalFindViewById(R.id.tv_remove);
        this.vContainer = hasViews.internalFindViewById(R.id.container_layout);
        this.vInnerContent = hasViews.internalFindViewById(R.id.inner_content);
        // Any id missing from the layout yields a null field; the click handler is attached only
        // when the remove view exists.
        View vRemove = this.vRemove;
        if (vRemove != null) {
            vRemove.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    SwitchAccountItemView.this.performRemoveClick();
                }
            });
        }
        // Called only after every field is bound, because the label update may use the views found
        // above.
        this.showCurrentLabel();
    }

}
