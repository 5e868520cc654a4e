/*
 * One balance cell of the wallet bar: an inflated layout_wallet with an icon, a title for the
 * balance and a description line. The owning WalletBarView sets text, image and click target
 * through the setters. applyStyle fixes sizes and colors, then reports the description's line
 * count back to the owner so that it can even out minimum lines across both cells.
 */
package com.dalveren.app.ui.home.native_home.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.app.ui.home.native_home.cell.SimpleImgView;
import com.dalveren.app.ui.home.native_home.comps.ComponentConfigure;
import com.dalveren.co.R;
import com.dalveren.leego.dataparser.concrete.Style;
import com.dalveren.leego.util.ImageUtils;

import org.json.JSONObject;

public class WalletItemView extends LinearLayout {
    /**
     * Click-type tags that bindClick compares with equals.
     */
    static String TYPE_WALLET = "wallet";
    static String TYPE_COIN = "coin";
    private final WalletBarView parentView;
    private TextView titleView;
    private SimpleImgView icon;
    private TextView descView;

    public WalletItemView(Context context, WalletBarView parentView) {
        super(context);
        this.parentView = parentView;
        this.initViews();
    }

    private void initViews() {
        this.setOrientation(LinearLayout.VERTICAL);
        // Inflated without attaching, then added with MATCH_PARENT in both directions.
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.layout_wallet, this, false);
        this.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.icon = (SimpleImgView)view.findViewById(R.id.layout_wallet_img);
        this.titleView = (TextView)view.findViewById(R.id.layout_wallet_title);
        this.descView = (TextView)view.findViewById(R.id.layout_wallet_description);
    }

    /**
     * A null owner simply skips the report.
     */
    private void notifyLineCount() {
        int lines = this.descView.getLineCount();
        WalletBarView view = this.parentView;
        if (view != null) {
            view.onLinesChanged(this, lines);
        }

    }

    public void applyStyle(JSONObject content) {
        try {
            int titleTextColor = Style.parseColor("#FF000000");
            int subTitleTextColor = Style.parseColor("#FF888888");
            // The icon's params must be LinearLayout.LayoutParams. Any exception here is printed
            // and swallowed, and the steps already done stay applied.
            LinearLayout.LayoutParams ivLp = (LayoutParams)this.icon.getLayoutParams();
            double d = 16.0;
            ivLp.width = Style.dp2px(d);
            ivLp.height = Style.dp2px(d);
            // Only the right margin changes, to 5 dp; the other three margins are kept.
            ivLp.setMargins(ivLp.leftMargin, ivLp.topMargin, Style.dp2px(5.0), ivLp.bottomMargin);
            this.icon.setLayoutParams(ivLp);
            // setTextSize with one argument is in sp: 14 for the title and 10 for the description.
            this.titleView.setTextSize(14);
            this.titleView.setTextColor(titleTextColor);
            this.descView.setTextSize(10);
            this.descView.setTextColor(subTitleTextColor);
            // Posted so that the line count is read after layout; before the text is laid out,
            // TextView reports 0 lines.
            this.descView.post(() -> {
                notifyLineCount();
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void bindClick(String url, String type) {
        this.setOnClickListener((v) -> {
            // Any type other than TYPE_COIN, not just TYPE_WALLET, logs click_wallet; a null type
            // throws when the view is clicked.
            if (type.equals(TYPE_COIN)) {
                ComponentConfigure.INSTANCE.trackEvent("click_coin", null);
            } else {
                ComponentConfigure.INSTANCE.trackEvent("click_wallet", null);
            }

            ComponentConfigure.openUrl(url);
        });
    }

    public void setMinLines(int min) {
        this.descView.setMinLines(min);
    }

    public void setBalanceText(String balance) {
        this.titleView.setText(balance);
    }

    public void setGreyText(String text) {
        this.descView.setText(text);
    }

    public void setImageUrl(String imageUrl) {
        ImageUtils.doLoadImageUrl(this.icon, imageUrl);
    }
}
