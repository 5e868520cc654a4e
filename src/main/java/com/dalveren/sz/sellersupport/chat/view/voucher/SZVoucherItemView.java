/*
 * A voucher card with four mutually exclusive modes: loading spinner, content, failure message and
 * clickable retry message. Content mode shows title, minimum spend, validity and the button.
 * Callers switch modes with the show methods. bindVoucher only sets text and leaves visibility
 * alone, so it is paired with showContent.
 */
package com.dalveren.sz.sellersupport.chat.view.voucher;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.chat.ChatConfig;
import com.dalveren.sz.chat.ChatStrings;
import com.dalveren.sz.chat.LayoutIds;
import com.dalveren.sz.chat.ViewIds;
import com.dalveren.sz.sellersupport.chat.data.entity.GetVoucherResponseEntity;
import com.dalveren.sz.sellersupport.chat.util.VoucherDisplayUtil;

import java.util.Map;

public class SZVoucherItemView extends RelativeLayout {

    private TextView titleText;
    private TextView minSpendText;
    private TextView validTillText;
    private SZVoucherItemButton button;
    private ProgressBar progressBar;
    private TextView messageText;

    public SZVoucherItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Ends in loading mode, so a freshly inflated card shows only the spinner until a caller
     * switches it.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(LayoutIds.szVoucherItemView, this, true);
        titleText = findViewById(ViewIds.voucherTitle);
        minSpendText = findViewById(ViewIds.voucherMinSpend);
        validTillText = findViewById(ViewIds.voucherValidTill);
        button = findViewById(ViewIds.voucherButton);
        progressBar = findViewById(ViewIds.voucherProgress);
        messageText = findViewById(ViewIds.voucherMessage);

        showLoading();
    }

    public void bindVoucher(GetVoucherResponseEntity voucherEntity) {
        // The display strings come from a map built from the entity. A missing key gives null,
        // which a TextView shows as empty text.
        Map<String, String> displayMap = VoucherDisplayUtil.buildVoucherDisplayMap(voucherEntity);

        String title = displayMap.get("title");
        titleText.setText(title);

        minSpendText.setText(displayMap.get("min_spend"));

        validTillText.setText(displayMap.get("valid_till"));
    }



    public void showFailed() {
        titleText.setVisibility(GONE);
        minSpendText.setVisibility(GONE);
        validTillText.setVisibility(GONE);
        button.setVisibility(GONE);
        messageText.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        // Turns off the clickability that setOnClickListener in showRetry turned on, so taps on
        // the message no longer trigger the retry listener.
        messageText.setClickable(false);
        String postfixStr = ResourceHelper.getString(ChatStrings.voucherFailedHint);
        // The title and hint are joined with a newline into one text.
        messageText.setText(ResourceHelper.getString(ChatStrings.voucherFailedTitle) + "\n" + postfixStr);
    }

    public void showRetry(OnClickListener listener) {
        titleText.setVisibility(GONE);
        minSpendText.setVisibility(GONE);
        validTillText.setVisibility(GONE);
        button.setVisibility(GONE);
        messageText.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        final String prefixStr = ResourceHelper.getString(ChatStrings.voucherRetryPrefix), postfixStr = ResourceHelper.getString(ChatStrings.voucherRetryAction);
        final String allStr = prefixStr + postfixStr;
        ForegroundColorSpan span1 = new ForegroundColorSpan(ResourceHelper.getColor(ChatConfig.retryPrefixColor));
        ForegroundColorSpan span2 = new ForegroundColorSpan(ResourceHelper.getColor(ChatConfig.retryActionColor));
        SpannableString string = new SpannableString(allStr);
        // Colours prefix and action by character range. Example: a 10-character prefix and a
        // 5-character action are coloured 0 to 10 and 10 to 15. EXCLUSIVE_EXCLUSIVE stops a span
        // from growing when text is inserted at its edges.
        string.setSpan(span1, 0, prefixStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(span2, prefixStr.length(), allStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageText.setText(string);
        // The whole message text is the tap target, not only the action part.
        messageText.setOnClickListener(listener);
    }

    public void showLoading() {
        titleText.setVisibility(GONE);
        minSpendText.setVisibility(GONE);
        validTillText.setVisibility(GONE);
        button.setVisibility(GONE);
        messageText.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
    }

    /**
     * Leaves the text as it was, so call bindVoucher as well to show current values.
     */
    public void showContent() {
        titleText.setVisibility(VISIBLE);
        minSpendText.setVisibility(VISIBLE);
        validTillText.setVisibility(VISIBLE);
        button.setVisibility(VISIBLE);
        messageText.setVisibility(GONE);
        progressBar.setVisibility(GONE);
    }

    public SZVoucherItemButton getButton() {
        return button;
    }
}
