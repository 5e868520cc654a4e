/*
 * Product picker screen with tabs. After injection from the context, setupViews attaches the
 * presenter, writes "@" plus the username into one static tab label, and fills the tab view from
 * ProductTabAdapter, whose tabs depend on whether the user is a seller. Tab changes update the
 * action bar search hint, and updateSendButton enables or disables the send button from the static
 * selected-item count.
 */
package com.dalveren.app.ui.chat2.product;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.uikit.tab.TabAdapter;
import com.ixtefen.android.uikit.tab.TabView;
import com.ixtefen.android.uikit.tab.cell.TabCell;
import com.ixtefen.android.uikit.tab.cell.TabHeaderCell;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.ViewLifecycle;
import com.dalveren.app.ui.chat.BaseChatActivity;
import com.dalveren.app.ui.chat2.product.usershop.UserShopProductListLayout;
import com.dalveren.app.ui.common.EqualWidthIndicator;
import com.dalveren.app.ui.common.TabTitleView;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

public class ProductSelectionView
        extends FrameLayout implements ViewLifecycle, TabView.OnTabChangeListener {

    /**
     * Static arrays filled once when the class loads and shared by every instance; setupViews
     * overwrites an entry, so the change stays for later instances in the same process. Index
     * order matches the tab positions in ProductTabAdapter.
     */
    private static final String[] sellerTabLabels = {
            ResourceHelper.getString(R.string.sp_label_my_shop),
            ResourceHelper.getString(R.string.sp_label_products),
            ResourceHelper.getString(R.string.sp_label_latest)
    };
    private static final String[] buyerTabLabels = {
            ResourceHelper.getString(R.string.sp_label_products),
            ResourceHelper.getString(R.string.sp_label_latest)
    };

    private final int shopId;
    private final String username;
    private final int userId;

    TabView tabView;

    ProductSelectionPresenter presenter;

    PresenterScope dataHelper;

    ActionBarController actionBar;

    UserInfo userInfo;

    View contentView;

    Button sendButton;

    /**
     * The context must implement Provider2 and its get2 must return a ProductSelectionComponent;
     * injection runs before shopId, userId and username are assigned.
     */
    public ProductSelectionView(Context context, int userId, int shopId, String username) {
        super(context);
        ((ProductSelectionComponent) ((Provider2) getContext()).get2()).inject7(this);
        this.shopId = shopId;
        this.userId = userId;
        this.username = username;
    }

    @Override
    public void onAttach() {
        tabView.onAttach();
    }

    @Override
    public void onDetach() {
        tabView.onDetach();
    }

    @Override
    public void onTabChanged(int oldTab, int newTab) {
        String label = ResourceHelper.getString(R.string.sp_label_search);
        String suffix;
        if (userInfo.isSeller()) {
            suffix = sellerTabLabels[newTab];
        } else {
            suffix = buyerTabLabels[newTab];
        }
        String placeholder = label.concat(" ").concat(suffix);
        actionBar.setSearchPlaceholder(placeholder);
    }

    /**
     * Must run after injection and after tabView, contentView and sendButton are assigned. The
     * label is overwritten before the adapter is made so the headers show it: slot 1 for sellers,
     * slot 0 for buyers.
     */
    void setupViews() {
        dataHelper.addPresenter(presenter);

        presenter.attach(this);

        if (userInfo.isSeller()) {
            sellerTabLabels[1] = "@" + username;
        } else {
            buyerTabLabels[0] = "@" + username;
        }

        ProductTabAdapter adapter = new ProductTabAdapter(userInfo.isSeller());

        tabView.setAdapter(adapter);
        tabView.setTabIndicator(new EqualWidthIndicator(adapter.getCount()));
        tabView.refresh();
        tabView.setTabChangeListener(this);
        contentView.setVisibility(View.VISIBLE);

        // Starts in the empty state: count 0, disabled background and a click listener that does
        // nothing.
        sendButton.setText(ResourceHelper.getFormattedString(R.string.sp_send_link, 0));
        sendButton.setBackgroundResource(R.drawable.btn_disabled);
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public void updateSendButton() {
        // The count is read from the static BaseChatActivity.selectedItems. With at least one item
        // the button shows the count and finishes the activity with RESULT_OK; the result carries
        // no data, and the selection stays in that static list.
        int count = BaseChatActivity.selectedItems.size();
        if (count > 0) {
            sendButton.setText(ResourceHelper.getFormattedString(R.string.sp_send_link, count));
            sendButton.setBackgroundResource(R.drawable.btn_primary);
            sendButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) getContext()).setResult(Activity.RESULT_OK);
                    ((Activity) getContext()).finish();
                }
            });
        } else {
            // Restores the empty state and replaces the finishing listener with a no-op, so after
            // every item is unchecked a tap does nothing.
            sendButton.setText(ResourceHelper.getFormattedString(R.string.sp_send_link, 0));
            sendButton.setBackgroundResource(R.drawable.btn_disabled);
            sendButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        tabView.onDestroy();
    }

    /**
     * A seller gets three tabs: own shop, the given shop, recent items; a buyer gets two: the
     * given shop, recent items.
     */
    private class ProductTabAdapter extends TabAdapter {
        private boolean isSeller;

        public ProductTabAdapter(boolean isSeller) {
            this.isSeller = isSeller;
        }

        @Override
        public int getCount() {
            return isSeller ? 3 : 2;
        }

        @Override
        public TabCell getContentView(Context context, int position) {
            if (isSeller) {
                switch (position) {
                    case 0:
                        return com.dalveren.app.ui.chat2.product.myshop.MyShopProductListLayout.create(context);
                    case 1:
                        return UserShopProductListLayout.create(context, shopId);
                    case 2:
                        return com.dalveren.app.ui.chat2.product.recentall.RecentProductListLayout
                                .create(context, userId, username);
                    default:
                        return ProductListView.build(context, position, shopId);
                }
            } else {
                switch (position) {
                    case 0:
                        return UserShopProductListLayout.create(context, shopId);
                    case 1:
                        return com.dalveren.app.ui.chat2.product.recentall.RecentProductListLayout
                                .create(context, userId, username);
                    default:
                        return ProductListView.build(context, position, shopId);
                }
            }
        }

        @Override
        public TabHeaderCell getHeaderView(Context context, int position) {
            // Header text comes from the same static array as the search hint, at the same
            // position as the content tab.
            if (isSeller) {
                TabTitleView view = new TabTitleView(context,
                        sellerTabLabels[position]);
                view.setTitle(sellerTabLabels[position]);
                return view;
            }
            TabTitleView view = new TabTitleView(context,
                    buyerTabLabels[position]);
            view.setTitle(buyerTabLabels[position]);
            return view;
        }

        @Override
        public View getExtraView(Context context) {
            return null;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Implemented by the object the context's get2 returns; inject7 fills this view's injected
     * fields.
     */
    public interface ProductSelectionComponent {
        void inject7(ProductSelectionView view);
    }
}
