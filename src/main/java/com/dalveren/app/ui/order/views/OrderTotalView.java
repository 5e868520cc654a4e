/*
 * Order total row that shows an item count line and a total-price block built as styled text with
 * Textie. It can make the price tappable to open a guarantee help dialog, and it reports the ids
 * it stands for so a press highlighter can match it. The subclass binds the views and supplies
 * labelTextSize, horizontalPadding and labelColor, and the constructor obtains chatNavigator from
 * the hosting context's injector. Callers fill the row through setIds, setCount, setNoPopup,
 * setGuaranteeIcon and setTotal or addLabelValue; each of the last two replaces the whole text of
 * totalPriceText.
 */
package com.dalveren.app.ui.order.views;

import com.amulyakhare.textie.Textie;
import com.amulyakhare.textie.Format;
import com.amulyakhare.textie.TextItem;
import com.amulyakhare.textie.ImageItem;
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

public class OrderTotalView extends RelativeLayout implements ListItemPressHighlighter.Highlightable {
    View divider;
    int horizontalPadding;
    int labelColor;
    int labelTextSize;
    TextView itemCountText;
    /**
     * Ids of the order items this row represents; the first one is its identity for highlighting.
     * Stays null until setIds is called.
     */
    private List<Long> ids;
    Navigator chatNavigator;
    /**
     * Read only in setGuaranteeIcon, so it must be set before that call to take effect.
     */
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
     * The context must implement Provider2 and its get2 must return a ComponentInjector, or the
     * casts throw ClassCastException while the view is being built. This runs in the constructor,
     * before the subclass binds any views.
     */
    private void injectDependencies(Context context) {
        ((ComponentInjector) ((Provider2) context).get2()).inject(this);
    }

    @Override
    public long getIdentifier() {
        // Needs a non-empty list from setIds: an empty list throws IndexOutOfBoundsException and a
        // missing one throws NullPointerException.
        return this.ids.get(0).longValue();
    }

    @Override
    public boolean matchesIdentifier(long identifier) {
        // List.contains boxes the long and compares it by equals with each stored Long, so a match
        // means equal values.
        return this.ids.contains(identifier);
    }

    void applyPadding() {
        int padding = this.horizontalPadding;
        // Top and bottom are set to zero, which overwrites any vertical padding coming from the
        // layout.
        setPadding(padding, 0, padding, 0);
    }

    public void addLabelValue(int labelRes, String valueStr) {
        // Builds "Label : value" with a black87 label and a bold primary-coloured value; for
        // example, a label reading Total with "12.00" renders as "Total : 12.00". The final into
        // call replaces anything setTotal wrote before.
        Textie style = Textie.with(getContext());
        Format<TextItem.Builder> labelStyle = style.append().format();
        labelStyle.textColor(ResourceHelper.getColor(R.color.black87));
        TextItem.Builder label = labelStyle.done();
        label.value(ResourceHelper.getString(labelRes) + " : ");
        label.add();
        Format<TextItem.Builder> valueStyle = style.append().format();
        valueStyle.bold();
        valueStyle.textColor(ResourceHelper.getColor(R.color.primary));
        TextItem.Builder value = valueStyle.done();
        value.value(valueStr);
        value.add();
        style.into(this.totalPriceText);
    }

    public void setGuaranteeIcon(int guaranteeIconId) {
        // Passing 0 removes the left drawable; any other id places that icon to the left of the
        // price text.
        this.totalPriceText.setCompoundDrawablesWithIntrinsicBounds(guaranteeIconId, 0, 0, 0);
        // With no icon, or when popups are turned off, the listener is cleared so a tap does
        // nothing; otherwise a tap opens the help dialog.
        if (guaranteeIconId == 0 || this.noPopup) {
            this.totalPriceText.setOnClickListener(null);
        } else {
            this.totalPriceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the negative path acts, opening a help page through the injected
                    // chatNavigator; cancelling the dialog does nothing.
                    DialogHelper.showDialog(OrderTotalView.this.getContext(), ResourceHelper.getString(R.string.sp_shopee_guarentee_help_popup_text), ResourceHelper.getString(R.string.sp_label_learn_more), ResourceHelper.getString(R.string.sp_label_ok), new DialogHelper.DialogCallback() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onNegative() {
                            // The guarantee's help article.
                            OrderTotalView.this.chatNavigator.openHelpPage("3030");
                        }
                    });
                }
            });
        }
    }

    public void setCount(int count) {
        // Only exactly 1 takes the singular string. Zero, negative and larger counts use the
        // n-items string, so 3 gives that text formatted with 3.
        if (count == 1) {
            this.itemCountText.setText(ResourceHelper.getFormattedString(R.string.sp_chat_list_1_item, Integer.valueOf(count)));
        } else {
            this.itemCountText.setText(ResourceHelper.getFormattedString(R.string.sp_chat_list_n_items, Integer.valueOf(count)));
        }
    }

    public void setIds(List<Long> ids) {
        // Stored by reference, so later changes to the caller's list also change what
        // matchesIdentifier and getIdentifier see.
        this.ids = ids;
    }

    public void setNoPopup(boolean noPopup) {
        this.noPopup = noPopup;
    }

    public void setTotal(CheckoutItem item) {
        Textie style = Textie.with(getContext());
        // hasValidUniqueCode and status 3 together select exactly one of the four branches,
        // because the four tests cover each true/false pair once. In this plain branch there is
        // one line: a bold label and the total in bold primary colour. It is also the only branch
        // that keeps the compound drawable set by setGuaranteeIcon; the other three clear it and
        // draw ic_guarantee inline at ICON_SIZE.
        if (!item.hasValidUniqueCode() && item.getStatus() != 3) {
            Format<TextItem.Builder> labelStyle = style.append(ResourceHelper.getString(R.string.sp_label_order_total)).format();
            labelStyle.bold();
            labelStyle.done().add();
            style.append(": ").add();
            Format<TextItem.Builder> valueStyle = style.append(PriceFormatter.formatPrice(item.getTotalPrice())).format();
            valueStyle.textColor(ResourceHelper.getColor(R.color.primary));
            valueStyle.bold();
            valueStyle.done().add();
        }
        // Status 3 without a unique code gives three lines joined by newlines: order total, amount
        // paid and amount payable. For example, getTotalPrice 100, getPaidAmount 40 and getPayable
        // 60 each go through PriceFormatter.formatPrice on their own line. The first two lines use
        // labelColor and labelTextSize, except that the paid label is black87, and the payable
        // line is bold with its amount in primary colour.
        if (!item.hasValidUniqueCode() && item.getStatus() == 3) {
            this.totalPriceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            ImageItem.Builder guarantee = style.appendImage(R.drawable.ic_guarantee);
            int iconSize = SpacingConstants.ICON_SIZE;
            guarantee.width(iconSize);
            guarantee.height(iconSize);
            guarantee.add();
            Format<TextItem.Builder> labelStyle2 = style.append(ResourceHelper.getString(R.string.sp_label_order_total)).format();
            labelStyle2.textColor(this.labelColor);
            labelStyle2.textSize(this.labelTextSize);
            labelStyle2.done().add();
            style.append(": ").add();
            Format<TextItem.Builder> valueStyle2 = style.append(PriceFormatter.formatPrice(item.getTotalPrice())).format();
            valueStyle2.textColor(this.labelColor);
            valueStyle2.textSize(this.labelTextSize);
            valueStyle2.done().add();
            style.append("\n").add();
            Format<TextItem.Builder> paidStyle = style.append(ResourceHelper.getString(R.string.sp_amount_paid)).format();
            paidStyle.textColor(ResourceHelper.getColor(R.color.black87));
            paidStyle.textSize(this.labelTextSize);
            paidStyle.done().add();
            style.append(": ").add();
            Format<TextItem.Builder> paidStyle2 = style.append(PriceFormatter.formatPrice(item.getPaidAmount())).format();
            paidStyle2.textColor(this.labelColor);
            paidStyle2.textSize(this.labelTextSize);
            paidStyle2.done().add();
            style.append("\n").add();
            Format<TextItem.Builder> labelStyle3 = style.append(ResourceHelper.getString(R.string.sp_amount_payable)).format();
            labelStyle3.bold();
            labelStyle3.done().add();
            style.append(": ").add();
            Format<TextItem.Builder> payableStyle = style.append(PriceFormatter.formatPrice(item.getPayable())).format();
            payableStyle.textColor(ResourceHelper.getColor(R.color.primary));
            payableStyle.bold();
            payableStyle.done().add();
        }
        // A unique code with any status other than 3 gives the total, then the unique code
        // formatted by formatUniqueCode, then the bold payable line; there is no paid line.
        if (item.hasValidUniqueCode() && item.getStatus() != 3) {
            this.totalPriceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            ImageItem.Builder guarantee2 = style.appendImage(R.drawable.ic_guarantee);
            int iconSize = SpacingConstants.ICON_SIZE;
            guarantee2.width(iconSize);
            guarantee2.height(iconSize);
            guarantee2.add();
            Format<TextItem.Builder> labelStyle4 = style.append(ResourceHelper.getString(R.string.sp_label_order_total)).format();
            labelStyle4.textColor(this.labelColor);
            labelStyle4.textSize(this.labelTextSize);
            labelStyle4.done().add();
            style.append(": ").add();
            Format<TextItem.Builder> valueStyle3 = style.append(PriceFormatter.formatPrice(item.getTotalPrice())).format();
            valueStyle3.textColor(this.labelColor);
            valueStyle3.textSize(this.labelTextSize);
            valueStyle3.done().add();
            style.append("\n").add();
            Format<TextItem.Builder> paidStyle3 = style.append(ResourceHelper.getString(R.string.sp_unique_code)).format();
            paidStyle3.textColor(this.labelColor);
            paidStyle3.textSize(this.labelTextSize);
            paidStyle3.done().add();
            style.append(": ").add();
            Format<TextItem.Builder> paidStyle4 = style.append(PriceFormatter.formatUniqueCode(item.getUniqueCode())).format();
            paidStyle4.textColor(this.labelColor);
            paidStyle4.textSize(this.labelTextSize);
            paidStyle4.done().add();
            style.append("\n").add();
            Format<TextItem.Builder> labelStyle5 = style.append(ResourceHelper.getString(R.string.sp_amount_payable)).format();
            labelStyle5.bold();
            labelStyle5.done().add();
            style.append(": ").add();
            Format<TextItem.Builder> payableStyle2 = style.append(PriceFormatter.formatPrice(item.getPayable())).format();
            payableStyle2.textColor(ResourceHelper.getColor(R.color.primary));
            payableStyle2.bold();
            payableStyle2.done().add();
        }
        // A unique code with status 3 gives all four lines, in order total, paid, unique code and
        // payable. Only the payable line is bold.
        if (item.hasValidUniqueCode() && item.getStatus() == 3) {
            this.totalPriceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            ImageItem.Builder guarantee3 = style.appendImage(R.drawable.ic_guarantee);
            int iconSize = SpacingConstants.ICON_SIZE;
            guarantee3.width(iconSize);
            guarantee3.height(iconSize);
            guarantee3.add();
            Format<TextItem.Builder> labelStyle6 = style.append(ResourceHelper.getString(R.string.sp_label_order_total)).format();
            labelStyle6.textColor(this.labelColor);
            labelStyle6.textSize(this.labelTextSize);
            labelStyle6.done().add();
            style.append(": ").add();
            Format<TextItem.Builder> paidStyle5 = style.append(PriceFormatter.formatPrice(item.getTotalPrice())).format();
            paidStyle5.textColor(this.labelColor);
            paidStyle5.textSize(this.labelTextSize);
            paidStyle5.done().add();
            style.append("\n").add();
            Format<TextItem.Builder> paidStyle6 = style.append(ResourceHelper.getString(R.string.sp_amount_paid)).format();
            paidStyle6.textColor(this.labelColor);
            paidStyle6.textSize(this.labelTextSize);
            paidStyle6.done().add();
            style.append(": ").add();
            Format<TextItem.Builder> paidStyle7 = style.append(PriceFormatter.formatPrice(item.getPaidAmount())).format();
            paidStyle7.textColor(this.labelColor);
            paidStyle7.textSize(this.labelTextSize);
            paidStyle7.done().add();
            style.append("\n").add();
            Format<TextItem.Builder> paidStyle8 = style.append(ResourceHelper.getString(R.string.sp_unique_code)).format();
            paidStyle8.textColor(this.labelColor);
            paidStyle8.textSize(this.labelTextSize);
            paidStyle8.done().add();
            style.append(": ").add();
            Format<TextItem.Builder> paidStyle9 = style.append(PriceFormatter.formatUniqueCode(item.getUniqueCode())).format();
            paidStyle9.textColor(this.labelColor);
            paidStyle9.textSize(this.labelTextSize);
            paidStyle9.done().add();
            style.append("\n").add();
            Format<TextItem.Builder> labelStyle7 = style.append(ResourceHelper.getString(R.string.sp_amount_payable)).format();
            labelStyle7.bold();
            labelStyle7.done().add();
            style.append(": ").add();
            Format<TextItem.Builder> payableStyle3 = style.append(PriceFormatter.formatPrice(item.getPayable())).format();
            payableStyle3.textColor(ResourceHelper.getColor(R.color.primary));
            payableStyle3.bold();
            payableStyle3.done().add();
        }
        // Renders whatever pieces the chosen branch added into totalPriceText, replacing its
        // previous text.
        style.into(this.totalPriceText);
    }
}
