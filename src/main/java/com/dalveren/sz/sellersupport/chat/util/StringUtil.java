/*
 * Formats numbers, percentages, currency amounts and discount labels for the seller chat screens,
 * and picks separators and rounding from the session country code returned by SessionUtil. VN, ID
 * and BR get German-style output, with dot grouping and comma decimals. Other countries get
 * China-style output, with comma grouping and dot decimals. trimTrailingZeros then strips zeros
 * after whichever decimal separator matches the country. formatCurrencyAmount puts the country
 * symbol in front of formatCompactAmount, which shortens whole-number strings into unit-suffixed
 * values through formatCompactValue and formatScaledValue, then runs a last pass through
 * formatNumberWithDecimal. formatStyledValue builds a colored discount label and reports its
 * colors through an array the caller supplies.
 */
package com.dalveren.sz.sellersupport.chat.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.chat.ChatConfig;
import com.dalveren.sz.chat.ChatStrings;
import com.dalveren.sz.log.AppLog;
import com.dalveren.sz.log.LegacyLog;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * 去掉小数后多余的零.
     *
     * @param str 数字.
     * @return 数字.
     */
    public static String trimTrailingZeros(String str) {
        String country_code = SessionUtil.getCountryCode();
        // Only a string that contains the country's decimal separator at an index above 0 is
        // trimmed. Grouping-only output such as "1,000" (China style) or "1.000" (German style)
        // therefore keeps its zeros.
        if ("VN".equals(country_code)
                || "ID".equals(country_code)
                || "BR".equals(country_code)) {
            if (str.indexOf(",") > 0) {
                // The reluctant 0+? is still anchored to the end, so the whole trailing run of
                // zeros goes. "1.050" becomes "1.05", and "2.00" becomes "2.", whose bare
                // separator the next line removes to give "2".
                str = str.replaceAll("0+?$", "");
                str = str.replaceAll("[,]$", "");
            }
        } else {
            if (str.indexOf(".") > 0) {
                str = str.replaceAll("0+?$", "");
                str = str.replaceAll("[.]$", "");
            }
        }
        return str;
    }

    /**
     * 百分比floatRatio转成integerRatio
     * Format positive/all to one decimal place percentage
     * Example : formatRatio(0, 10) = "0.0"
     *
     * @param molecule    类似positive.
     * @param denominator 类似all.
     * @return String ratio.
     */
    public static String formatRatio(int molecule, int denominator) {
        // DecimalFormat rounds half-even to one place and uses the default locale's symbols. The
        // float cast keeps the fraction that integer division would drop. For example, 85/10 gives
        // "8.5" and 1/3 gives "0.3".
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        return decimalFormat.format((float) molecule / denominator);
    }

    /**
     * 数字deFormat成本地需要的样式
     *
     * @param value 数字.
     * @return String.
     */
    public static String formatNumber(String value) {
        String country_code = SessionUtil.getCountryCode();
        // An unparsable value is logged and passed on unchanged to trimTrailingZeros. For example,
        // "1234.5" gives "1.234,5" in VN and "1,234.5" elsewhere.
        try {
            double num = Double.parseDouble(value);
            // 印尼，越南，巴西 数字 , 替换为 .
            if ("VN".equals(country_code)
                    || "ID".equals(country_code)
                    || "BR".equals(country_code)) {
                value = NumberFormat.getInstance(Locale.GERMAN).format(num);
            } else {
                value = NumberFormat.getInstance(Locale.CHINA).format(num);
            }
        } catch (NumberFormatException e) {
            LegacyLog.error("StringUtil: formatNumber error: " + value);
        }
        return StringUtil.trimTrailingZeros(value);
    }

    /**
     * 数字deFormat成本地需要的样式，SG/MY/BR 保留两位小数点，其他取整
     *
     * @param str 数字.
     * @return String.
     */
    public static String formatNumberWithDecimal(String str) {
        String country_code = SessionUtil.getCountryCode();
        try {
            // SG, MY and BR keep up to two fraction digits, rounded half-even, with BR using
            // German separators. VN, ID and every other country cast to long, which drops the
            // fraction toward zero. For example, "1234.567" gives "1,234.57" in SG, "1.234,57" in
            // BR, "1.234" in VN and "1,234" in TW.
            if ("SG".equals(country_code)
                    || "MY".equals(country_code)
                    || "BR".equals(country_code)) {
                Locale loc = Locale.CHINA;
                //巴西 . 替换 ,
                if ("BR".equals(country_code)) {
                    loc = Locale.GERMAN;
                }
                double num = Double.parseDouble(str);
                NumberFormat nf = NumberFormat.getInstance(loc);
                nf.setMaximumFractionDigits(2);
                str = nf.format(num);
            } else if ("VN".equals(country_code) || "ID".equals(country_code)) {
                long num = (long) (Double.parseDouble(str));
                str = NumberFormat.getInstance(Locale.GERMAN).format(num);
            } else {
                long num = (long) (Double.parseDouble(str));
                str = NumberFormat.getInstance(Locale.CHINA).format(num);
            }
        } catch (NumberFormatException e) {
            LegacyLog.error("StringUtil: formatNumberWithDecimal error: " + str);
        }
        return StringUtil.trimTrailingZeros(str);
    }

    /**
     * 多颜色文本拼接
     *
     * @param coin_show_percent 百分比
     * @param color             返回颜色 数组 0:前,1:后
     */
    public static CharSequence formatStyledValue(long coin_show_percent, int[] color) {

        // accentColor keeps this default only when the label is not two words and the session is
        // not Chinese.
        int accentColor = ResourceHelper.getColor(ChatConfig.COLOR_DEFAULT);
        int format_default = ChatStrings.DEFAULT_FORMAT;
        int format_cn = ChatStrings.CHINESE_FORMAT;
        CharSequence sequence;
        // formatDiscountText receives the percent after truncation from long to int.
        String coinShowText = ResourceHelper.getString(SessionUtil.isChinese() ? format_cn : format_default,
                formatDiscountText((int) coin_show_percent));

        // Stays -1 when the text is colored by spans, so color[1] then carries -1 instead of a
        // color.
        int coinColor = -1;
        String[] coinString = coinShowText.split(" ");
        // Only a label that splits into exactly two parts on a single space is restyled. The space
        // becomes a newline, the first part gets the highlight color, and the newline plus the
        // second part get the muted color. A label with no space, or with several spaces, is
        // returned as plain text.
        if (coinString.length == 2) {
            coinShowText = coinString[0] + "\n" + coinString[1];
            ForegroundColorSpan span1 = new ForegroundColorSpan(
                    ResourceHelper.getColor(ChatConfig.COLOR_HIGHLIGHT));
            ForegroundColorSpan span2 = new ForegroundColorSpan(ResourceHelper.getColor(ChatConfig.COLOR_MUTED));
            SpannableString stylish = new SpannableString(coinShowText);
            sequence = stylish;
            stylish.setSpan(span1, 0, coinString[0].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (stylish.length() > coinString[0].length()) {
                stylish.setSpan(span2, coinString[0].length(), coinShowText.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            accentColor = ResourceHelper.getColor(ChatConfig.COLOR_ACCENT);
        } else if (SessionUtil.isChinese()) {
            coinColor = ResourceHelper.getColor(ChatConfig.COLOR_HIGHLIGHT);
            accentColor = ResourceHelper.getColor(ChatConfig.COLOR_ACCENT);
            sequence = coinShowText;
        } else {
            coinColor = ResourceHelper.getColor(ChatConfig.COLOR_MUTED);
            sequence = coinShowText;
        }
        // color needs at least two slots: index 0 receives the accent color, and index 1 the text
        // color or -1.
        color[0] = accentColor;
        color[1] = coinColor;
        return sequence;
    }

    /**
     * 格式化数字为按照数量级显示xxx.xXXX 且符合本地化规则
     *
     * @param str     数字
     * @param decimal 小数位数
     */
    public static String formatCompactAmount(String str, int decimal) {
        // Only non-empty strings of ASCII digits are compacted. A sign or a decimal point, as in
        // "5000.0", goes straight to the final formatNumberWithDecimal. A digit string beyond the
        // long range makes Long.valueOf throw, and nothing here catches it.
        if (!TextUtils.isEmpty(str) && StringUtil.isNumeric(str)) {
            String country_code = SessionUtil.getCountryCode();
            // Country codes not listed below, such as HK, BR and IN, skip compacting.
            if ("SG".equals(country_code)) {
                str = formatCompactValue(Long.valueOf(str), decimal, "k", "m", "b");
            } else if ("ID".equals(country_code)) {
                str = formatCompactValue(Long.valueOf(str), decimal, "rb", "juta", "miliar");
            } else if ("MY".equals(country_code)) {
                str = formatCompactValue(Long.valueOf(str), decimal, "k", "m", "b");
            } else if ("TW".equals(country_code)) {
                str = formatCompactValue(Long.valueOf(str), decimal, "k", "m", "b");
            } else if ("TH".equals(country_code)) {
                // TH and VN compact only below one billion. Larger values are fully formatted here
                // and then pass through formatNumberWithDecimal again. There the grouped string
                // fails to parse and is returned as it is, apart from trimming.
                if (Long.valueOf(str) < 1000000000) {
                    str = formatCompactValue(Long.valueOf(str), decimal, "พัน", "ล้าน", "b");
                } else {
                    str = formatNumberWithDecimal(str);
                }
            } else if ("VN".equals(country_code)) {
                if (Long.valueOf(str) < 1000000000) {
                    str = formatCompactValue(Long.valueOf(str), decimal, "k", "tr", "b");
                } else {
                    str = formatNumberWithDecimal(str);
                }
            } else if ("PH".equals(country_code)) {
                str = formatCompactValue(Long.valueOf(str), decimal, "k", "mil", "b");
            } else if ("IR".equals(country_code)) {
                str = formatNumberWithDecimal(str);
            } else if ("MM".equals(country_code)) {
                str = formatNumberWithDecimal(str);
            }
        }
        // Runs on every path, including compacted text such as "1.3k". That text fails
        // parseDouble, is logged and comes back unchanged, since it ends in a letter and has no
        // trailing zeros to trim.
        return formatNumberWithDecimal(str);
    }

    /**
     * 格式化货币
     */
    public static String formatCurrencyAmount(String str) {
        // Empty or null input gives "" with no symbol. Otherwise the symbol precedes the value
        // compacted to one fraction digit; for example, "1250" in SG gives "$1.3k".
        return !TextUtils.isEmpty(str) ? getCurrencySymbol() + formatCompactAmount(str, 1) : "";
    }

    public static boolean isNumeric(String str) {
        if (str == null || "".equals(str)) {
            return false;
        } else {
            // The pattern accepts only ASCII digits, with no sign, point or space. It would also
            // match "", but the empty case has already returned false.
            Pattern pattern = Pattern.compile("[0-9]*");
            Matcher isNum = pattern.matcher(str);
            return !(!isNum.matches());
        }
    }

    /**
     * decimal is the value and level is the number of fraction digits. With level 1, as
     * formatCurrencyAmount passes, ten_power is 10 in the thousand branch, which keeps two digits
     * of the remainder for formatScaledValue to round. For example, 1250 gives whole part 1 and
     * remainder 250/10 = 25, which becomes "1.3" plus the thousand suffix. Negative values match
     * no branch and give "".
     */
    private static String formatCompactValue(long decimal, int level, String suffix_thouand, String suffix_million, String suffix_billion) {
        String result_str = "";
        if (decimal >= 0 && decimal < 1e3) {
            result_str = String.valueOf(decimal);
        } else if (decimal >= 1e3 && decimal < 1e6) {
            int ten_power = (int) Math.pow(10, 3 - level - 1);
            result_str = formatScaledValue(decimal / 1000, (decimal % 1000) / ten_power);
            // Rounding can carry the value up to 1000. For example, 999960 gives 999 and 96, which
            // round to 1000.0 and trim to "1000", so the result is shown as "1" plus the million
            // suffix.
            if (result_str.equals("1000")) {
                result_str = "1" + suffix_million;
            } else {
                result_str = result_str + suffix_thouand;
            }
        } else if (decimal >= 1e6 && decimal < 1e9) {
            int ten_power = (int) Math.pow(10, 6 - level - 1);
            result_str = formatScaledValue(decimal / 1000000, (decimal % 1000000) / ten_power);
            if (result_str.equals("1000")) {
                result_str = "1" + suffix_billion;
            } else {
                result_str = result_str + suffix_million;
            }
        } else if (decimal >= 1e9) {
            int ten_power = (int) Math.pow(10, 9 - level - 1);
            result_str = formatScaledValue(decimal / 1000000000, (decimal % 1000000000) / ten_power);
            result_str = result_str + suffix_billion;
        }
        return result_str;
    }

    /**
     * 拼接整数与小数部分，四舍五入保留一位小数
     *
     * @param decimal:整数
     * @param decimalpart:小数
     */
    private static String formatScaledValue(long decimal, long decimalpart) {
        String decimalpartStr = String.valueOf(decimalpart);
        // A remainder below 10 is padded so its digits stay in the hundredths place: (1, 5) reads
        // as 1.05, not 1.5.
        if (decimalpart < 10) {
            decimalpartStr = "0" + decimalpartStr;
        }

        // The appended 1 moves a value ending in 5 off the half point. As a double, 1.15 lies just
        // below 1.15, so new BigDecimal would round it to 1.1, while 1.151 rounds to 1.2.
        String value_str = String.valueOf(decimal) + "." + decimalpartStr + "1";
        double value = 0;
        if (!TextUtils.isEmpty(value_str) && (StringUtil.isNumeric(value_str) || value_str.indexOf('.') != -1)) {
            value = Double.valueOf(value_str);
            value = new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
        // String.valueOf gives a dot decimal, which toLocaleDecimalSeparator turns into a comma
        // for ID, VN and BR before trimming; "10.0" ends as "10".
        String value_res = String.valueOf(value);
        return StringUtil.trimTrailingZeros(toLocaleDecimalSeparator(value_res));
    }

    //国家+货币符号
    public static String getCurrencySymbol() {
        // Unknown or missing country codes give an empty symbol.
        String symbol = "";
        String country_code = SessionUtil.getCountryCode();
        if ("SG".equals(country_code)) {
            symbol = "$";
        } else if ("ID".equals(country_code)) {
            symbol = "Rp";
        } else if ("MY".equals(country_code)) {
            symbol = "RM";
        } else if ("TW".equals(country_code)) {
            symbol = "$";
        } else if ("TH".equals(country_code)) {
            symbol = "฿";
        } else if ("VN".equals(country_code)) {
            symbol = "₫";
        } else if ("PH".equals(country_code)) {
            symbol = "₱";
        } else if ("IR".equals(country_code)) {
            symbol = "تومان";
        } else if ("MM".equals(country_code)) {
            symbol = "Ks";
        } else if ("HK".equals(country_code)) {
            symbol = "$";
        } else if ("BR".equals(country_code)) {
            symbol = "R$";
        } else if ("IN".equals(country_code)) {
            symbol = "₹";
        }
        return symbol;
    }

    /**
     * 折扣百分比
     */
    public static String formatDiscountRate(int discountPercent) {
        // The discount is shown in tenths of the remaining price. 20 off gives 80 and "8", while
        // 15 off gives 85 and formatRatio's "8.5". Any exception leaves the result at "0".
        int discount = 100 - discountPercent;
        String result = "0";
        try {
            if (discount % 10 == 0) {
                //折扣显示 取整
                result = String.valueOf(discount / 10);
            } else {
                result = StringUtil.formatRatio(discount, 10);
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 返券百分比
     */
    public static String formatDiscountText(int discountPercent) {
        // Chinese sessions get the tenths form and others the plain percent. For example, 15 gives
        // "8.5" or "15".
        return SessionUtil.isChinese() ? formatDiscountRate(discountPercent)
                : discountPercent + "";
    }

    /**
     * Unparsable text is logged and read as 0. A null argument makes Double.parseDouble throw
     * NullPointerException, which is not caught.
     */
    public static double parseDoubleSafe(String num) {
        double longDouble;
        try {
            longDouble = Double.parseDouble(num);// 判断是否为数字
        } catch (NumberFormatException e) {
            longDouble = 0;
            AppLog.error(e, "CRM TransformUtil getLong error");
        }
        return longDouble;
    }

    private static final String DOT_SPLITTER = ".";
    private static final String SINGLE_COMMA_SPLITTER = ",";

    /**
     * String.replace swaps every dot for a comma in ID, VN and BR, matching the German-style
     * separators those countries get elsewhere. Empty text, or text without a dot, is returned as
     * given.
     */
    private static String toLocaleDecimalSeparator(String origin) {
        if (!TextUtils.isEmpty(origin) && origin.contains(DOT_SPLITTER)) {
            String country_code = SessionUtil.getCountryCode();
            if ("ID".equals(country_code) || "VN".equals(country_code) || "BR".equals(country_code)) {
                return origin.replace(DOT_SPLITTER, SINGLE_COMMA_SPLITTER);
            }
        }
        return origin;
    }

}
