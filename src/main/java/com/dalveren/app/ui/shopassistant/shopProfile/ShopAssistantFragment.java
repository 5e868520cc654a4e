package com.dalveren.app.ui.shopassistant.shopProfile;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.database.orm.bean.DBShopInfo;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.react.modules.app.data.RnBundleFeatureFlags;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.product.common.ShopCoverControl2;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

/**
 * The seller's shop profile page: the shop's cover, name, description and product count, and a
 * row that opens the shop as buyers see it. The page loads (overlay) until the shop arrives; the
 * action bar then carries the shop's name.
 */
public class ShopAssistantFragment extends LinearLayout {

    /** Set by {@link ShopAssistantFragmentMembersInjector}. */
    LoadingOverlay loadingOverlay;
    ShopProfilePresenter presenter;
    PresenterScope presenterScope;
    Navigator navigator;
    com.dalveren.navigator.Navigator shopeeNavigator;
    LoginSessionManager loginSessionManager;
    Activity activity;
    UiStatusStore uiStatusStore;
    ActionBarController actionBarController;
    UserInfo userInfo;
    RnBundleFeatureFlags rnBundleFeatureFlags;

    private final ShopCoverControl2 cover;
    private final TextView nameView;
    private final TextView descriptionView;
    private final TextView productCountView;

    public ShopAssistantFragment(Context context) {
        super(context);
        setOrientation(VERTICAL);
        ((ShopProfileComponent) ((Provider2<?>) context).get()).injectShopAssistantInterface(this);
        int padding = getResources().getDimensionPixelSize(R.dimen.dp16);
        cover = new ShopCoverControl2(context);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        nameView = text(context, padding);
        nameView.setTypeface(Typeface.DEFAULT_BOLD);
        nameView.setText(userInfo.getUsername());
        descriptionView = text(context, padding);
        productCountView = text(context, padding);
        TextView myShop = text(context, padding);
        myShop.setText(R.string.sp_label_my_shop);
        myShop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openMyShop();
            }
        });
        loadingOverlay.show();
        presenterScope.register(presenter);
        presenter.takeView(this);
    }

    private TextView text(Context context, int padding) {
        TextView view = new TextView(context);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        addView(view);
        return view;
    }

    public void showShop(DBShopInfo shop) {
        loadingOverlay.hide();
        cover.setCover(shop.getShopId(), shop.getCover());
        if (!TextUtils.isEmpty(shop.getName())) {
            nameView.setText(shop.getName());
            actionBarController.setTitle(shop.getName());
        }
        descriptionView.setText(shop.getDescription());
        descriptionView.setVisibility(TextUtils.isEmpty(shop.getDescription()) ? GONE : VISIBLE);
        productCountView.setText(getResources().getString(R.string.sp_label_n_products_plural, shop.getItemCount()));
    }
}
