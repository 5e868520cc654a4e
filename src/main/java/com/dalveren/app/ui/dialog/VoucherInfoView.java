/*
 * Shows one voucher: a title with the formatted value, the code, an optional description, and a
 * copy button. The subclass assigns the four view fields after it inflates the layout. bindVoucher
 * must run after that, and then fills the views from a VoucherInfo.
 */
package com.dalveren.app.ui.dialog;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.data.VoucherInfo;
import com.dalveren.app.util.PriceFormatter;
import com.dalveren.co.R;

public class VoucherInfoView extends LinearLayout {
    public VoucherInfoView(Context context) {
        super(context);
    }

    TextView titleView;
    TextView codeView;
    TextView descView;
    Button copyButton;


    /**
     * Any exception, including one from unassigned views or a null voucher, is logged and returns
     * false. The caller can then decide not to show the view.
     */
    public boolean bindVoucher(VoucherInfo voucher, OnClickListener onClickListener) {
        try {
            titleView.setText(ResourceHelper.formatString(R.string.sp_label_voucher_info_title, PriceFormatter.format(voucher.getValue())));
            codeView.setText(voucher.getCode());
            // A description value of 0 or less clears the text, so a rebound view doesn't keep an
            // earlier description.
            if (voucher.getDescriptionValue() > 0L) {
                descView.setText(ResourceHelper.formatString(R.string.sp_label_voucher_info_desc, PriceFormatter.format(voucher.getDescriptionValue())));
            } else {
                descView.setText("");
            }
            this.copyButton.setOnClickListener(onClickListener);
            return true;
        } catch (Exception e) {
            Logger2.logException(e);
            return false;
        }
    }
}
