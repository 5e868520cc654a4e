/*
 * Builds the chat's paged panel of send options. buildOptions fills a shared list of label and
 * icon pairs, filtered by the shop detail, the user data, the settings and the feature flags.
 * initPager then hands that list to a ViewPager whose pages are four-column grids of up to eight
 * options. A tap on a grid cell maps back to the shared list, and handleOption posts a generic
 * click event plus one option-specific event on the chat session's event bus. The injected fields
 * must be set by inject, and viewPager and indicator must be assigned, before initPager runs.
 */
package com.dalveren.app.ui.chat2.send;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.SpacingConstants;
import com.ixtefen.android.uikit.grid.GGridView;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.viewmodel.ShopDetail;
import com.dalveren.app.data.viewmodel.UserData;
import com.dalveren.app.react.modules.app.data.RnBundleFeatureFlags;
import com.dalveren.app.ui.chat.ChatView;
import com.dalveren.app.ui.chat2.ChatTracker;
import com.dalveren.app.ui.view.HorizontalIndicator;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.deeplink.DeepLinkHandler;
import com.dalveren.co.R;

import java.util.ArrayList;
import java.util.List;

public class SendOptionsView extends FrameLayout {

    /**
     * Supplies the event bus that handleOption posts to; it is set by injection, not by the
     * constructor.
     */
    EventBusHelper chatSession;

    /**
     * These three are read only by buildOptions to decide which optional entries appear, so
     * injection must have filled them before initPager runs.
     */
    SettingConfigStore settingConfigStore;
    FeatureToggleManager featureFlags;
    RnBundleFeatureFlags chatPermissions;

    /**
     * Must be assigned before initPager is called; initPager sets its adapter and, when there is
     * more than one page, wires the indicator to it.
     */
    ViewPager viewPager;
    HorizontalIndicator indicator;

    /**
     * Pairs a string resource for the label with a drawable resource for the icon; the icon id
     * also serves as the option's key in handleOption, so every option needs a distinct icon.
     */
    private static class OptionItem {

        public int labelRes;
        public int iconRes;

        public OptionItem(int labelRes, int iconRes) {
            this.labelRes = labelRes;
            this.iconRes = iconRes;
        }
    }

    /**
     * Shared, ordered list of all options across pages; buildOptions only appends, so running
     * initPager twice would list every option twice.
     */
    private List<OptionItem> options = new ArrayList<>();

    private boolean hideOrders = false;
    private final ShopDetail shopDetail;
    private final UserData userData;

    /**
     * Runs inject first so the injected collaborators are in place; nothing is shown until
     * initPager runs.
     */
    public SendOptionsView(Context context, ShopDetail shopDetail, boolean hideOrders, UserData userData) {
        super(context);
        inject(context);
        this.shopDetail = shopDetail;
        this.hideOrders = hideOrders;
        this.userData = userData;
    }

    /**
     * Requires a context that implements ComponentProvider and whose component is a ChatView; any
     * other context fails the cast with a ClassCastException.
     */
    private void inject(Context c) {
        ((ChatView) ((ComponentProvider) c).getComponent()).inject(this);
    }

    private class OptionPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            // Works because instantiateItem adds the grid itself to the container and also returns
            // it as the page key.
            view.removeView((View) object);
        }

        // Each page holds up to eight options.
        @Override
        public int getCount() {
            // Float division before the ceiling rounds partial pages up: 9 options give 1.125, so
            // 2 pages; 8 give exactly 1 page; an empty list gives 0 pages.
            float num = options.size() / 8.0f;
            return (int) Math.ceil(num);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            int margin = SpacingConstants.PADDING;
            // Page slice bounds: page 1 covers indices 8 to 15, and the loop's size check trims
            // the last page, so with 10 options only indices 8 and 9 land there.
            final int start = position * 8;
            int end = start + 8;

            ArrayList<OptionItem> items = new ArrayList<>();
            for (int i = start; i < end && i < options.size(); i++) {
                items.add(options.get(i));
            }

            GGridView grid = new GGridView(container.getContext());
            grid.setColumnCount(4);
            grid.setPadding(margin, margin, margin, margin);
            grid.setItemMargin(SpacingConstants.MARGIN);
            grid.setOrientation(1);
            // The grid reports an index within this page's slice, so start is added back to reach
            // the shared list; for example, page 1, cell 2 resolves to options.get(10).
            grid.setOnItemClickListener((view, rowIndex, columnIndex, index) -> {
                OptionItem item = options.get(start + index);
                handleOption(item);
            });

            OptionAdapter adapter = new OptionAdapter(items);
            grid.setAdapter(adapter);
            grid.refresh();
            container.addView(grid);
            return grid;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison matches the grid returned from instantiateItem.
            return view == object;
        }

    }

    /**
     * Feeds one page's slice to the grid; its options field shadows the outer list, so the index
     * here is page-relative.
     */
    private class OptionAdapter implements GGridView.GridAdapter {

        private List<OptionItem> options;

        public OptionAdapter(List<OptionItem> options) {
            this.options = options;
        }

        @Override
        public View createView(Context context, int column, int row, int index) {
            View view = View.inflate(context, R.layout.chat_option_item, null);
            OptionItem item = options.get(index);
            // With a zero icon resource, the inflated item is returned without its icon or label
            // set.
            if (item.iconRes != 0) {
                ImageView icon = view.findViewById(com.facebook.R.id.icon);
                icon.setImageResource(item.iconRes);
                TextView label = view.findViewById(R.id.label);
                label.setTextColor(ResourceHelper.getColor(R.color.black65));
                label.setText(item.labelRes);
            }
            return view;
        }

        @Override
        public int getCount() {
            return options.size();
        }
    }

    /**
     * Always posts sendOptionClicked first, then picks the action by matching the icon resource.
     * Orders and call send no tracker event. Call posts nothing further: it dials the shop's phone
     * and needs getContext to be an Activity. An icon with no matching case produces only the
     * generic event.
     */
    private void handleOption(OptionItem item) {
        chatSession.getEventBusInstance().sendOptionClicked.post();
        switch (item.iconRes) {
            case R.drawable.ic_angbao_rounded:
                ChatTracker.INSTANCE.trackPlusPanelClick("angpao");
                chatSession.getEventBusInstance().angbaoClicked.post();
                break;
            case R.drawable.ic_buy_rounded:
                ChatTracker.INSTANCE.trackPlusPanelClick("buy_now_button");
                chatSession.getEventBusInstance().buyNowClicked.post();
                break;
            case R.drawable.ic_call_rounded:
                // Skipped when there is no shop detail; buildOptions likewise adds call only when
                // shopDetail is non-null.
                if (shopDetail != null) {
                    DeepLinkHandler.callPhone((Activity) getContext(), shopDetail.getPhone());
                }
                break;
            case R.drawable.ic_camera_chat_rounded:
                ChatTracker.INSTANCE.trackPlusPanelClick("camera_button");
                chatSession.getEventBusInstance().cameraClicked.post();
                break;
            case R.drawable.ic_coins_rounded:
                ChatTracker.INSTANCE.trackPlusPanelClick("coins");
                chatSession.getEventBusInstance().coinsClicked.post();
                break;
            case R.drawable.ic_offer_rounded:
                ChatTracker.INSTANCE.trackPlusPanelClick("offer_button");
                chatSession.getEventBusInstance().offerClicked.post();
                break;
            case R.drawable.ic_orders_rounded:
                chatSession.getEventBusInstance().ordersClicked.post();
                break;
            case R.drawable.ic_photos_rounded:
                ChatTracker.INSTANCE.trackPlusPanelClick("photo_button");
                chatSession.getEventBusInstance().photoClicked.post();
                break;
            case R.drawable.ic_products_rounded:
                ChatTracker.INSTANCE.trackPlusPanelClick("product_button");
                chatSession.getEventBusInstance().productsClicked.post();
                break;
            case R.drawable.ic_transfer_rounded:
                ChatTracker.INSTANCE.trackPlusPanelClick("transfer");
                chatSession.getEventBusInstance().transferClicked.post();
                break;
        }
    }

    /**
     * The order of the adds is the display order. Gallery, camera and products are always present
     * and the rest depend on the inputs, so the list holds 3 to 10 entries and therefore spans 1
     * or 2 pages.
     */
    private void buildOptions() {
        OptionItem gallery = new OptionItem(R.string.sp_label_gallery, R.drawable.ic_photos_rounded);
        options.add(gallery);

        OptionItem camera = new OptionItem(R.string.sp_bt_camera, R.drawable.ic_camera_chat_rounded);
        options.add(camera);

        OptionItem products = new OptionItem(R.string.sp_label_products, R.drawable.ic_products_rounded);
        options.add(products);

        if (!hideOrders) {
            OptionItem orders = new OptionItem(R.string.sp_label_orders, R.drawable.ic_orders_rounded);
            options.add(orders);
        }

        // Call needs a shop that exposes its phone and a setting store that does not hide the
        // option; a null shopDetail short-circuits before any call is made on it.
        if (shopDetail != null
                && shopDetail.isPhonePublic() && !settingConfigStore.hidePhonePublicOption()) {
            OptionItem call = new OptionItem(R.string.sp_label_call, R.drawable.ic_call_rounded);
            options.add(call);
        }

        // Offers require a shop that is not on holiday, and buy additionally requires the shop to
        // have at least one item.
        if (shopDetail != null && !shopDetail.isOnHoliday()) {
            OptionItem offers = new OptionItem(R.string.sp_label_offers, R.drawable.ic_offer_rounded);
            options.add(offers);

            if (shopDetail.getItemCount() > 0) {
                OptionItem buy = new OptionItem(R.string.sp_label_buy, R.drawable.ic_buy_rounded);
                options.add(buy);
            }
        }

        // Transfer, coins and angbao each require a user who is neither frozen nor banned, their
        // own feature-flag key enabled and the matching chat permission; a null userData skips all
        // three.
        if (userData != null && !userData.isUserFrozenOrBanned() && featureFlags.isEnabled("07608f65ac06806712d522c2c0d617505095e95a9374ea294eb02599f9cae006") && chatPermissions.isChatTransferEnabled()) {
            OptionItem transfer = new OptionItem(R.string.sp_label_chat_transfer, R.drawable.ic_transfer_rounded);
            options.add(transfer);
        }
        if (userData != null && !userData.isUserFrozenOrBanned() && featureFlags.isEnabled("f1e8fe6f2c2489c2b1190958199c9b88eef776b8f3de87910e82d8923e24a62b") && chatPermissions.isChatCoinsEnabled()) {
            OptionItem coins = new OptionItem(R.string.sp_label_chat_coins, R.drawable.ic_coins_rounded);
            options.add(coins);
        }
        if (userData != null && !userData.isUserFrozenOrBanned() && featureFlags.isEnabled("0ead152a38303da2ab3f7567585ee90301c53f37d1a656db8816e506861865e6") && chatPermissions.isChatAngbaoEnabled()) {
            OptionItem angbao = new OptionItem(R.string.sp_label_chat_angbao, R.drawable.ic_angbao_rounded);
            options.add(angbao);
        }
    }

    /**
     * Must run once, after injection and after viewPager and indicator are bound, because
     * buildOptions reads the injected stores and appends to options.
     */
    void initPager() {
        buildOptions();

        OptionPagerAdapter adapter = new OptionPagerAdapter();
        viewPager.setAdapter(adapter);

        // The indicator is configured only for two or more pages; with a single page it is left
        // untouched.
        if (adapter.getCount() > 1) {
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    indicator.setCurrentPosition(position);
                }
            });

            indicator.setCount(adapter.getCount());
            indicator.setCurrentPosition(0);
        }
    }
}
