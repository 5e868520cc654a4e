package com.dalveren.app.ui.product.add;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.co.R;

/**
 * The first row of the Facebook page list: the choice to post to no page. Tapping it marks it and
 * hands back the no-page choice (a page named NO_FACEBOOK_PAGE_SELECTED, as the sharing module
 * reads it) the way a page row does. {@link FacebookHeaderView} inflates the layout and binds the
 * fields.
 */
public abstract class FacebookHeaderBase extends LinearLayout {

    static final String NO_PAGE_NAME = "NO_FACEBOOK_PAGE_SELECTED";

    EventBusHelper eventBus;

    protected TextView titleView;

    protected View dividerView;

    protected View toggleButton;

    public FacebookHeaderBase(Context context) {
        super(context);
        ((BaseFacebookPageActivity) context).get2().injectAddActivity(this);
    }

    protected void afterViews() {
        titleView.setText(R.string.sp_facebook_no_page);
        toggleButton.setVisibility(INVISIBLE);
    }

    protected void onNoPageClick() {
        selectNoPage();
        PageInfo noPage = new PageInfo();
        noPage.setPageId("");
        noPage.setName(NO_PAGE_NAME);
        eventBus.registerUi("FACEBOOK_PAGE_SELECTED", new EventBusEvent(noPage));
    }

    /** Marks the no-page row as the current choice. */
    public void selectNoPage() {
        toggleButton.setVisibility(VISIBLE);
    }

    /** The account has no pages: the row says so, and the divider under it goes. */
    public void showEmpty() {
        titleView.setText(R.string.sp_facebook_no_pages);
        dividerView.setVisibility(GONE);
    }
}
