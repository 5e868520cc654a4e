/*
 * Edits an integer quantity with plus and minus buttons, bounded by a stock count set through
 * setStock. setupListeners wires the buttons, focus and typing, and must run after the view fields
 * are bound; setStock then sets maxQuantity, the title and a range filter. Each change of text
 * parses the number and calls updateButtonStates, which notifies the listener and makes plus
 * clickable only below maxQuantity and minus only above 1. getQuantity checks the text and returns
 * the number or a negative code.
 */
package com.dalveren.app.ui.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.co.R;

public class QuantityInputView extends RelativeLayout {

  ImageView minusButton;
  ImageView plusButton;
  TextView quantityTitle;
  MaterialEditText quantityInput;
  View wholesaleHint;

  String zeroQuantityError;
  String exceedStockError;

  private int maxQuantity;
  private QuantityChangeListener changeListener;

  public QuantityInputView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Notifies the listener and updates plus/minus button clickability based on current quantity
   */
  private void updateButtonStates(int quantity) {
    if (changeListener != null) {
      changeListener.onQuantityChanged(quantity);
    }
    plusButton.setClickable(quantity < maxQuantity);
    minusButton.setClickable(quantity > 1);
  }

  public void hideWholesaleHint() {
    wholesaleHint.setVisibility(GONE);
  }

  void setupListeners() {
    // Uses maxQuantity at setup time, which is 0 unless setStock has already run; setStock
    // overwrites this title.
    quantityTitle.setText(
        ResourceHelper.getFormattedString(R.string.sp_offer_quantity_stock, maxQuantity));

    plusButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        String val = quantityInput.getText().toString();
        // Empty or non-numeric text resets to 1.
        if (val.isEmpty()) {
          quantityInput.setText("1");
        } else {
          try {
            int q = Integer.parseInt(val);
            ++q;
            // Values past stock are clamped to maxQuantity with a toast. The listener then
            // receives maxQuantity, so plus becomes unclickable.
            if (q > maxQuantity) {
              quantityInput.setText(String.valueOf(maxQuantity));
              q = maxQuantity;
              ToastManager.getInstance().showToast(exceedStockError);
            } else {
              quantityInput.setText(String.valueOf(q));
            }
            // The text watcher already ran on setText, so the listener may hear the same value
            // twice.
            updateButtonStates(q);
          } catch (NumberFormatException e) {
            quantityInput.setText("1");
          }
        }
        quantityInput.setSelection(quantityInput.getText().length());
      }
    });
    minusButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        String val = quantityInput.getText().toString();
        if (val.isEmpty()) {
          quantityInput.setText("1");
        } else {
          try {
            int parsed = Integer.parseInt(val);
            // Zero shows the error here, and again below because 0 - 1 is not positive.
            if (parsed == 0) {
              ToastManager.getInstance().showToast(zeroQuantityError);
            }

            int q = parsed - 1;

            // At 1 or below the text is left unchanged. A count above maxQuantity is set back to
            // maxQuantity instead of being decreased.
            if (q <= 0) {
              ToastManager.getInstance().showToast(zeroQuantityError);
              q = parsed;
            } else if (parsed > maxQuantity) {
              quantityInput.setText(String.valueOf(maxQuantity));
            } else {
              quantityInput.setText(String.valueOf(q));
            }
            updateButtonStates(q);
          } catch (NumberFormatException e) {
            quantityInput.setText("1");
          }
        }
        quantityInput.setSelection(quantityInput.getText().length());
      }
    });
    quantityInput.setOnFocusChangeListener(new OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          quantityInput.setSelection(quantityInput.getText().length());
        }
      }
    });
    quantityInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        try {
          // Empty or non-numeric text is ignored, leaving the buttons and listener as they were.
          updateButtonStates(Integer.parseInt(s.toString()));
        } catch (NumberFormatException e) {
        }
      }
    });

    quantityInput.setInputType(InputType.TYPE_CLASS_NUMBER);
  }

  public void setStock(int stock, int type) {
    maxQuantity = stock;
    // Type 1 shows the plain quantity label; any other type shows the stock count.
    if (type != 1) {
      quantityTitle.setText(
          ResourceHelper.getFormattedString(R.string.sp_offer_quantity_stock, stock));
    } else {
      quantityTitle.setText(
          ResourceHelper.getString(R.string.sp_label_quantity));
    }
    // setFilters replaces any filters already on the input, and the allowed range is 1 to stock.
    quantityInput.setFilters(new InputFilter[]{new QuantityRangeFilter(1, stock)});
  }

  /**
   * Return the input quantity value if input is a valid integer greater than 0, or -1 if quantity
   * is empty, -2 if not greater than 0, -3 if above the stock
   */
  public int getQuantity() {
    String val = quantityInput.getText().toString();
    if (val.isEmpty()) {
      return -1;
    }

    // A parse failure, such as a number past int range, leaves 0 and is reported as -2.
    int quantity = 0;
    try {
      quantity = Integer.parseInt(val);
    } catch (NumberFormatException e) {
      Logger2.d(e);
    }
    if (quantity <= 0) {
      // Besides returning a code, the method writes to the input and sets its error text.
      quantityInput.setText("0");
      quantityInput.setError(zeroQuantityError);
      return -2;
    }
    if (quantity > maxQuantity) {
      quantityInput.setText(String.valueOf(maxQuantity));
      quantityInput.setError(exceedStockError);
      return -3;
    }
    return Integer.parseInt(quantityInput.getText().toString());
  }

  public void setEditable(boolean editable) {
    // Clickability set here can be changed again by the next updateButtonStates call.
    quantityInput.setEnabled(editable);
    plusButton.setClickable(editable);
    minusButton.setClickable(editable);
  }

  public void setOnQuantityChanged(QuantityChangeListener changeListener) {
    this.changeListener = changeListener;
  }

  public void setQuantity(int quantity) {
    // Out-of-range values fall back to 1, as 7 does with maxQuantity 5. Before setStock,
    // maxQuantity is 0, so every value becomes 1.
    if (quantity <= 0 || quantity > maxQuantity) {
      quantity = 1;
    }
    String q = String.valueOf(quantity);
    quantityInput.setText(q);
  }

  public interface QuantityChangeListener {

    void onQuantityChanged(int newQuantity);
  }

  static class QuantityRangeFilter implements InputFilter {

    private int minQuantity;
    private int maxQuantity;

    public QuantityRangeFilter(int minQuantity, int maxQuantity) {
      this.minQuantity = minQuantity;
      this.maxQuantity = maxQuantity;
    }

    @Override
    public CharSequence filter(
        CharSequence source,
        int start,
        int end,
        Spanned dest,
        int dstart,
        int dend) {
      try {
        // Tests the text as it would be after the edit. Returning null keeps the edit,
        // and "" drops it. Non-numeric or empty results are dropped.
        String result = dest.subSequence(0, dstart).toString()
            + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        // Example with range 1 to 50: typing "5" after "4" tests "45" and keeps it, while typing
        // it after "5" tests "55" and drops it.
        int input = Integer.parseInt(result);
        if (isInRange(minQuantity, maxQuantity, input)) {
          return null;
        }
      } catch (NumberFormatException ignored) {
      }
      return "";
    }

    private boolean isInRange(int bound, int otherBound, int value) {
      // Accepts the bounds in either order, so a stock of 0 gives the range 0 to 1.
      return otherBound > bound
          ? value >= bound && value <= otherBound
          : value >= otherBound && value <= bound;
    }
  }
}
