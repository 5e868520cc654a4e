package com.dalveren.design.autoformatedittext;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Formats typed digits to a mask as the user types: each '#' in the mask takes the next digit, the other mask
 * characters are put in between (for the CPF preset "###.###.###-##", "12345678901" reads "123.456.789-01").
 * Added to an edit text as its text watcher; digits past the mask are dropped.
 */
public class AutoFormat implements TextWatcher {

    public enum Preset {
        CPF("###.###.###-##");

        private final String mask;

        Preset(String mask) {
            this.mask = mask;
        }

        public AutoFormat create() {
            return new AutoFormat(mask);
        }
    }

    private final String mask;
    private boolean editing;

    public AutoFormat(String mask) {
        this.mask = mask;
    }

    /** What a field with this mask holds: the digits and the mask's own characters (for its key listener). */
    public String acceptedCharacters() {
        StringBuilder chars = new StringBuilder("0123456789");
        for (int i = 0; i < mask.length(); i++) {
            char c = mask.charAt(i);
            if (c != '#' && chars.indexOf(String.valueOf(c)) < 0) {
                chars.append(c);
            }
        }
        return chars.toString();
    }

    /** The digits of {@code input} laid into the mask, up to the last digit given. */
    public String format(CharSequence input) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            if (Character.isDigit(input.charAt(i))) {
                digits.append(input.charAt(i));
            }
        }
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < mask.length() && next < digits.length(); i++) {
            char c = mask.charAt(i);
            out.append(c == '#' ? digits.charAt(next++) : c);
        }
        return out.toString();
    }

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
        String formatted = format(s);
        if (!formatted.contentEquals(s)) {
            editing = true;
            s.replace(0, s.length(), formatted);
            editing = false;
        }
    }
}
