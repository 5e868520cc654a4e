/*
 * Lets the user type an offer price after a fixed currency symbol, keeps the text formatted while
 * they type, and shows how far the price is below the original as a percentage. A subclass binds
 * the views and colours and then calls setupInputs, which installs the focus listener and the
 * formatting watcher. bindPrice must follow to store the original price and currency. Each edit
 * runs the watcher's afterTextChanged, which rewrites the text while detached, moves the cursor
 * and schedules the discount update 200 ms later; beforeTextChanged cancels any pending update, so
 * only the last of several rapid edits recomputes it. getPrice turns the shown text back into a
 * long.
 */
package com.dalveren.app.ui.dialog;

import com.amulyakhare.textie.Textie;
import com.amulyakhare.textie.Format;
import com.amulyakhare.textie.TextItem;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.control.KeyboardHelper;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.helper.BSCurrencyHelper;
import com.dalveren.app.ui.common.MoneyLimits;
import com.dalveren.app.util.PriceFormatter;
import com.dalveren.co.R;

import java.math.BigDecimal;

public class OfferPriceInputView extends RelativeLayout {

  TextView originPriceTitle;
  MaterialEditText priceInput;
  TextView discountIndicator;
  int primaryTextColor;
  int secondaryTextColor;

  private String currency;
  private long originalPrice;

  public OfferPriceInputView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * The prefix is taken from currency once, when setupInputs runs, so a currency set later by
   * bindPrice does not change it.
   */
  private void setupPriceFormatting() {
    SettingConfigStore settingConfigStore = ShopeeApplication.get().getComponent().settingConfigStore();
    priceInput.addTextChangedListener(new TextWatcher() {

      private boolean textIsPrefix = false;
      private String lastText = "";
      // Text and cursor from just before the edit, used to tell whether a backspace removed a
      // separator.
      private String beforeText = null;
      private int beforeSelection = 0;
      private final String prefix = BSCurrencyHelper.getCurrencySymbol(currency);
      private final Handler handler = new Handler(Looper.getMainLooper());
      private final Runnable discountUpdater = new Runnable() {
        @Override
        public void run() {
          // A bare symbol means no amount has been typed yet, so a dash replaces the percentage.
          if (priceInput.getText().toString().equals(prefix)) {
            showDiscount("-");
            return;
          }
          long price = getPrice();
          if (price <= originalPrice && originalPrice > 0) {
            // Example: originalPrice 10000 and price 8500 give (1500 / 10000) * 100 = 15.0, shown
            // as "15.0". A price above the original, or an original of 0, hides the indicator
            // instead.
            float discount = (((float) (originalPrice - price)) / originalPrice) * 100;
            showDiscount(String.format("%.1f", discount));
          } else {
            discountIndicator.setVisibility(GONE);
          }
        }
      };

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        textIsPrefix = prefix.contentEquals(s);
        beforeText = String.valueOf(s);
        beforeSelection = priceInput.getSelectionStart();
        // This handler only ever carries discountUpdater, so this cancels the pending update and
        // debounces it.
        handler.removeCallbacksAndMessages(null);
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        final int requiredLength = prefix.length() + 1;
        int curLength = priceInput.getText().length();
        // Never let the currency symbol be removed
        if (curLength <= prefix.length() && priceInput.isEnabled()) {
          // The listener is detached while writing so that setText does not re-enter this method.
          // A disabled input is left alone, which lets setEditable(false) keep it empty.
          priceInput.removeTextChangedListener(this);
          priceInput.setText(prefix);
          priceInput.setSelection(prefix.length());
          priceInput.addTextChangedListener(this);
          lastText = prefix;

          handler.postDelayed(discountUpdater, 200);
          return;
        }
        // Skips text identical to what this watcher last wrote.
        if (lastText != null && lastText.equals(s.toString())) {
          return;
        }
        // Detached for the rest of the method so the setText calls below do not re-enter it; it is
        // added back at the end.
        priceInput.removeTextChangedListener(this);
        BSCurrencyHelper.CurrencyFormat currencyFormat =
            BSCurrencyHelper.getCurrencyFormat(currency);
        int priceInputSelection = priceInput.getSelectionStart();
        String curText = s.toString();

        // A deleted grouping separator also removes the character before it
        if (priceInputSelection > prefix.length()
            && priceInputSelection <= beforeSelection
            && beforeText.charAt(beforeSelection - 1) == currencyFormat.groupingSeparator) {
          // Example with a one-character prefix and a comma as grouping separator: prefix+"1,234"
          // with the cursor after the comma becomes prefix+"1234" after a backspace, with the
          // cursor at 2. The "1" is also removed, leaving prefix+"234". curLength and the cursor
          // each drop by one so that the cursor shift computed later stays right.
          StringBuilder builder = new StringBuilder(curText);
          builder.deleteCharAt(priceInputSelection - 1);
          --curLength;
          --priceInputSelection;
          curText = builder.toString();
        }

        // A deleted decimal separator is kept and the digit before it is removed instead
        if (priceInputSelection > prefix.length()
            && priceInputSelection < curText.length()
            && priceInputSelection <= beforeSelection
            && beforeText.charAt(beforeSelection - 1) == currencyFormat.decimalSeparator) {
          // Example with a one-character prefix: a backspace after the "." in prefix+"1.50" gives
          // prefix+"150" with the cursor at 2. The "." is put back at 2 and the "1" before it is
          // removed, giving prefix+".50", and the cursor moves back to just after the prefix.
          StringBuilder builder = new StringBuilder(curText);
          builder.insert(priceInputSelection, currencyFormat.decimalSeparator);

          builder.deleteCharAt(priceInputSelection - 1);
          curText = builder.toString();

          if (priceInputSelection == prefix.length() + 1) {
            priceInputSelection = prefix.length();
          }
        }
        // Prefill applies only when the text was exactly the symbol, one character was typed after
        // it, and the setting is on. The parsed value is then multiplied by 1000.
        boolean preFill =
            textIsPrefix && curText.length() == requiredLength && settingConfigStore.getPrefillPrice();

        // Counted on the typed text, before formatting, and used below to re-append zeros after
        // the decimal separator.
        int trailingZeroDigits = BSCurrencyHelper.getTrailingZeroDigits(curText);
        Long curValue = BSCurrencyHelper.parseAmountToLong(curText, currency);

        if (preFill && curValue != null) {
          curValue = curValue * 1000;
        }

        if (curValue != null) {
          String formatText =
              BSCurrencyHelper.formatLongAmount(curValue, currency, true, false);
          String decimalSeparator =
              String.valueOf(
                  currencyFormat
                      .getFormat(true)
                      .getDecimalFormatSymbols()
                      .getDecimalSeparator());

          // Keeps a separator the user has just typed, when the currency has decimals.
          if (curText.endsWith(decimalSeparator) && currencyFormat.hasDecimals) {
            formatText += decimalSeparator;
          }

          // Pads the text to match the zeros typed. With "." as separator and one trailing zero,
          // "1.5" becomes "1.50" and "1" becomes "1.0". With two trailing zeros, "1" and "1."
          // become "1.00", and "1.5" becomes "1.50".
          if (trailingZeroDigits == 1) {
            if (formatText.contains(decimalSeparator)) {
              if (formatText.length() - formatText.indexOf(decimalSeparator) - 1 < 2) {
                formatText += "0";
              }
            } else {
              formatText += decimalSeparator + "0";
            }
          } else if (trailingZeroDigits == 2) {
            if (formatText.contains(decimalSeparator)) {
              int afterDecimal = formatText.length() - formatText.indexOf(decimalSeparator) - 1;
              if (afterDecimal < 1) {
                formatText += "00";
              } else if (afterDecimal < 2) {
                formatText += "0";
              }
            } else {
              formatText += decimalSeparator + "00";
            }
          }
          priceInput.setText(formatText);
        } else {
          // Text that does not parse is kept as typed, after the separator adjustments above.
          priceInput.setText(curText);
        }

        int newLength = priceInput.getText().length();
        // After a prefill, the cursor goes right after the first digit in right-to-left layouts
        // and four characters before the end otherwise.
        if (preFill && priceInput.getText().length() >= requiredLength + 3) {
          if (ResourceHelper.getBoolean(R.bool.isRightToLeft)) {
            priceInput.setSelection(prefix.length() + 1);
          } else {
            priceInput.setSelection(priceInput.getText().length() - 4);
          }
        } else {
          // Shifts the old cursor by the change in length: cursor 3 with text growing from 4 to 5
          // characters gives 4. The shifted cursor is used only if it lies after the prefix,
          // within the text, and not right after a lone "0" that follows the prefix; otherwise the
          // cursor goes to the end.
          int newSelection = priceInputSelection + (newLength - curLength);
          if (newSelection > prefix.length()
              && newSelection <= priceInput.getText().length()
              && (newSelection > prefix.length() + 1
              || priceInput.getText().charAt(newSelection - 1) != '0')) {
            priceInput.setSelection(newSelection);
          } else {
            priceInput.setSelection(priceInput.getText().length());
          }
        }

        lastText = priceInput.getText().toString();
        priceInput.addTextChangedListener(this);
        handler.postDelayed(discountUpdater, 200);
      }
    });
  }

  private void showDiscount(String discount) {
    if (discount.equals("0.0")) {
      discount = "0";
    } else if (discount.equals("100.0")) {
      discount = "100";
    }

    discountIndicator.setVisibility(VISIBLE);

    // Builds the number in primaryTextColor followed by the percent indicator string in
    // secondaryTextColor; both colours are set by the subclass.
    Textie ft = Textie.with(getContext());

    TextItem.Builder discountContent = ft.append();
    discountContent.value(discount);
    Format<TextItem.Builder> discountContentConfig =
        discountContent.format();
    discountContentConfig.textColor(primaryTextColor);
    discountContentConfig.done().add();

    TextItem.Builder percentageIndicator = ft.append();
    percentageIndicator.value(ResourceHelper.getString(R.string.sp_offer_discount_percentage_indicator));
    Format<TextItem.Builder> percentageIndicatorConfig =
        percentageIndicator.format();
    percentageIndicatorConfig.textColor(secondaryTextColor);
    percentageIndicatorConfig.done().add();

    ft.into(discountIndicator);
  }

  void setupInputs() {
    PriceFormatter.setupPriceInput(priceInput);
    priceInput.setOnFocusChangeListener(new OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        // Focusing an empty input inserts the currency symbol, and that text also passes through
        // the formatting watcher.
        if (hasFocus && priceInput.getText().toString().isEmpty()) {
          priceInput.setText(BSCurrencyHelper.getCurrencySymbol(currency));
          KeyboardHelper.showKeyboard(priceInput);
        }
      }
    });
    setupPriceFormatting();
  }

  public void bindPrice(long originalPrice, String currency, Long offerPrice) {
    this.originalPrice = originalPrice;
    this.currency = currency;

    // A null offerPrice leaves the input as it is. Setting the text runs the formatting watcher
    // installed by setupInputs.
    if (offerPrice != null) {
      priceInput.setText(
          BSCurrencyHelper.formatLong(
              offerPrice,
              currency,
              true));
    }
    originPriceTitle.setText(
        ResourceHelper.getFormattedString(
            R.string.sp_offer_price_origin, PriceFormatter.formatPrice(originalPrice, currency)));
  }

  public long getOriginalPrice() {
    return originalPrice;
  }

  public long getPrice() {
    // A disabled input means the original price stands, so it is returned without reading the
    // text.
    if (!priceInput.isEnabled()) {
      return originalPrice;
    }

    String priceString = priceInput.getText().toString();
    priceString = BSCurrencyHelper.stripCopFormatting(priceString);
    try {
      // Empty text or a lone "." reads as 0. Other text that cannot be parsed throws inside
      // BigDecimal, is logged and returns 0. The value is multiplied by
      // MoneyLimits.maxAmountDecimal, and longValue() drops any fraction.
      priceString = TextUtils.isEmpty(priceString) || priceString.equals(".") ? "0" : priceString;
      return new BigDecimal(priceString)
          .multiply(MoneyLimits.maxAmountDecimal)
          .longValue();
    } catch (Exception e) {
      Logger2.d(e);
      return 0;
    }
  }

  public void setEditable(boolean editable) {
    // Disabling before clearing matters: the watcher restores the symbol only on an enabled input,
    // so the cleared text stays empty and the hint shows instead.
    priceInput.setEnabled(editable);

    if (!editable) {
      priceInput.setText("");
      priceInput.setHint(BSCurrencyHelper.getCurrencySymbol(currency) + "-");
      showDiscount("-");
    } else {
      priceInput.setHint(
          BSCurrencyHelper.formatLong(
              originalPrice,
              currency,
              true));
      showDiscount("0");
    }
  }
}
