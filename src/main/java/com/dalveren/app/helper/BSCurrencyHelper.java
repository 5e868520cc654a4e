package com.dalveren.app.helper;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.control.KeyboardHelper;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.ui.common.MoneyLimits;
import com.dalveren.co.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;

public class BSCurrencyHelper {

    private static final String CURRENCY_COP = "COP";
    private static final String CURRENCY_INR = "INR";
    private static final String CURRENCY_IRR = "IRR";

    private static final HashMap<String, String> countryCurrencies = new HashMap<String,String>(){{
        put("ID", "IDR");
        put("SG", "SGD");
        put("PH", "PHP");
        put("TW", "TWD");
        put("VN", "VND");
        put("MY", "MYR");
        put("TH", "THB");
        put("BR", "BRL");
        put("MX", "MXN");
        put("CO", "COP");
        put("CL", "CLP");
        put("IR", "IRR");
        put("HK", "HKD");
        put("MM", "MMK");
        put("PL", "PLN");
        put("ES", "EUR");
        put("FR", "EUR");
        put("IN", "INR");
    }};

    private static HashMap<String, CurrencyFormat> currencyFormats = new HashMap<String,CurrencyFormat>(){{

        put("THB", new CurrencyFormat("฿", false, '.', ','));
        put("MYR", new CurrencyFormat("RM", true, '.', ','));
        put("PHP", new CurrencyFormat("₱", false, '.', ','));
        put("IDR", new CurrencyFormat("Rp", false, ',', '.'));
        put("SGD", new CurrencyFormat("$", true, '.', ','));
        put("VND", new CurrencyFormat("₫", false, ',', '.'));
        put("TWD", new CurrencyFormat("$", false, '.', ','));
        put("IRR", new CurrencyFormat("تومان", false, '.', ','));
        put("HKD", new CurrencyFormat("$", false, '.', ','));
        put("MMK", new CurrencyFormat("Ks", false, '.', ','));
        put("BRL", new CurrencyFormat("R$", true, ',', '.'));
        put("MXN", new CurrencyFormat("MX$", true, '.', ','));
        put("COP", new CurrencyFormat("COP", false, ',', '.'));
        put("CLP", new CurrencyFormat("CLP", false, ',', '.'));
        put("PLN", new CurrencyFormat("zł", true, ',', ' ', true));
        put("EUES", new CurrencyFormat("€", true, ',', '.', true));
        put("EUFR", new CurrencyFormat("€", true, ',', ' ', true));
        put("INR", new CurrencyFormat("₹", false, '.', ','));
        put("EUR", new CurrencyFormat("€", true, ',', ' ', true));
    }};

    // THB with decimals enabled
    private static HashMap<String, CurrencyFormat> alternateCurrencyFormats = new HashMap<String,CurrencyFormat>(){{
        put("THB", new CurrencyFormat("฿", true, '.', ','));
    }};

    public static void addCurrencyTextWatcher(
        final EditText editText,
        final SettingConfigStore settingConfigStore
    ) {
        editText.addTextChangedListener(new TextWatcher(){

            private boolean wasEmpty = false;
            private String lastText = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                wasEmpty = TextUtils.isEmpty(s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int currentTextLength = editText.getText().length();
                if (currentTextLength == 0) {
                    // Do not edit things if there is nothing
                    return;
                }

                if (lastText != null && lastText.equals(s.toString())) {
                    // Skip the text this watcher has set itself
                    return;
                }

                // Remove this listener since we are going to change the
                // text within it
                editText.removeTextChangedListener(this);

                boolean needPrefill;
                // if we wanted prefill and this is the first number
                needPrefill = wasEmpty &&
                        s.length() == 1
                    &&
                        settingConfigStore.getPrefillPrice();

                int previousSelection = editText.getSelectionStart();
                int previousLength = currentTextLength;
                int previousZeroes = BSCurrencyHelper.getTrailingZeroDigits(s.toString());

                // Parse the current string
                Long parsedValue =
                    BSCurrencyHelper.parseAmountToLong(
                        s.toString(),
                        CURRENCY_COP
                    );
                if (needPrefill)
                {
                    if (parsedValue != null)
                    {
                        // Prefill three zeroes after the first digit
                        parsedValue *= 1000;
                    }
                }

                if (parsedValue != null) {
                    String formattedText =
                        BSCurrencyHelper.formatLongAmount(
                            parsedValue,
                            CURRENCY_COP,
                            false,
                            false
                        )
                    ;

                    // Form the decimal separator, for later use.
                    BSCurrencyHelper.CurrencyFormat copFormat =
                        BSCurrencyHelper.getCurrencyFormat(CURRENCY_COP);
                    String decimalSeparator = String.valueOf(
                        copFormat
                            .getFormat(true)
                            .getDecimalFormatSymbols()
                            .getDecimalSeparator()
                    );

                    if (
                        s.toString().endsWith(decimalSeparator)
                    ||
                        (
                            copFormat.symbolAfter
                            &&
                            s.toString().endsWith(
                                decimalSeparator +
                                    copFormat.symbol
                            )
                        )
                    ) {
                        // The user has (just) typed a decimal separator
                        // if (and only if) it has a decimal part,
                        // just append it again
                        if (copFormat.hasDecimals)
                        {
                            formattedText =
                                formattedText +
                                decimalSeparator;
                        }
                    }

                    // Restore the trailing zeroes typed by the user
                    if (previousZeroes == 1)
                    {
                        if (formattedText.contains(decimalSeparator))
                        {
                            int decimalsLength = formattedText.length() -
                                formattedText.indexOf(decimalSeparator) - 1;

                            if (decimalsLength < 2)
                            {
                                formattedText =
                                    formattedText +
                                    '0';
                            }

                        }
                        else
                        {
                            formattedText =
                                formattedText +
                                decimalSeparator +
                                '0';
                        }
                    }
                    else if (previousZeroes == 2)
                    {
                        if (formattedText.contains(decimalSeparator))
                        {
                            int decimalsLength = formattedText.length() -
                                formattedText.indexOf(decimalSeparator) - 1;

                            if (decimalsLength < 1)
                            {
                                formattedText =
                                    formattedText +
                                    '0' +
                                    '0';

                            }
                            else if (decimalsLength < 2)
                            {
                                formattedText =
                                    formattedText +
                                    '0';

                            }
                        }
                        else
                        {
                            formattedText =
                                formattedText +
                                decimalSeparator +
                                '0' +
                                '0';
                        }
                    }

                    editText.setText(
                        BSCurrencyHelper.applyCurrencySymbol(
                            CURRENCY_COP,
                            formattedText
                        )
                    );
                }
                else
                {
                    // Not a parseable number
                    editText.setText(s.toString());
                }

                int currentLength = editText.getText().length();
                if (
                    needPrefill
                &&
                    editText.getText().length() >= 4
                ) {
                    // Place the cursor before the three prefilled zeroes
                    if (ResourceHelper.getBoolean(R.bool.isRightToLeft))
                    {
                        editText.setSelection(1);
                    }
                    else
                    {
                        editText.setSelection(
                            editText.getText().length() -
                                4
                        );
                    }

                }
                // Shift the cursor by the change in length
                else if (
                    previousSelection +
                    (
                        currentLength
                        -
                        previousLength
                    )
                    > 0
                    &&
                    previousSelection +
                    (
                        currentLength
                        -
                        previousLength
                    )
                    <=
                    editText.getText().length()
                )
                {
                    editText.setSelection(
                        previousSelection +
                        (
                            currentLength
                            -
                            previousLength
                        )
                    );
                }
                else
                {
                    editText.setSelection(0);
                }

                // Remember the formatted text, so a later call to the
                // TextWatcher where no new text was entered does not
                // format it again
                lastText = editText.getText().toString();

                // Add this listener back again,
                // so any future formatting of the
                // value will occur.
                editText.addTextChangedListener(this);
            }
        });
    }

    public static void attachFocusFormatter(final EditText editText) {

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    try {
                        Long extractedValue = parseAmountToLong(editText.getText().toString(), CURRENCY_COP);
                        if (extractedValue != null
                                && extractedValue != 0
                                && editText.getText().toString().length() > 0
                                && editText.getSelectionEnd() != 0) {

                            String textToCopy = editText.getText().toString();
                            editText.setText("");
                            editText.append(textToCopy);
                        }
                    } catch (NumberFormatException e) {
                        // no need to reformat
                    }
                    KeyboardHelper.showKeyboard(editText);
                }
            }
        });
    }

    public static String applyCurrencySymbol(String currency, String formattedNumber) {
        CurrencyFormat currencyFormat = getCurrencyFormat(currency);
        String symbol = currencyFormat.symbol;
        boolean symbolAfter = currencyFormat.symbolAfter;
        if (symbolAfter) {
            return formattedNumber + symbol;
        } else {
            return symbol + formattedNumber;
        }
    }

    public static String formatAmount(double amount, String currency, boolean includeCurrencySymbol, int decimals) {

        return formatAmountWith(
            amount,
            currency,
            includeCurrencySymbol,
            decimals,
            getCurrencyFormat(currency)
        );
    }

    public static String formatLong(long amount, String currency, boolean includeCurrencySymbol) {
        return formatLongAmount(
            amount,
            currency,
            includeCurrencySymbol,
            true
        );
    }

    public static String formatLongAmount(
        long amount,
        String currency,
        boolean includeCurrencySymbol,
        boolean includeDecimals
    ) {
        BigDecimal amountBigDecimal = new BigDecimal(amount);

        return formatDecimal(
            amountBigDecimal,
            currency,
            includeCurrencySymbol,
            includeDecimals
        );
    }

    public static String formatDecimal(
        BigDecimal amount,
        String currency,
        boolean includeCurrencySymbol,
        boolean includeDecimals
    ) {
        return formatDecimalWith(
            amount,
            currency,
            includeCurrencySymbol,
            includeDecimals,
            getCurrencyFormat(currency)
        );
    }

    public static String formatDecimalWith(
        BigDecimal amount,
        String currency,
        boolean includeCurrencySymbol,
        boolean includeDecimals,
        CurrencyFormat existingCurrencyFormat
    ) {
        BigDecimal amountBigDecimal = amount;

        // stored amounts are scaled by MoneyLimits.maxAmount
        amountBigDecimal = amountBigDecimal.divide(
            new BigDecimal(MoneyLimits.maxAmount)
        );

        String formattedString;

        CurrencyFormat currencyFormat = existingCurrencyFormat;
        if (null == currencyFormat) {
            formattedString = currency +
                amountBigDecimal;
        }
        else
        {
            NumberFormat numberFormat;

            if (
                ! TextUtils.isEmpty(currency)
            &&
                currency.equals("IRR")
            ) {
                // IRR is formatted with the English number format
                numberFormat = NumberFormat.getNumberInstance(Locale.ENGLISH);
            }
            else if (CURRENCY_INR.equals(currency))
            {
                numberFormat = NumberFormat.getNumberInstance(new Locale("en", "IN"));
            }
            else {
                numberFormat = currencyFormat.getFormat(includeDecimals);
            }

            if (includeCurrencySymbol)
            {
                formattedString = applyCurrencySymbol(
                    currency,
                    numberFormat.format(
                        amountBigDecimal
                    )
                );
            }
            else
            {
                formattedString = numberFormat.format(
                    amountBigDecimal
                );
            }
        }

        return formattedString;
    }

    public static String formatAmountWith(
        double amount,
        String currency,
        boolean includeCurrencySymbol,
        int decimals,
        CurrencyFormat existingCurrencyFormat
    ) {
        BigDecimal amountBigDecimal = new BigDecimal(amount);

        // stored amounts are scaled by MoneyLimits.maxAmount
        amountBigDecimal = amountBigDecimal.divide(
            new BigDecimal(MoneyLimits.maxAmount)
        );

        String formattedString;

        CurrencyFormat currencyFormat = existingCurrencyFormat;
        if (null == currencyFormat) {
            formattedString = currency +
                String.valueOf(amountBigDecimal.doubleValue());
        }
        else
        {
            NumberFormat numberFormat;

            if (
                ! TextUtils.isEmpty(currency)
            &&
                currency.equals(CURRENCY_IRR)
            ) {
                // IRR is formatted with the English number format
                numberFormat = NumberFormat.getNumberInstance(Locale.ENGLISH);
            }
            else {
                numberFormat = currencyFormat.createFormat(decimals);
            }

            if (includeCurrencySymbol)
            {
                formattedString = applyCurrencySymbol(
                    currency,
                    numberFormat.format(
                        amountBigDecimal.doubleValue()
                    )
                );
            }
            else
            {
                formattedString = numberFormat.format(
                    amountBigDecimal.doubleValue()
                );
            }
        }

        return formattedString;
    }

    public static CurrencyFormat getCurrencyFormat(String currency) {
        if (currency == null || currency.isEmpty()) {
            currency = CURRENCY_COP;
        }

        CurrencyFormat format = currencyFormats.get(currency.toUpperCase());
        if (format == null) {
            format = currencyFormats.get(CURRENCY_COP.toUpperCase());
        }

        return format;
    }

    public static String getCountryCurrency(String countryCode) {
        return countryCurrencies.get(countryCode);
    }

    public static String getCurrencySymbol(String currency) {
        return getCurrencyFormat(currency).symbol;
    }

    public static Long parseAmountToLong(String value, String currency) {
        try {

            if (! TextUtils.isEmpty(value)) {

                // Strip number formatting
                value = stripCurrencyFormatting(value, currency);

                // multiply by max amount to get the long value
                BigDecimal bdValue = new BigDecimal (value);
                bdValue =  bdValue.multiply(new BigDecimal(MoneyLimits.maxAmount));
                return bdValue.longValue();

            }
            else
            {
                return null;
            }
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static String stripCurrencyFormatting(String number, String currency) {
        // strip out currency symbol and grouping separators
        String stripped = number.replace(getCurrencySymbol(currency), "");
        CurrencyFormat currencyFormat = getCurrencyFormat(currency);
        stripped = stripped.replace(String.valueOf(currencyFormat.groupingSeparator), "");

        if (currencyFormat.hasDecimals) {
            if (currencyFormat.decimalSeparator == ',') {
                // decimal separator here is ","
                // convert to "." so we can parse out the float
                stripped = stripped.replaceAll(String.valueOf(currencyFormat.decimalSeparator),
                        String.valueOf('.'));
            }
        }

        return stripped;
    }

    public static String stripCopFormatting(String number) {
        return stripCurrencyFormatting(number, CURRENCY_COP);
    }

    /**
     * Returns the number of 0s at the end of a formatted COP amount
     * that contains a decimal separator, up to 2.
     */
    public static int getTrailingZeroDigits(String formattedNumber)
    {
        CurrencyFormat copFormat = getCurrencyFormat(CURRENCY_COP);
        if (copFormat.hasDecimals)
        {
            // Strip out the currency symbol if it appears after the number
            if (copFormat.symbolAfter)
            {
                int lastCopSymbol = formattedNumber.lastIndexOf(
                    getCurrencySymbol(
                        CURRENCY_COP
                    )
                );

                if (lastCopSymbol > 0)
                {
                    formattedNumber =
                        formattedNumber.substring(
                            0,
                            lastCopSymbol
                        )
                    ;
                }
            }

            // Only continue with the processing of the number if
            // the format contains the decimal separator
            if (
                formattedNumber.contains(
                    String.valueOf(
                        copFormat.decimalSeparator
                    )
                )
            ) {
                if (formattedNumber.endsWith("00"))
                {
                    return 2;
                }
                else if (formattedNumber.endsWith("0"))
                {
                    return 1;
                }
                else
                {
                    return 0;
                }
            }
            else
            {
                return 0;
            }

        }
        else
        {
            return 0;
        }
    }

    /**
     * Formats a string to say 'unknown'
     * like in £??? etc
     */
    public static String formatUnknownCurrency(String currency)
    {
        String symbol = getCurrencySymbol(currency);
        return applyCurrencySymbol(currency, "???");
    }

    public static class CurrencyFormat {
        public String symbol;
        public boolean hasDecimals;
        public char decimalSeparator, groupingSeparator;
        private final boolean symbolAfter;
        private DecimalFormat cachedFormat;
        private DecimalFormat cachedWholeFormat;

        public CurrencyFormat(String symbol, boolean hasDecimals, char decimalSeparator, char groupingSeparator) {
            this(symbol, hasDecimals, decimalSeparator, groupingSeparator, false);
        }

        public CurrencyFormat(String symbol, boolean hasDecimals, char decimalSeparator, char groupingSeparator, boolean symbolAfter) {
            this.symbol = symbol;
            this.hasDecimals = hasDecimals;
            this.decimalSeparator = decimalSeparator;
            this.groupingSeparator = groupingSeparator;
            this.symbolAfter = symbolAfter;
        }

        public synchronized DecimalFormat createFormat(int decimalPlaces) {
            DecimalFormatSymbols cursym = new DecimalFormatSymbols();
            cursym.setDecimalSeparator(decimalSeparator);
            cursym.setGroupingSeparator(groupingSeparator);
            cursym.setMonetaryDecimalSeparator(decimalSeparator);

            DecimalFormat retVal = new DecimalFormat();
            if (decimalPlaces >= 0)
            {
                retVal.setMaximumFractionDigits(decimalPlaces);
                retVal.setMinimumFractionDigits(decimalPlaces);
            }
            retVal.setGroupingUsed(true);
            retVal.setGroupingSize(3);
            retVal.setRoundingMode(RoundingMode.DOWN);
            retVal.setDecimalFormatSymbols(cursym);

            return retVal;
        }

        public synchronized DecimalFormat getFormat(boolean includeDecimals) {

            if (includeDecimals) {

                if (cachedFormat != null) {
                    return cachedFormat;
                } else {
                    DecimalFormatSymbols cursym = new DecimalFormatSymbols();
                    cursym.setDecimalSeparator(decimalSeparator);
                    cursym.setGroupingSeparator(groupingSeparator);
                    cursym.setMonetaryDecimalSeparator(decimalSeparator);

                    DecimalFormat retVal = new DecimalFormat();
                    if (hasDecimals)
                    {
                        retVal.setMaximumFractionDigits(2);
                        retVal.setMinimumFractionDigits(2);
                    }
                    else
                    {
                        retVal.setMaximumFractionDigits(0);
                    }

                    retVal.setGroupingUsed(true);
                    retVal.setGroupingSize(3);
                    retVal.setRoundingMode(RoundingMode.DOWN);
                    retVal.setDecimalFormatSymbols(cursym);

                    cachedFormat = retVal;
                    return cachedFormat;
                }
            }
            else
            {
                if (cachedWholeFormat != null)
                {
                    return cachedWholeFormat;
                }
                else
                {
                    DecimalFormatSymbols cursym = new DecimalFormatSymbols();
                    cursym.setDecimalSeparator(decimalSeparator);
                    cursym.setGroupingSeparator(groupingSeparator);
                    cursym.setMonetaryDecimalSeparator(decimalSeparator);

                    DecimalFormat retVal = new DecimalFormat();
                    if (hasDecimals)
                    {
                        retVal.setMaximumFractionDigits(2);
                    }
                    else
                    {
                        retVal.setMaximumFractionDigits(0);
                    }
                    retVal.setGroupingUsed(true);
                    retVal.setGroupingSize(3);
                    retVal.setRoundingMode(RoundingMode.DOWN);
                    retVal.setDecimalFormatSymbols(cursym);

                    cachedWholeFormat = retVal;
                    return cachedWholeFormat;
                }
            }

        }
    }
}
