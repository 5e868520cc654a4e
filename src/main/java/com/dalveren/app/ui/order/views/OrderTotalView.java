package com.dalveren.app.ui.order.views;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.SpacingConstants;
import com.dalveren.app.data.viewmodel.CheckoutItem;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.util.ListItemPressHighlighter;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PriceFormatter;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

import java.util.List;

/**
 * Order-total row. totalPriceText receives either setTotal's breakdown or addLabelValue's single
 * pair, whichever is called later.
 */
public class OrderTotalView extends RelativeLayout implements ListItemPressHighlighter.Highlightable {
    View divider;
    int horizontalPadding;
    int labelColor;
    int labelTextSize;
    TextView itemCountText;
    private List<Long> ids;
    Navigator chatNavigator;
    private boolean noPopup = false;
    TextView totalPriceText;

    public interface ComponentInjector {
        void inject(OrderTotalView orderTotalView);
    }

    public OrderTotalView(Context context) {
        super(context);
        injectDependencies(context);
    }

    /**
     * The context must implement Provider2, and its get2() result must implement
     * ComponentInjector; otherwise the casts throw. This is what fills chatNavigator.
     */
    private void injectDependencies(Context context) {
        ((ComponentInjector) ((Provider2) context).get2()).inject(this);
    }

    @Override
    public long getIdentifier() {
        // Requires setIds with a non-empty list. An empty list throws IndexOutOfBoundsException.
        return this.ids.get(0).longValue();
    }

    @Override
    public boolean matchesIdentifier(long identifier) {
        // The long is boxed, so Long.equals compares by value. This needs ids set first.
        return this.ids.contains(identifier);
    }

    /**
     * Vertical padding is always forced to 0.
     */
    void applyPadding() {
        int padding = this.horizontalPadding;
        setPadding(padding, 0, padding, 0);
    }

    /**
     * The label string gets " : " appended, so "Total" becomes "Total : ". setTotal uses ": " with
     * no leading space.
     */
    public void addLabelValue(int labelRes, String valueStr) {
        com.amulyakhare.textie.f style = com.amulyakhare.textie.f.n(getContext());
        com.amulyakhare.textie.e<com.amulyakhare.textie.d.b> labelStyle = style.e().i();
        labelStyle.e(ResourceHelper.getColor(R.color.black87));
        com.amulyakhare.textie.d.b label = labelStyle.b();
        label.j(ResourceHelper.getString(labelRes) + " : ");
        label.f();
        com.amulyakhare.textie.e<com.amulyakhare.textie.d.b> valueStyle = style.e().i();
        valueStyle.a();
        valueStyle.e(ResourceHelper.getColor(R.color.primary));
        com.amulyakhare.textie.d.b value = valueStyle.b();
        value.j(valueStr);
        value.f();
        style.k(this.totalPriceText);
    }

    /**
     * 0 clears the left drawable.
     */
    public void setGuaranteeIcon(int guaranteeIconId) {
        this.totalPriceText.setCompoundDrawablesWithIntrinsicBounds(guaranteeIconId, 0, 0, 0);
        // noPopup is read only here, so setNoPopup must come first to take effect.
        if (guaranteeIconId == 0 || this.noPopup) {
            this.totalPriceText.setOnClickListener(null);
        } else {
            this.totalPriceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogHelper.showDialog(OrderTotalView.this.getContext(), ResourceHelper.getString(R.string.sp_shopee_guarentee_help_popup_text), ResourceHelper.getString(R.string.sp_label_learn_more), ResourceHelper.getString(R.string.sp_label_ok), new DialogHelper.DialogCallback() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onLearnMoreClick() {
                            // The tracking code is passed as is.
                            OrderTotalView.this.chatNavigator.trackClick("3030");
                        }
                    });
                }
            });
        }
    }

    /**
     * Only a count of exactly 1 gets the singular string; 0 and every other value use the n-items
     * string.
     */
    public void setCount(int count) {
        if (count == 1) {
            this.itemCountText.setText(ResourceHelper.getFormattedString(R.string.sp_chat_list_1_item, Integer.valueOf(count)));
        } else {
            this.itemCountText.setText(ResourceHelper.getFormattedString(R.string.sp_chat_list_n_items, Integer.valueOf(count)));
        }
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }

    public void setNoPopup(boolean noPopup) {
        this.noPopup = noPopup;
    }

    /**
     * The four blocks test hasValidUniqueCode against status 3. Together they cover every case and
     * never overlap, so exactly one runs per call.
     */
    public void setTotal(CheckoutItem item) {
        com.amulyakhare.textie.f style = com.amulyakhare.textie.f.n(getContext());
        // Order total only. The compound drawable is left untouched here, so an icon from
        // setGuaranteeIcon stays.
        if (!item.hasValidUniqueCode() && item.getStatus() != 3) {
            com.amulyakhare.textie.e<com.amulyakhare.textie.d.b> labelStyle = style.f(ResourceHelper.getString(R.string.sp_label_order_total)).i();
            labelStyle.a();
            labelStyle.b().f();
            style.h(": ").f();
            com.amulyakhare.textie.e<com.amulyakhare.textie.d.b> valueStyle = style.f(PriceFormatter.formatPrice(item.getTotalPrice())).i();
            valueStyle.e(ResourceHelper.getColor(R.color.primary));
            valueStyle.a();
            valueStyle.b().f();
        }
        // Total, paid and payable, one per line.
        if (!item.hasValidUniqueCode() && item.getStatus() == 3) {
            // Clears any compound drawable set by setGuaranteeIcon, since ic_guarantee goes to the
            // builder here instead. Calling setGuaranteeIcon afterwards would add the left
            // drawable back.
            this.totalPriceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            com.amulyakhare.textie.c.a guarantee = style.d(R.drawable.ic_guarantee);
            int iconSize = SpacingConstants.ICON_SIZE;
            guarantee.i(iconSize);
            guarantee.g(iconSize);
            guarantee.f();
            com.amulyakhare.textie.e<com.amulyakhare.textie.d.b> labelStyle2 = style.f(ResourceHelper.getString(R.string.sp_label_order_total)).i();
            labelStyle2.e(this.labelColor);
            labelStyle2.f(this.labelTextSize);
            labelStyle2.b().f();
            style.h(": ").f();
            com.amulyakhare.textie.e<com.amulyakhare.textie.d.b> valueStyle2 = style.f(PriceFormatter.formatPrice(item.getTotalPrice())).i();
            valueStyle2.e(this.labelColor);
            valueStyle2.f(this.labelTextSize);
            valueStyle2.b().f();
            style.h("\n").f();
            com.amulyakhare.textie.e<com.amulyakhare.textie.d.b> paidStyle = style.f(ResourceHelper.getString(R.string.sp_amount_paid)).i();
            paidStyle.e(ResourceHelper.getColor(R.color.black87));
            paidStyle.f(this.labelTextSize);
            paidStyle.b().f();
            style.h(": ").f();
            com.amulyakhare.textie.e<com.amulyakhare.textie.d.b> paidStyle2 = style.f(PriceFormatter.formatPrice(item.getPaidAmount())).i();
            paidStyle2.e(this.labelColor);
            paidStyle2.f(this.labelTextSize);
            paidStyle2.b().f();
            style.h("\n").f();
            com.amulyakhare.textie.e<com.amulyakhare.textie.d.b> labelStyle3 = style.f(ResourceHelper.getString(R.string.sp_amount_payable)).i();
            labelStyle3.a();
            labelStyle3.b().f();
            style.h(": ").f();
            com.amulyakhare.textie.e<com.amulyakhare.textie.d.b> payableStyle = style.f(PriceFormatter.formatPrice(item.getPayable())).i();
            // In every block the payable value uses the primary colour; the other rows use
            // labelColor.
            payableStyle.e(ResourceHelper.getColor(R.color.primary));
            payableStyle.a();
            payableStyle.b().f();
        }
        // Total, unique code and payable, one per line.
        if (item.hasValidUniqueCode() && item.getStatus() != 3) {
            this.totalPriceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            com.amulyakhare.textie.c.a guarantee2 = style.d(R.drawable.ic_guarantee);
            int iconSize = SpacingConstants.ICON_SIZE;
            guarantee2.i(iconSize);
            guarantee2.g(iconSize);
            guarantee2.f();
            com.amulyakhare.textie.e<com.amulyakhare.textie.d.b> labelStyle4 = style.f(ResourceHelper.getString(R.string.sp_label_order_total)).i();
            labelStyle4.e(this.labelColor);
            labelStyle4.f(this.labelTextSize);
            labelStyle4.b().f();
            style.h(": ").f();
            com.amulyakhare.textie.e<com.amulyakhare.textie.d.b> valueStyle3 = style.f(PriceFormatter.formatPrice(item.getTotalPrice())).i();
            valueStyle3.e(this.labelColor);
            valueStyle3.f(this.labelTextSize);
            valueStyle3.b().f();
            style.h("\n").f();
            com.amulyakhare.textie.e<com.amulyakhare.textie.d.b> paidStyle3 = style.f(ResourceHelper.getString(R.string.sp_unique_code)).i();
            paidStyle3.e(this.labelColor);
            paidStyle3.f(this.labelTextSize);
            paidStyle3.b().f();
            style.h(": ").f();
            com.amulyakhare.textie.e<com.amulyakhare.textie.d.b> paidStyle4 = style.f(PriceFormatter.formatUniqueCode(item.getUniqueCode())).i();
            paidStyle4.e(this.labelColor);
            paidStyle4.f(this.labelTextSize);
            paidStyle4.b().f();
            style.h("\n").f();
            com.amulyakhare.textie.e<com.amulyakhare.textie.d.b> labelStyle5 = style.f(ResourceHelper.getString(R.string.sp_amount_payable)).i();
            labelStyle5.a();
            labelStyle5.b().f();
            style.h(": ").f();
            com.amulyakhare.textie.e<com.amulyakhare.textie.d.b> payableStyle2 = style.f(PriceFormatter.formatPrice(item.getPayable())).i();
            payableStyle2.e(ResourceHelper.getColor(R.color.primary));
            payableStyle2.a();
            payableStyle2.b().f();
        }
        // Total, paid, unique code and payable, one per line.
        if (item.hasValidUniqueCode() && item.getStatus() == 3) {
            this.totalPriceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            com.amulyakhare.textie.c.a guarantee3 = style.d(R.drawable.ic_guarantee);
            int iconSize = SpacingConstants.ICON_SIZE;
            guarantee3.i(iconSize);
            guarantee3.g(iconSize);
            guarantee3.f();
            com.amulyakhare.textie.e<com.amulyakhare.textie.d.b> labelStyle6 = style.f(ResourceHelper.getString(R.string.sp_label_order_total)).i();
            labelStyle6.e(this.labelColor);
            labelStyle6.f(this.labelTextSize);
            labelStyle6.b().f();
            style.h(": ").f();
            com.amulyakhare.textie.e<com.amulyakhare.textie.d.b> paidStyle5 = style.f(PriceFormatter.formatPrice(item.getTotalPrice())).i();
            paidStyle5.e(this.labelColor);
            paidStyle5.f(this.labelTextSize);
            paidStyle5.b().f();
            style.h("\n").f();
            com.amulyakhare.textie.e<com.amulyakhare.textie.d.b> paidStyle6 = style.f(ResourceHelper.getString(R.string.sp_amount_paid)).i();
            paidStyle6.e(this.labelColor);
            paidStyle6.f(this.labelTextSize);
            paidStyle6.b().f();
            style.h(": ").f();
            com.amulyakhare.textie.e<com.amulyakhare.textie.d.b> paidStyle7 = style.f(PriceFormatter.formatPrice(item.getPaidAmount())).i();
            paidStyle7.e(this.labelColor);
            paidStyle7.f(this.labelTextSize);
            paidStyle7.b().f();
            style.h("\n").f();
            com.amulyakhare.textie.e<com.amulyakhare.textie.d.b> paidStyle8 = style.f(ResourceHelper.getString(R.string.sp_unique_code)).i();
            paidStyle8.e(this.labelColor);
            paidStyle8.f(this.labelTextSize);
            paidStyle8.b().f();
            style.h(": ").f();
            com.amulyakhare.textie.e<com.amulyakhare.textie.d.b> paidStyle9 = style.f(PriceFormatter.formatUniqueCode(item.getUniqueCode())).i();
            paidStyle9.e(this.labelColor);
            paidStyle9.f(this.labelTextSize);
            paidStyle9.b().f();
            style.h("\n").f();
            com.amulyakhare.textie.e<com.amulyakhare.textie.d.b> labelStyle7 = style.f(ResourceHelper.getString(R.string.sp_amount_payable)).i();
            labelStyle7.a();
            labelStyle7.b().f();
            style.h(": ").f();
            com.amulyakhare.textie.e<com.amulyakhare.textie.d.b> payableStyle3 = style.f(PriceFormatter.formatPrice(item.getPayable())).i();
            payableStyle3.e(ResourceHelper.getColor(R.color.primary));
            payableStyle3.a();
            payableStyle3.b().f();
        }
        // Runs once, after whichever block built the rows.
        style.k(this.totalPriceText);
    }
}
