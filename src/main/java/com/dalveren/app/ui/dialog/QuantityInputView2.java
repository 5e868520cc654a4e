/*
 * A quantity stepper made of a numeric text field with plus and minus icons, bounded to 1..stock.
 * Something outside the class assigns the package-visible views and error messages. setStock then
 * sets the maximum, installs MinMaxInputFilter and updates the label. setupListeners wires the
 * buttons, the focus handler and the text watcher. Each accepted text change reaches
 * updateButtons, which reports the value to the listener and enables and tints each button against
 * the bounds. getQuantity checks the field and signals a problem with a negative code. When it
 * does, it also writes the nearest bound back into the field and shows an error.
 */
package com.dalveren.app.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

import androidx.core.graphics.drawable.DrawableCompat;

import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.dalveren.co.R;

public class QuantityInputView2 extends RelativeLayout {

    /**
     * A candidate is accepted by returning null. Returning "" replaces the inserted text with
     * nothing, so a typed or pasted value outside the range is dropped. A pure deletion still goes
     * through because its source is already empty. setText passes through this filter too, so once
     * setStock has installed it, a value written outside min..max becomes empty text.
     */
    static class MinMaxInputFilter implements InputFilter {

        private int minValue;
        private int maxValue;

        public MinMaxInputFilter(int min, int max) {
            minValue = min;
            maxValue = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // The candidate value is the text as the edit leaves it. With "1" shown and "5"
                // typed after it, 15 is checked; a setText("2") over "1" checks 2.
                int input = Integer.parseInt(dest.subSequence(0, dstart).toString()
                        + source.subSequence(start, end) + dest.subSequence(dend, dest.length()));

                if (isInRange(minValue, maxValue, input)) {
                    return null;
                }
            } catch (NumberFormatException e) {
            }
            return "";
        }

        /**
         * The bounds work in either order. Filter(1, 5) accepts 1..5. If setStock(0) builds
         * filter(1, 0), max > min is false, so 0..1 is accepted instead.
         */
        private boolean isInRange(int min, int max, int value) {
            return max > min ? value >= min && value <= max : value >= max && value <= min;
        }
    }

    /**
     * Receives every value passed to updateButtons. That covers the text watcher and the end of
     * each button click, so a single click can report more than once.
     */
    public interface OnQuantityChangedListener {
        void onQuantityChanged(int quantity);
    }

    MaterialEditText quantityEditText;
    TextView quantityLabel;
    /**
     * Upper bound for the stepper. It stays 0 until setStock runs, so plus is disabled for every
     * value until then.
     */
    private int maxQuantity;
    ImageView plusButton;
    ImageView minusButton;
    View container;

    /**
     * Tint for enabled icons. setThemeColor changes only tints applied later, not icons already
     * tinted.
     */
    private int themeColor = ResourceHelper.getColor(R.color.primary);
    private OnQuantityChangedListener quantityListener;

    String minErrorMessage;
    String maxErrorMessage;

    public QuantityInputView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener is told first, then the buttons change. With max 5: value 5 turns plus off and
     * leaves minus on, value 1 turns minus off, and value 3 leaves both on. Disabled icons get the
     * fixed black26 tint.
     */
    private void updateButtons(int newQuantity) {
        if (quantityListener != null) {
            quantityListener.onQuantityChanged(newQuantity);
        }

        boolean plus = newQuantity < maxQuantity;
        boolean minus = newQuantity > 1;

        plusButton.setClickable(plus);
        Drawable drawPlus = DrawableCompat.wrap(plusButton.getDrawable());
        Drawable drawMinus = DrawableCompat.wrap(minusButton.getDrawable());

        if (plus) {
            DrawableCompat.setTint(drawPlus, themeColor);
        } else {
            DrawableCompat.setTint(drawPlus, ResourceHelper.getColor(R.color.black26));
        }

        minusButton.setClickable(minus);
        if (minus) {
            DrawableCompat.setTint(drawMinus, themeColor);
        } else {
            DrawableCompat.setTint(drawMinus, ResourceHelper.getColor(R.color.black26));
        }
    }

    public void hide() {
        container.setVisibility(View.GONE);
    }

    /**
     * Reads maxQuantity for the label, so the text shows whatever stock was set before this runs.
     * setStock rewrites the label afterwards anyway.
     */
    void setupListeners() {
        quantityLabel.setText(ResourceHelper.formatString(R.string.sp_quantity_stock, maxQuantity));
        plusButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String text = quantityEditText.getText().toString();
                if (text.isEmpty()) {
                    // Reset to 1
                    quantityEditText.setText("1");
                } else {
                    try {
                        int newQuantity = Integer.parseInt(text) + 1;
                        // With max 5 and "5" shown, 6 clamps the field to "5" and shows the max
                        // error. updateButtons(5) turns plus off.
                        if (newQuantity > maxQuantity) {
                            quantityEditText.setText(String.valueOf(maxQuantity));
                            quantityEditText.setError(maxErrorMessage);
                            newQuantity = maxQuantity;
                        } else {
                            quantityEditText.setText(String.valueOf(newQuantity));
                        }
                        // setText already ran the text watcher with the shown value, so the
                        // listener's last report here is newQuantity, which never exceeds max.
                        updateButtons(newQuantity);
                    } catch (NumberFormatException ex) {
                        // The input type allows only digits, so a parse fails mostly on a value
                        // too large for int.
                        quantityEditText.setText("1");
                    }
                }
            }
        });

        minusButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String text = quantityEditText.getText().toString();
                if (text.isEmpty()) {
                    // Reset to 1
                    quantityEditText.setText("1");
                } else {
                    try {
                        // Traces: "3" shows "2". "1" or "0" shows "0" with the min error. A shown
                        // value above max, such as 9 with max 5, drops straight to the max rather
                        // than to one less.
                        int num = Integer.parseInt(text);
                        if (num == 0) {
                            quantityEditText.setText("0");
                            quantityEditText.setError(minErrorMessage);
                        }
                        int newQuantity = num - 1;
                        if (newQuantity <= 0) {
                            quantityEditText.setText("0");
                            quantityEditText.setError(minErrorMessage);
                        } else {
                            if (num > maxQuantity) {
                                quantityEditText.setText(String.valueOf(maxQuantity));
                            } else {
                                quantityEditText.setText(String.valueOf(newQuantity));
                            }
                        }
                        updateButtons(newQuantity);
                    } catch (NumberFormatException ex) {
                        quantityEditText.setText("1");
                    }
                }
            }
        });

        // Moves the cursor to the end on focus, so typed digits are appended to the current value.
        quantityEditText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    quantityEditText.setSelection(quantityEditText.getText().length());
                }
            }
        });

        quantityEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Runs for user edits and for every setText in this class. Empty or unparsable text
            // leaves the buttons and the listener untouched.
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    int newQuantity = Integer.parseInt(s.toString());
                    updateButtons(newQuantity);
                } catch (NumberFormatException ignored) {

                }
            }
        });

        // Forces a numeric keyboard. Together with the filter, this means typed text is digits
        // only.
        quantityEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * Product type 1 shows a plain quantity label without the stock count. Every other type shows
     * the stock. The new filter replaces any filters set earlier, and its bounds are 1 and the new
     * stock.
     */
    public void setStock(int stock, int productType) {
        maxQuantity = stock;

        if (productType != 1) {
            quantityLabel.setText(ResourceHelper.formatString(R.string.sp_quantity_stock, stock));
        } else {
            quantityLabel.setText(ResourceHelper.getString(R.string.sp_label_quantity));
        }

        quantityEditText.setFilters(new InputFilter[] {new MinMaxInputFilter(1, stock)});
    }

    public void show() {
        container.setVisibility(View.VISIBLE);
    }

    /**
     * Codes: -1 for empty text, -2 for zero or below, -3 for above max. Unparsable text leaves num
     * at 0 and so also gives -2. Example with max 5: "7" rewrites the field to "5", shows the max
     * error and returns -3. A valid value is parsed again from the unchanged field.
     */
    public int getQuantity() {
        String text = quantityEditText.getText().toString();
        if (text.isEmpty()) {
            return -1;
        }

        int num = 0;
        try {
            num = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            Logger2.logException(e);
        }

        if (num <= 0) {
            quantityEditText.setText("0");
            quantityEditText.setError(minErrorMessage);
            return -2;
        } else {
            if (num > maxQuantity) {
                quantityEditText.setText(String.valueOf(maxQuantity));
                quantityEditText.setError(maxErrorMessage);
                return -3;
            }
        }

        return Integer.parseInt(quantityEditText.getText().toString());
    }

    /**
     * Sets both icons at once and ignores the bounds. A later updateButtons call sets each
     * button's clickability from the bounds again, for example from setQuantity through the
     * watcher.
     */
    public void setEditable(boolean isEditable) {
        quantityEditText.setEnabled(isEditable);
        plusButton.setClickable(isEditable);
        minusButton.setClickable(isEditable);

        Drawable drawPlus = DrawableCompat.wrap(plusButton.getDrawable());
        Drawable drawMinus = DrawableCompat.wrap(minusButton.getDrawable());

        if (isEditable) {
            DrawableCompat.setTint(drawPlus, themeColor);
            DrawableCompat.setTint(drawMinus, themeColor);
        } else {
            DrawableCompat.setTint(drawPlus, ResourceHelper.getColor(R.color.black26));
            DrawableCompat.setTint(drawMinus, ResourceHelper.getColor(R.color.black26));
        }
    }

    public void setOnQuantityChanged(OnQuantityChangedListener listener) {
        quantityListener = listener;
    }

    /**
     * Values out of range become 1. With max 5, setQuantity(8) shows "1". While max is 0, every
     * value becomes 1. The new text reaches the watcher and the listener.
     */
    public void setQuantity(int quantity) {
        if (quantity <= 0 || quantity > maxQuantity) {
            quantity = 1;
        }
        quantityEditText.setText(String.valueOf(quantity));
    }


    public void setQuantityEditTextColor(int color) {
        quantityEditText.setTextColor(color);
    }

    public void setThemeColor(int color) {
        themeColor = color;
    }

}
