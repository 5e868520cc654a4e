/*
 * Row view for one Facebook page. accept shows the page name and shows the toggle only for a
 * selected page. It also sets one click handler on both the name and the category area; the
 * handler shows the toggle and passes the page to the event bus under the name
 * FACEBOOK_PAGE_SELECTED.
 */
package com.dalveren.app.ui.product.add;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.ui.base.DataConsumer;
import com.dalveren.app.util.EventBusHelper;

public class PageItemView extends RelativeLayout implements DataConsumer<PageInfo> {

    EventBusHelper eventBus;
    TextView pageNameView;
    RelativeLayout categoryLayout;
    View toggleButton;

    public PageItemView(Context context) {
        super(context);
        registerWithPresenter(context);
    }

    /**
     * The context must be the page-list activity; any other context fails this cast.
     */
    private void registerWithPresenter(Context context) {
        ((BaseFacebookPageActivity) context).get2().injectAddView(this);
    }
    @Override
    public void accept(final PageInfo pageInfo) {
        pageNameView.setText(pageInfo.getName());
        if(pageInfo.isSelected()){
            toggleButton.setVisibility(VISIBLE);
        } else {
            toggleButton.setVisibility(GONE);
        }
        final OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visibility set here stays until the next accept call rebinds the row.
                toggleButton.setVisibility(VISIBLE);
                eventBus.registerUi("FACEBOOK_PAGE_SELECTED", new EventBusEvent(pageInfo));
            }
        };
        categoryLayout.setOnClickListener(clickListener);
        pageNameView.setOnClickListener(clickListener);
    }

    void clearState() {
    }
}
