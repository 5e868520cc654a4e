/*
 * Normalizes integer text when an EditText loses focus: the listener replaces the field's text
 * with the result of formatInteger.
 */
package com.dalveren.app.ui.product.add.wholesale;

import android.view.View;
import android.widget.EditText;

public class InputFormatHelper {
    public static View.OnFocusChangeListener createFocusListener() {
        return new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && v instanceof EditText) {
                    EditText e = (EditText) v;
                    e.setText(formatInteger(e.getText().toString()));
                }
            }
        };
    }

    public static String formatInteger(String integerString) {
        try {
            // Parsing to an int and back turns "007" into "7". Empty text, decimals, or values
            // beyond the int range such as "3000000000" throw and are returned unchanged.
            return String.valueOf(Integer.parseInt(integerString));
        } catch (NumberFormatException ex) {
            return integerString;
        }
    }
}
