/*
 * Turns a voucher response into three display strings under the keys "title", "min_spend" and
 * "valid_till", using string templates from ChatStrings and the number helpers in StringUtil. A
 * null entity maps all three keys to empty strings.
 */
package com.dalveren.sz.sellersupport.chat.util;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.chat.ChatStrings;
import com.dalveren.sz.sellersupport.chat.data.entity.GetVoucherResponseEntity;

import java.util.HashMap;
import java.util.Map;

public class VoucherDisplayUtil {

    public static Map<String, String> buildVoucherDisplayMap(GetVoucherResponseEntity entity) {
        String title = "";
        String minSpend = "";
        String validTill = "";

        if (entity != null) {
            boolean isCoinCashback = "coin_cashback".equals(entity.getReward().getType());
            boolean isAmountDiscount = "amount".equals(entity.getReward().getDiscount_type());
            double rewardValue = entity.getReward().getValue();

            // Cashback and percentage rewards show the value truncated to a whole percent; 12.9
            // becomes "12%".
            if (isCoinCashback) {
                String coinShowPercent = (int) rewardValue + "%";
                title = String.format(ResourceHelper.getString(ChatStrings.COIN_CASHBACK_FORMAT), coinShowPercent);
            } else if (isAmountDiscount) {
                // The double's string form holds a decimal point or an exponent, which
                // StringUtil.isNumeric rejects, so amounts skip compacting. For example, 5000.0 in
                // ID gives "Rp5.000".
                title = StringUtil.formatCurrencyAmount(rewardValue + "");
            } else {
                String rewardText = (int) rewardValue + "%";
                title = formatRewardText(ChatStrings.REWARD_FORMAT, rewardText, rewardValue);
            }

            // The minimum basket size is a long, so its digits are compacted; 50000 in SG gives
            // "$50k".
            long minBasketSize = entity.getMin_basket_size();
            minSpend = String.format(ResourceHelper.getString(ChatStrings.MIN_SPEND_FORMAT), StringUtil.formatCurrencyAmount(minBasketSize + ""));

            long endTime = DateTimeUtil.utcToTimestamp(entity.getEnd_time());
            validTill = String.format(ResourceHelper.getString(ChatStrings.VALID_TILL_FORMAT), DateTimeUtil.formatTimestamp(endTime + ""));
        }

        Map<String, String> map = new HashMap<>();
        map.put("title", title);
        map.put("min_spend", minSpend);
        map.put("valid_till", validTill);
        return map;
    }

    private static String formatRewardText(int key, String rewardText, double rewardValue) {
        int id = key;
        // Traditional Chinese sessions switch to the Chinese template and the tenths form, so 15
        // gives "8.5".
        if (SessionUtil.isTraditionalChinese()) {
            id = ChatStrings.CHINESE_FORMAT;
            rewardText = StringUtil.formatDiscountRate((int) rewardValue);
        }
        return String.format(ResourceHelper.getString(id), rewardText);
    }

    /**
     * Appends the unit straight after the number with no space; 3 and "d" give "3d".
     */
    public static String joinValueWithUnit(long value, String unit) {
        StringBuilder builder = new StringBuilder();
        builder.append(value);
        builder.append(unit);
        return builder.toString();
    }
}
