package com.dalveren.app.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Prices as the app shows them. The server sends amounts in units of 1/100000 of the currency;
 * this market's currency (COP) shows whole pesos with "." between thousands: 1234500000 → "$12.345".
 */
public final class PriceFormatter {
    public static final long PRICE_UNIT = 100000L;
    private static final String DEFAULT_CURRENCY = "COP";

    private PriceFormatter() {
    }

    private static String symbol(String currency) {
        if (currency == null || currency.isEmpty() || DEFAULT_CURRENCY.equals(currency) || "USD".equals(currency)) {
            return "$";
        }
        return currency + " ";
    }

    /** Whole currency units with "." grouping, without a symbol. */
    static String group(long units) {
        String digits = Long.toString(Math.abs(units));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && (digits.length() - i) % 3 == 0) {
                sb.append('.');
            }
            sb.append(digits.charAt(i));
        }
        return (units < 0 ? "-" : "") + sb;
    }

    private static long toUnits(long amount) {
        return new BigDecimal(amount).divide(BigDecimal.valueOf(PRICE_UNIT), 0, RoundingMode.HALF_UP).longValue();
    }

    public static String format(long amount) {
        return format(amount, DEFAULT_CURRENCY);
    }

    public static String format(long amount, String currency) {
        long units = toUnits(amount);
        return (units < 0 ? "-" : "") + symbol(currency) + group(Math.abs(units));
    }

    public static String formatPrice(long amount) {
        return format(amount);
    }

    public static String formatPrice(long amount, String currency) {
        return format(amount, currency);
    }

    /** The unique code of a bank transfer, as its own whole amount ("$123"). */
    public static String formatUniqueCode(long code) {
        return symbol(DEFAULT_CURRENCY) + group(code);
    }

    /** Keeps "." grouping in a price field while the user types. */
    public static void setupPriceInput(final EditText input) {
        input.addTextChangedListener(new TextWatcher() {
            private boolean editing;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (editing) {
                    return;
                }
                String digits = s.toString().replaceAll("[^0-9]", "");
                String grouped = digits.isEmpty() ? "" : group(Long.parseLong(digits.length() > 18 ? digits.substring(0, 18) : digits));
                if (!grouped.contentEquals(s)) {
                    editing = true;
                    s.replace(0, s.length(), grouped);
                    editing = false;
                }
            }
        });
    }
}
