/*
 * Displays one income transaction row. accept fills in the title, the customer name, a signed
 * amount, either a release date or a processing label, an optional payment status line and an
 * image. Styled text goes through two Textie formatters that setupFormatters builds once the child
 * views exist. accept then rewrites their keyed items and renders them again. The incomeType given
 * at construction selects the labels: types 0 and 2 have their own cases, and every other value
 * falls to defaults.
 */
package com.dalveren.app.ui.income.cell;

import com.amulyakhare.textie.Textie;
import com.amulyakhare.textie.Format;
import com.amulyakhare.textie.TextItem;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.ixtefen.android.appkit.tools.helper.SpacingConstants;
import com.dalveren.app.data.viewmodel.income.TransactionItem;
import com.dalveren.app.ui.base.DataConsumer;
import com.dalveren.app.util.CollageLoader;
import com.dalveren.app.util.PriceFormatter;
import com.dalveren.co.R;

public class IncomeItemView extends FrameLayout implements DataConsumer<TransactionItem> {

    TextView titleView;
    TextView usernameView;
    ImageView iconView;
    TextView extraInfoView;
    private Textie releaseDateFormatter;
    private Textie amountFormatter;
    TextView priceView;
    TextView paymentStatusView;
    /**
     * setupFormatters reads this value, so it must be assigned before that call.
     */
    int secondaryTextColor;

    private int incomeType;

    public IncomeItemView(Context context, int incomeType) {
        super(context);
        this.incomeType = incomeType;
    }

    /**
     * Returns an empty string when no label applies, and accept then hides paymentStatusView. For
     * example, type 2 with status 1 gives the transferred label, type 2 with status 3 gives "",
     * and type 0 gives a label only when a wallet is used.
     */
    private String getPaymentStatusText(int incomeType, int status, boolean isUsingWallet) {
        String label = "";

        switch (incomeType) {

            case 0:
                if (isUsingWallet)
                    label = ResourceHelper.getString(R.string.sp_released_to_wallet_status);
                break;

            case 2:
                switch (status) {

                    case 0:
                        label = ResourceHelper.getString(R.string.sp_payment_payment_confirmed);
                        break;

                    case 1:
                        label = ResourceHelper.getString(R.string.sp_payment_payment_transferred);
                        break;

                    case 5:
                        label = ResourceHelper.getString(R.string.sp_payment_payment_initiated);
                        break;

                    case 4:
                        label = ResourceHelper.getString(R.string.sp_payment_order_received);
                        break;

                    default:
                        label = "";
                }
                break;
        }

        return label;
    }


    /**
     * Only type 0 with status 0 yields a label, padded with a space on each side. A non-empty
     * result replaces the release date in accept.
     */
    private String getProcessingLabel(int incomeType, int status) {
        String label = "";
        switch (incomeType) {

            case 0:
                if (status == 0) {
                    label = " " + ResourceHelper.getString(R.string.sp_label_processing) + " ";
                }
                break;
        }

        return label;
    }

    /**
     * setupFormatters must have run first, because the keyed lookups below use formatters created
     * there.
     */
    @Override
    public void accept(TransactionItem value) {
        titleView.setText(value.getOrderTitle());
        usernameView.setText(value.getCustomerName());

        long amount = value.getAmount();
        String amountString;
        // The sign goes before the formatted absolute value, so -1500 becomes "-" followed by
        // PriceFormatter.format(1500). Math.abs(Long.MIN_VALUE) returns Long.MIN_VALUE itself.
        if (amount < 0) {
            amountString = "-" + PriceFormatter.format(Math.abs(amount));
        } else {
            amountString = PriceFormatter.format(amount);
        }
        amountFormatter.find("order_amount").setText(amountString);
        amountFormatter.into(priceView);

        // The processing label takes precedence over the date, and it is computed again for the
        // set call.
        if (TextUtils.isEmpty(getProcessingLabel(incomeType, value.getStatus())))
            releaseDateFormatter.find("release_date").setText(getReleaseDateText(value));
        else
            releaseDateFormatter.find("release_date").setText(getProcessingLabel(incomeType, value.getStatus()));

        if (TextUtils.isEmpty(getPaymentStatusText(incomeType, value.getStatus(), value.isUsingWallet())))
            paymentStatusView.setVisibility(View.GONE);
        else {
            paymentStatusView.setVisibility(View.VISIBLE);
            paymentStatusView.setText(getPaymentStatusText(incomeType, value.getStatus(), value.isUsingWallet()));
        }

        // Rendered after both the release_date branch and the status update, so extraInfoView
        // shows the new text.
        releaseDateFormatter.into(extraInfoView);

        CollageLoader.create(getContext()).loadInto(value.getImage(), iconView);
    }

    /**
     * For type 2, a verified item shows the ready-to-release text and an unverified one formats
     * its release time. All other types format the transaction time with the plain release-date
     * label.
     */
    public String getReleaseDateText(TransactionItem value) {
        switch (incomeType) {
            case 2:
                if(value.isVerified()) {
                    return ResourceHelper.getString(R.string.sp_ready_to_release);
                }
                return ResourceHelper.getFormattedString(getReleaseDateLabelRes(), BBTimeHelper.formatDate(value.getReleaseTime(), "CO"));

            case 0:

            default:
                return ResourceHelper.getFormattedString(getReleaseDateLabelRes(), BBTimeHelper.formatDate(value.getTime(), "CO"));

        }
    }


    /**
     * The amount item starts as "$0" in the primary color. The release date item starts empty, in
     * secondaryTextColor and at the standard spacing size. Both render at once, so priceView and
     * extraInfoView must already be assigned.
     */
    void setupFormatters() {

        releaseDateFormatter = Textie.with(getContext());

        amountFormatter = Textie.with(getContext());
        TextItem.Builder builder = amountFormatter.append("$0");
        builder.key("order_amount");
        Format<TextItem.Builder> aBuilder = builder.format();
        aBuilder.textColor(ResourceHelper.getColor(R.color.primary));
        aBuilder.done().add();

        amountFormatter.into(priceView);

        builder = releaseDateFormatter.append("");
        builder.key("release_date");
        aBuilder = builder.format();
        aBuilder.textColor(secondaryTextColor);
        aBuilder.textSize(SpacingConstants.STANDARD_SPACING);
        aBuilder.done().add();

        releaseDateFormatter.into(extraInfoView);
    }

    /**
     * Type 2 gets the estimated release date label, and every other type gets the plain one.
     */
    private int getReleaseDateLabelRes() {
        switch (incomeType) {
            case 2:
                return R.string.sp_label_estimated_release_date;

            case 0:
            default:
                return R.string.sp_label_release_date;

        }
    }
}
