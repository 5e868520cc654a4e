/*
 * Shows a price section made of an optional header, a title, a price input and a background
 * colour, and reads the typed amount back as a long. A subclass fills the view fields once its
 * layout is inflated, and refreshPrice must run only after that, since it uses titleView and
 * priceInput. setPrice and setCurrency only store values. refreshPrice reads them to write the
 * title, so values set after it has run do not show until it runs again.
 */
package com.dalveren.app.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.helper.BSCurrencyHelper;
import com.dalveren.app.ui.common.MoneyLimits;
import com.dalveren.app.util.PriceFormatter;

import java.math.BigDecimal;

public class BasePriceSectionView extends RelativeLayout {

  RelativeLayout priceSection;
  TextView headTitle;
  TextView titleView;
  MaterialEditText priceInput;

  private long price;
  private String currency;

  public BasePriceSectionView(Context context) {
    super(context);
  }

  void refreshPrice() {
    titleView.setText(PriceFormatter.formatPrice(price, currency));

    PriceFormatter.setupPriceInput(priceInput);
    BSCurrencyHelper.attachFocusFormatter(priceInput);
  }

  public void bindWithSettings(
          String header, String price, long minRequiredOrderAmount, int color) {
    bindContent(header, price, minRequiredOrderAmount, color);
    BSCurrencyHelper.addCurrencyTextWatcher(
            priceInput, ShopeeApplication.get().getComponent().settingConfigStore());
  }

  public void bindContent(
      String header, String price, long minRequiredOrderAmount, int color) {
    if (TextUtils.isEmpty(header)) {
      headTitle.setVisibility(GONE);
    } else {
      headTitle.setVisibility(VISIBLE);
      headTitle.setText(header);
    }
    // The input gets minRequiredOrderAmount formatted for the fixed "COP" code, not for the stored
    // currency field.
    priceInput.setText(
        BSCurrencyHelper.formatLong(
            minRequiredOrderAmount,
            "COP",
            true));
    // Overwrites the title that refreshPrice wrote from the stored price.
    titleView.setText(price);
    priceSection.setBackgroundColor(ResourceHelper.getColor(color));
  }

  public long getPrice() {
    String priceString = priceInput.getText().toString();
    priceString = BSCurrencyHelper.stripCopFormatting(priceString);
    try {
      // Empty text or a lone "." becomes "0". Any other text that cannot be parsed makes
      // BigDecimal throw, which is logged and returns 0. The parsed value is multiplied by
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

  public void setCurrency(String currency) {
    this.currency = currency;
  }

  public void setPrice(long price) {
    this.price = price;
  }
}
