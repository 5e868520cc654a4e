/*
 * A clickable list row for the shop assistant screen with an icon, a title, an optional subtitle
 * row with detail text, and a badge. On construction it pulls its event bus from the context's
 * injector, and the setters fill the child views. setIconTitle and setIconTitleSubtitle also
 * record the row index. A click hands that index to the event bus under the shop assistant select
 * key, so each row must be given its index before rows can be told apart.
 */
package com.dalveren.app.ui.shopassistant;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amulyakhare.textie.Textie;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;
import com.dalveren.design.badgeview.BadgeView;

public class ShopAssistantItemView extends RelativeLayout implements View.OnClickListener {

    ImageView icon;

    TextView title;

    View subtitleLayout;

    TextView subtitle;

    TextView detail;

    BadgeView badge;

    EventBusHelper eventBus;

    int horizontalPadding;
    /**
     * applyPadding puts each value on both sides of its axis, and it must be called again after
     * either value changes for the new padding to show.
     */
    int verticalPadding;

    void applyPadding() {
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    public ShopAssistantItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        ((ItemViewComponent)((Provider2)(context)).get2()).inject(this);
        setBackgroundResource(R.drawable.bottom_border_white_background_highlight);
        setOnClickListener(this);
    }

    void hideBadge() {
        badge.setBorderedStyle();
        badge.setVisibility(View.GONE);
    }

    /**
     * Stays 0 until setIconTitle or setIconTitleSubtitle sets it, so a row that never had it set
     * reports index 0 when clicked.
     */
    int itemIndex;

    public void setIconTitle(
            int iconId,
            int titleId,
            int index
    ) {
        icon.setImageResource(iconId);
        title.setText(titleId);
        subtitleLayout.setVisibility(View.GONE);
        itemIndex = index;
    }

    public void setIconTitleSubtitle(
            int iconId,
            int titleId,
            String subtitleText,
            int index
    ) {
        icon.setImageResource(iconId);
        title.setText(titleId);
        // A null or empty subtitle leaves the subtitle row's visibility and text as they were
        // before.
        if (!TextUtils.isEmpty(subtitleText)) {
            subtitleLayout.setVisibility(View.VISIBLE);
            subtitle.setText(subtitleText);
        }
        itemIndex = index;
    }

    public void setStyledSubtitles(Textie subtitleText, Textie detailText) {
        subtitleLayout.setVisibility(View.VISIBLE);
        // subtitleText must not be null, while a null detailText clears the detail line instead.
        subtitleText.into(subtitle);
        if (detailText == null) {
            detail.setText("");
        } else {
            detailText.into(detail);
        }
    }

    public void setSubtitles(String subtitleText, String detailText) {
        subtitleLayout.setVisibility(View.VISIBLE);
        subtitle.setText(subtitleText);
        if (!TextUtils.isEmpty(detailText)) {
            detail.setText(detailText);
        } else {
            detail.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        eventBus.registerUi("SHOP_ASSISTANT_SELECT_EVENT", new EventBusEvent(Integer.valueOf(itemIndex)));
    }

    public void setBadge(int count) {
        badge.setNumber(count);
    }

    public void setIcon(int icon) {
        this.icon.setVisibility(icon);
    }

    public void setSubtitle(String subtitle) {
        setSubtitles(subtitle, "");
    }

    public void setTitle(Textie title) {
        title.into(this.title);
    }

    public void setSubtitle(Textie subtitle) {
        setStyledSubtitles(subtitle, null);
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    public ShopAssistantItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public interface ItemViewComponent {
        void inject(ShopAssistantItemView itemView);
    }
}
