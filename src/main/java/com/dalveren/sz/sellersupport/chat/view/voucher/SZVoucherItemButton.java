/*
 * A voucher button made of a primary area and a secondary text. The primary area shows one of four
 * views: text, a pending view, a check icon or a status icon. None of the show methods touch the
 * secondary text. Setters return the button so calls can be chained.
 */
package com.dalveren.sz.sellersupport.chat.view.voucher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.chat.DrawableIds;
import com.dalveren.sz.chat.LayoutIds;
import com.dalveren.sz.chat.ViewIds;

public class SZVoucherItemButton extends FrameLayout {

    private TextView primaryText;
    private View pendingView;
    private ImageView check;
    private TextView secondaryText;
    private ImageView status;

    public SZVoucherItemButton(Context context, AttributeSet attrs) {
        // Delegates with a default style attribute of 0.
        this(context, attrs, 0);
    }

    public SZVoucherItemButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final View layout = LayoutInflater.from(context).inflate(LayoutIds.szVoucherItemButton, this, true);
        primaryText = layout.findViewById(ViewIds.voucherButtonPrimary);
        pendingView = layout.findViewById(ViewIds.voucherButtonPending);
        ImageView icon = layout.findViewById(ViewIds.voucherButtonIcon);
        secondaryText = layout.findViewById(ViewIds.voucherButtonSecondary);
        check = layout.findViewById(ViewIds.voucherButtonCheck);
        status = layout.findViewById(ViewIds.voucherButtonStatus);
    }

    public SZVoucherItemButton setPrimaryClickListener(OnClickListener listener) {
        // The null check happens at click time, so passing null leaves the text clickable but
        // doing nothing. Each call replaces the previous listener.
        primaryText.setOnClickListener((v) -> {
            if (listener != null) {
                listener.onClick(v);
            }
        });
        return this;
    }

    public SZVoucherItemButton setPrimaryText(String text) {
        primaryText.setText(text);
        return this;
    }

    public SZVoucherItemButton setSecondaryClickListener(OnClickListener listener) {
        // Uses the same null-tolerant wrapper as the primary listener and likewise replaces any
        // earlier one.
        secondaryText.setOnClickListener((v) -> {
            if (listener != null) {
                listener.onClick(v);
            }
        });
        return this;
    }

    public SZVoucherItemButton setSecondaryText(String text) {
        secondaryText.setText(text);
        return this;
    }

    /**
     * Each show method sets all four primary-area views, so exactly one of them is visible
     * afterwards whatever was shown before.
     */
    public SZVoucherItemButton showPrimary() {
        primaryText.setVisibility(VISIBLE);
        pendingView.setVisibility(GONE);
        check.setVisibility(GONE);
        status.setVisibility(GONE);
        return this;
    }

    public SZVoucherItemButton showExpiredStatus() {
        // Switches visibility through showStatusIcon first, then sets the image, so the status
        // view and its drawable change together.
        showStatusIcon();
        status.setImageDrawable(ResourceHelper.getDrawable(DrawableIds.voucherExpired));
        return this;
    }

    public SZVoucherItemButton showOutOfStockStatus() {
        showStatusIcon();
        status.setImageDrawable(ResourceHelper.getDrawable(DrawableIds.voucherOutOfStock));
        return this;
    }

    public SZVoucherItemButton showCheckIcon() {
        primaryText.setVisibility(GONE);
        pendingView.setVisibility(GONE);
        check.setVisibility(VISIBLE);
        status.setVisibility(GONE);
        return this;
    }

    public SZVoucherItemButton showStatusIcon() {
        primaryText.setVisibility(GONE);
        pendingView.setVisibility(GONE);
        check.setVisibility(GONE);
        status.setVisibility(VISIBLE);
        return this;
    }

    public SZVoucherItemButton showPending() {
        pendingView.setVisibility(VISIBLE);
        primaryText.setVisibility(GONE);
        check.setVisibility(GONE);
        status.setVisibility(GONE);
        return this;
    }
}
