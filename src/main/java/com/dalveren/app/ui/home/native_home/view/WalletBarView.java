/*
 * Home-page wallet bar laid out horizontally as an icon, a divider, a wallet item, a second
 * divider and a coin item, with the two items splitting the remaining width equally. A
 * Dagger-injected WalletBarPresenter drives it through the setters for text, images, click URLs
 * and styles. The presenter is attached on construction and again in cellInited. Binding stores
 * the cell, binds the presenter, logs a wallet impression and subscribes to home tab visibility
 * events, while unbinding destroys the presenter and unsubscribes. The two items report their
 * description line counts back so that both keep the same minimum height.
 */
package com.dalveren.app.ui.home.native_home.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;

import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.home.native_home.HomeActivityTracker;
import com.dalveren.app.ui.home.native_home.cell.SimpleImgView;
import com.dalveren.app.ui.home.native_home.comps.ComponentConfigure;
import com.dalveren.app.ui.home.native_home.tracker.WalletTracker;
import com.dalveren.leego.dataparser.concrete.Style;
import com.dalveren.leego.eventbus.BusSupport;
import com.dalveren.leego.eventbus.Event;
import com.dalveren.leego.eventbus.EventHandlerWrapper;
import com.dalveren.leego.structure.BaseCell;
import com.dalveren.leego.structure.view.ITangramViewLifeCycle;
import com.dalveren.leego.util.ImageUtils;

import org.json.JSONObject;

public class WalletBarView extends LinearLayout implements ITangramViewLifeCycle {
    private int walletLines = 1;
    private int coinLines = 1;
    /**
     * Package-private so that WalletBarViewMembersInjector can set it; it stays null until
     * initViews runs the injection.
     */
    WalletBarPresenter presenter;
    private SimpleImgView icon;
    private View divider;
    private WalletItemView walletView;
    private WalletItemView coinView;
    /**
     * Set in postBindView; onHomeTabVisibilityChanged reads it, so it relies on a bind having
     * already happened.
     */
    private BaseCell cell;
    private EventHandlerWrapper tabVisibilityHandler;
    public WalletBarView(Context context) {
        super(context);
        // The handler names onHomeTabVisibilityChanged by string, so renaming that method must
        // also update this string.
        this.tabVisibilityHandler = BusSupport.wrapEventHandler("onHomeTabVisibilityChanged", null, this, "onHomeTabVisibilityChanged");
        this.initViews();
    }

    private void initViews() {
        // Injection has to come first because the next line calls the presenter.
        HomeActivityTracker.getHomeTabs().inject(this);
        this.presenter.attach(this);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.icon = new SimpleImgView(this.getContext());
        this.walletView = new WalletItemView(this.getContext(), this);
        this.coinView = new WalletItemView(this.getContext(), this);
        this.divider = new View(this.getContext());
        View coinDivider = new View(this.getContext());
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(Style.dp2px(24.0), Style.dp2px(24.0));
        iconParams.leftMargin = Style.dp2px(1.0);
        // Width 0 with weight 1 splits the free width equally between the wallet and coin items;
        // -2 is WRAP_CONTENT height.
        LinearLayout.LayoutParams walletParams = new LinearLayout.LayoutParams(0, -2, 1.0F);
        LinearLayout.LayoutParams coinParams = new LinearLayout.LayoutParams(0, -2, 1.0F);
        coinParams.setMargins(Style.dp2px(12.0), 0, 0, 0);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams coinDividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.addView(this.icon, iconParams);
        this.addView(this.divider, dividerParams);
        this.addView(this.walletView, walletParams);
        this.addView(coinDivider, coinDividerParams);
        this.addView(this.coinView, coinParams);
        // Runs after addView because setDividerStyle edits the LayoutParams that addView attached.
        this.setDividerStyle(this.divider);
        this.setDividerStyle(coinDivider);
        this.applyPadding();
        this.refreshStyle();
    }

    private void applyPadding() {
        this.setPadding(Style.dp2px(14.0), Style.dp2px(1.0), Style.dp2px(14.0), Style.dp2px(1.0));
    }

    /**
     * A null bitmap gives a white rectangle with 4 dp corners; refreshStyle always passes null.
     */
    private Drawable createBackground(Bitmap imageBitmap) {
        Resources resources = this.getResources();
        Drawable drawable;
        if (imageBitmap == null) {
            GradientDrawable gad = new GradientDrawable();
            drawable = gad;
            gad.setColor(-1);
            gad.setCornerRadius((float)Style.dp2px(4.0));
        } else {
            drawable = new BitmapDrawable(resources, imageBitmap);
        }

        return drawable;
    }

    /**
     * Makes the divider 1 dp wide in #ebebeb, with 14 dp left, top and bottom margins, so that
     * under its MATCH_PARENT height it ends up 28 dp shorter than the bar.
     */
    private void setDividerStyle(View divider) {
        int dividerWidth = Style.dp2px(1.0);
        LinearLayout.LayoutParams dividerParams = (LinearLayout.LayoutParams)divider.getLayoutParams();
        dividerParams.width = dividerWidth;
        divider.setBackgroundColor(Color.parseColor("#ebebeb"));
        int dividerHorizontalMargin = Style.dp2px(14.0);
        int dividerVerticalMargin = Style.dp2px(14.0);
        dividerParams.setMargins(Style.dp2px(14.0), dividerHorizontalMargin, 0, dividerVerticalMargin);
        divider.setLayoutParams(dividerParams);
    }

    /**
     * Shows or hides the icon and the first divider together, and gives the wallet item a 14 dp
     * left margin only when they are shown, so no gap is left when they are hidden.
     */
    public void setWalletVisible(boolean isVisible) {
        LinearLayout.LayoutParams iconParam = (LinearLayout.LayoutParams)this.walletView.getLayoutParams();
        if (!isVisible) {
            this.icon.setVisibility(View.GONE);
            this.divider.setVisibility(View.GONE);
            iconParam.setMargins(0, 0, 0, 0);
        } else {
            this.icon.setVisibility(View.VISIBLE);
            this.divider.setVisibility(View.VISIBLE);
            iconParam.setMargins(Style.dp2px(14.0), 0, 0, 0);
        }

        this.walletView.setLayoutParams(iconParam);
    }

    @Override
    public void cellInited(BaseCell baseCell) {
        this.presenter.attach(this);
    }

    public void loadIcon(String url) {
        ImageUtils.doLoadImageUrl(this.icon, url);
    }

    public void applyCoinStyle(JSONObject content) {
        this.coinView.applyStyle(content);
    }

    public void applyWalletStyle(JSONObject content) {
        this.walletView.applyStyle(content);
    }

    public void refreshStyle() {
        ViewCompat.setBackground(this, this.createBackground((Bitmap)null));
        this.applyPadding();
        this.applyMargins();
    }

    public void applyMargins() {
        // The parent must supply FrameLayout.LayoutParams for the cast to hold. While the view has
        // no params yet, as during construction, nothing changes.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)this.getLayoutParams();
        if (lp != null) {
            lp.topMargin = Style.dp2px(6.0);
            lp.bottomMargin = Style.dp2px(6.0);
            lp.leftMargin = Style.dp2px(6.0);
            lp.rightMargin = Style.dp2px(6.0);
            this.setLayoutParams(lp);
        }
    }

    /**
     * Keeps both descriptions at the same minimum line count. For example, wallet 1 with coin 2,
     * or wallet 3 with coin 1, sets both to 2, and both at 1 resets both to 1. Equal counts of 2
     * or more, or a count of 0, leave the current minimum as it is.
     */
    public void onLinesChanged(WalletItemView item, int lines) {
        if (item == this.coinView) {
            this.coinLines = lines;
        } else {
            this.walletLines = lines;
        }

        if ((this.walletLines < this.coinLines && this.coinLines >= 2 || this.walletLines > this.coinLines && this.walletLines >= 2)) {
            this.walletView.setMinLines(2);
            this.coinView.setMinLines(2);
        } else if (this.coinLines == this.walletLines && this.coinLines == 1) {
            this.walletView.setMinLines(1);
            this.coinView.setMinLines(1);
        }
    }

    /**
     * Only the exact string "true" counts as visible, and an impression is then logged only if the
     * bound cell is exposed and a tracker exists. Any other value, including a missing one, resets
     * WalletTracker's impression flag.
     */
    public void onHomeTabVisibilityChanged(Event event) {
        String visibility = event.args.get("visible");
        TrackingV3Tracker biTracker;
        if ("true".equals(visibility)) {
            if (this.cell.mIsExposed) {
                biTracker = HomeActivityTracker.getBiTracker();
                if (biTracker != null) {
                    WalletTracker.INSTANCE.trackWalletImpression(biTracker, this.presenter.isQrFeatureEnabled());
                }
            }
        } else {
            WalletTracker.INSTANCE.resetImpressionFlag();
        }

    }

    @Override
    public void postBindView(BaseCell baseCell) {
        // The cell is stored before the handler is registered, because the handler reads it.
        this.cell = baseCell;
        this.presenter.bindCell(baseCell);
        TrackingV3Tracker tracker = HomeActivityTracker.getBiTracker();
        if (tracker != null) {
            WalletTracker.INSTANCE.trackWalletImpression(tracker, this.presenter.isQrFeatureEnabled());
        }
        baseCell.serviceManager.getService(BusSupport.class).register(this.tabVisibilityHandler);
    }

    @Override
    public void postUnBindView(BaseCell baseCell) {
        // Mirrors postBindView: the presenter is torn down and the visibility handler is removed
        // from the same BusSupport service.
        this.presenter.onDestroy();
        baseCell.serviceManager.getService(BusSupport.class).unregister(this.tabVisibilityHandler);
    }

    /**
     * Coin clicks log click_coin through the TYPE_COIN tag before opening the URL.
     */
    public void setCoinAppRl(String url) {
        this.coinView.bindClick(url, WalletItemView.TYPE_COIN);
    }

    public void setCoinBalanceText(String text) {
        this.coinView.setBalanceText(text);
    }

    public void setCoinGreyText(String text) {
        this.coinView.setGreyText(text);
    }

    public void setImageUrlToCoin(String url) {
        this.coinView.setImageUrl(url);
    }

    public void setImageUrlToWallet(String url) {
        this.walletView.setImageUrl(url);
    }

    public void setQrClickListener(String url) {
        // Each click logs click_wallet_qr, then opens the URL captured when this setter ran.
        this.icon.setOnClickListener((v) -> {
            ComponentConfigure.INSTANCE.trackEvent("click_wallet_qr", null);
            ComponentConfigure.openUrl(url);
        });
    }

    public void setWalletAppRl(String url) {
        this.walletView.bindClick(url, WalletItemView.TYPE_WALLET);
    }

    public void setWalletBalanceText(String text) {
        this.walletView.setBalanceText(text);
    }

    public void setWalletGreyText(String text) {
        this.walletView.setGreyText(text);
    }
}
