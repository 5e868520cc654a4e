/*
 * An on-screen keyboard view that types into a given EditText instead of the system input method.
 * It has up to three key layouts, and each show method leaves one of them visible. setConfig must
 * come first: applyConfig copies the builder's fields, computeKeyboardMode turns the type into the
 * hasPrimary/hasSecondary/hasTertiary flags, and initKeyboards loads only the flagged layouts,
 * shuffled if asked. show then stops the system keyboard and picks a layout from the field's input
 * type. keyListener edits the text and switches or hides layouts. FLAG_SECURE is set on
 * construction and in show, and cleared in hide and on detach.
 */
package com.dalveren.shopeepaysdk.auth.safekeyboard;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalveren.shopeepaysdk.auth.LayoutIds;
import com.dalveren.shopeepaysdk.auth.PromptCodes;
import com.dalveren.shopeepaysdk.auth.ViewIds;

import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SecureKeyboardView extends LinearLayout {
    private Keyboard primaryKeyboard;
    private KeyboardView primaryKeyboardView;
    private Keyboard tertiaryKeyboard;
    private KeyboardView tertiaryKeyboardView;
    /**
     * Kept for loading the keyboard XML and for walking wrapper contexts to the hosting Activity.
     */
    private Context context;
    private EditText inputField;
    private View keyboardContainer;
    /**
     * Both start false and are overwritten from the config in applyConfig.
     */
    private boolean showCloseButton = false;
    private boolean shuffleKeys = false;

    private KeyboardConfigBuilder config;

    /**
     * Mode number from the config; computeKeyboardMode maps 2 and 3 to extra layouts and any other
     * value to the secondary layout alone.
     */
    private int keyboardType;

    /**
     * Set only by computeKeyboardMode; views of layouts whose flag is false are never looked up
     * and stay null, so callers check the flag before touching them.
     */
    private boolean hasPrimary;
    private boolean hasSecondary;
    private boolean hasTertiary;

    /**
     * Case state of the primary layout; toggleShift flips it and rewrites the letter keys to
     * match.
     */
    private boolean shifted = false;

    // codes of function keys and space, which keep their position when shuffling
    List<Integer> shuffleExcludedCodes = Arrays.asList(-1, -2, -3, -4, -5, -6, -7, -8, -9, 32);

    private KeyboardView secondaryKeyboardView;
    public Keyboard secondaryKeyboard;

    public SecureKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Inflates the keyboard layout into this view; no Keyboard is loaded until setConfig.
     */
    public SecureKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        LayoutInflater.from(context).inflate(LayoutIds.SECURE_KEYBOARD, this);
        // blocks screenshots and screen recording of the hosting activity
        setSecureFlag();
    }

    /**
     * One listener shared by all three KeyboardViews; only onKey acts, and the other callbacks are
     * left empty.
     */
    private KeyboardView.OnKeyboardActionListener keyListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void swipeUp() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            try {
                // Nothing is typed until setConfig has supplied an input field.
                if (inputField == null) return;

                Editable editable = inputField.getText();
                // Edits happen at the selection start: a selected range is not replaced, and the
                // new character goes in front of it.
                int start = inputField.getSelectionStart();

                switch (primaryCode) {
                    case -5:
                        // backspace
                        if (editable != null && editable.length() > 0 && start > 0) {
                            // start > 0 keeps the range inside the text, so at the start of the
                            // field backspace does nothing.
                            editable.delete(start - 1, start);
                        }
                        break;
                    case -1:
                        // shift
                        toggleShift();
                        // Setting the same Keyboard again makes the view redraw the labels
                        // toggleShift just changed.
                        primaryKeyboardView.setKeyboard(primaryKeyboard);
                        break;
                    // -4 and -3 both close the keyboard; only the container and the visible layout
                    // are hidden, and this view itself stays visible.
                    case -4:
                    case -3:
                        hideKeyboards();
                        break;
                    // -8, -7 and -9 switch to the secondary, primary and tertiary layout; each
                    // show method returns early if the mode did not enable that layout.
                    case -8:
                        showSecondaryKeyboard();
                        break;
                    case -7:
                        showPrimaryKeyboard();
                        break;
                    case -9:
                        showTertiaryKeyboard();
                        break;
                    default:
                        // The code is cast straight to a char, so a key's code must equal the
                        // character it types; shuffleKeyLabels and toggleShift move or change code
                        // and label together to keep that true.
                        char code = (char) primaryCode;
                        editable.insert(start, Character.toString(code));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Applies the keyboard configuration
     */
    private void applyConfig(KeyboardConfigBuilder config) {
        // Order matters: computeKeyboardMode must set the flags before initKeyboards reads them. A
        // second call loads every enabled layout again and shuffles it afresh if shuffling is on.
        if (config == null) return;

        this.config = config;

        showCloseButton = this.config.showCloseButton;
        shuffleKeys = this.config.shuffleKeys;
        keyboardType = this.config.type;
        inputField = this.config.input;
        keyboardContainer = findViewById(ViewIds.KEYBOARD_CONTAINER);

        setupActions();
        computeKeyboardMode();
        initKeyboards();
    }

    private void setupActions() {
        // With a close button its click hides this whole view, and the title bar is removed.
        if (showCloseButton) {
            findViewById(ViewIds.CLOSE_BUTTON).setOnClickListener(this::onCloseClicked);
            findViewById(ViewIds.TITLE_BAR).setVisibility(GONE);
        }
    }

    private void initKeyboards() {
        if (hasSecondary) {
            initSecondaryKeyboard();
        }

        if (hasPrimary) {
            initPrimaryKeyboard();
        }

        if (hasTertiary) {
            initTertiaryKeyboard();
        }
    }

    private void computeKeyboardMode() {
        // Example: type 2 enables secondary and primary, type 3 all three, and 0, 1 or any other
        // value only secondary. The secondary layout is enabled in every case.
        switch (keyboardType) {
            default:
                // secondary only
                this.hasSecondary = true;
                this.hasPrimary = false;
                this.hasTertiary = false;
                break;
            case 2:
                // both
                this.hasSecondary = true;
                this.hasPrimary = true;
                this.hasTertiary = false;
                break;
            case 3:
                this.hasSecondary = true;
                this.hasPrimary = true;
                this.hasTertiary = true;
                break;
        }
    }

    private void initPrimaryKeyboard() {
        // Keyboard(Context, int) loads the key layout from this XML resource id. Shuffling runs
        // before setKeyboard, so the first draw already shows the shuffled keys.
        primaryKeyboard = new Keyboard(context, PromptCodes.PROMPT_CODE_TITLE);
        primaryKeyboardView = (KeyboardView) findViewById(ViewIds.PRIMARY_KEYBOARD);

        if (shuffleKeys) {
            shuffleKeyLabels(primaryKeyboard);
        }

        primaryKeyboardView.setKeyboard(primaryKeyboard);
        primaryKeyboardView.setEnabled(true);
        // No preview popup appears above a pressed key.
        primaryKeyboardView.setPreviewEnabled(false);

        primaryKeyboardView.setOnKeyboardActionListener(keyListener);
    }

    private void initSecondaryKeyboard() {
        // Same steps as initPrimaryKeyboard, using the secondary resource and view.
        secondaryKeyboard = new Keyboard(context, PromptCodes.PROMPT_CODE_MESSAGE);
        secondaryKeyboardView = (KeyboardView) findViewById(ViewIds.SECONDARY_KEYBOARD);

        if (shuffleKeys) {
            shuffleKeyLabels(secondaryKeyboard);
        }

        secondaryKeyboardView.setKeyboard(secondaryKeyboard);
        secondaryKeyboardView.setEnabled(true);
        secondaryKeyboardView.setPreviewEnabled(false);

        secondaryKeyboardView.setOnKeyboardActionListener(keyListener);
    }

    private void initTertiaryKeyboard() {
        // Same steps again for the tertiary layout, which is also marked not pressed.
        tertiaryKeyboard = new Keyboard(context, PromptCodes.PROMPT_CODE_BUTTON);
        tertiaryKeyboardView = (KeyboardView) findViewById(ViewIds.TERTIARY_KEYBOARD);

        if (shuffleKeys) {
            shuffleKeyLabels(tertiaryKeyboard);
        }

        tertiaryKeyboardView.setKeyboard(tertiaryKeyboard);
        tertiaryKeyboardView.setEnabled(true);
        tertiaryKeyboardView.setPressed(false);
        tertiaryKeyboardView.setPreviewEnabled(false);

        tertiaryKeyboardView.setOnKeyboardActionListener(keyListener);
    }

    private void updateVisibility() {
        try {
            // With no input field this throws before anything changes, and the exception is only
            // printed.
            int inputType = inputField.getInputType();

            if (keyboardContainer != null) {
                // hideKeyboards sets the container GONE, so it is made visible again here before a
                // layout is chosen.
                keyboardContainer.setVisibility(View.VISIBLE);
            }

            // The switch compares the whole input type value, so a combined value such as
            // TYPE_CLASS_NUMBER with TYPE_NUMBER_FLAG_DECIMAL (0x2002) goes to the default branch.
            switch (inputType) {
                case InputType.TYPE_CLASS_NUMBER:
                case InputType.TYPE_CLASS_PHONE:
                case InputType.TYPE_NUMBER_FLAG_DECIMAL:
                    // numeric input types always use the secondary keyboard
                    showSecondaryKeyboard();
                    break;
                default:
                    // show primary keyboard if enabled, else the secondary keyboard
                    if (hasPrimary) {
                        showPrimaryKeyboard();
                    } else {
                        showSecondaryKeyboard();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPrimaryKeyboard() {
        try {
            // Makes this layout visible and sets the other enabled layouts GONE.
            if (primaryKeyboardView == null || !hasPrimary) return;
            primaryKeyboardView.setVisibility(VISIBLE);
            if (hasSecondary) secondaryKeyboardView.setVisibility(GONE);
            if (hasTertiary) tertiaryKeyboardView.setVisibility(GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the secondary keyboard
     */
    private void showSecondaryKeyboard() {
        try {
            if (secondaryKeyboardView == null || !hasSecondary) return;

            // When a primary layout exists, the secondary's -7 key switches back to it, so that
            // key is labelled "abc".
            if (hasPrimary) {
                primaryKeyboardView.setVisibility(GONE);
                List<Keyboard.Key> keys = secondaryKeyboard.getKeys();
                for (Keyboard.Key key : keys) {
                    if (key.codes[0] == -7) {
                        key.label = "abc";
                    }
                }
            }

            secondaryKeyboardView.setVisibility(VISIBLE);
            if (hasTertiary) tertiaryKeyboardView.setVisibility(GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showTertiaryKeyboard() {
        try {
            // Visible only if the mode is 3; otherwise the -9 key does nothing.
            if (tertiaryKeyboardView == null || !hasTertiary)
                return;

            tertiaryKeyboardView.setVisibility(VISIBLE);
            if (hasPrimary) primaryKeyboardView.setVisibility(GONE);
            if (hasSecondary) secondaryKeyboardView.setVisibility(GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * SHIFT, EVENT CHANGE UPPERCASE AND LOWERCASE
     */
    private void toggleShift() {
        // Only the primary layout changes. Example: a key labelled "a" with code 97 becomes "A"
        // with 65 when shifting on, and goes back to "a" with 97 when shifting off. Keys whose
        // label fails isLetter, and keys with no label, keep their code.
        List<Keyboard.Key> keys = primaryKeyboard.getKeys();
        if (shifted) {
            shifted = false;
            for (Keyboard.Key key : keys) {
                if (key.icon != null) {
                }

                if (key.label != null && isLetter(key.label.toString())) {
                    key.label = key.label.toString().toLowerCase();
                    key.codes[0] += 32; // ASCII code difference
                }
            }
        } else {
            shifted = true;
            for (Keyboard.Key key : keys) {
                if (key.label != null && isLetter(key.label.toString())) {
                    key.label = key.label.toString().toUpperCase();
                    key.codes[0] -= 32; // ASCII code difference
                }
            }
        }
    }

    /**
     * True when the lowercased text occurs in the alphabet string, as any single letter from a to
     * z does.
     */
    private boolean isLetter(String text) {
        return "abcdefghhijklmnopqrstuvwxyz".contains(text.toLowerCase());
    }

    /**
     * Only hides the view; unlike hide() it leaves the window flag as it is.
     */
    private void onCloseClicked(View view) {
        this.setVisibility(GONE);
    }

    private void setSecureFlag() {
        Context context = this.context;
        // The context may be a wrapper around the Activity, so base contexts are followed until an
        // Activity is found; if the chain has none, no flag is set.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                ((Activity) context).getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
    }

    private void clearSecureFlag() {
        // Same walk as setSecureFlag, removing FLAG_SECURE from the first Activity found.
        Context context = this.context;
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                return;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
    }

    /**
     * HIDE ALL KEYBOARD
     */
    private void hideKeyboards() {
        try {
            // Each enabled layout that is visible is hidden along with the container; show
            // restores the container through updateVisibility.
            if (hasSecondary && secondaryKeyboardView.getVisibility() == View.VISIBLE) {
                keyboardContainer.setVisibility(GONE);
                secondaryKeyboardView.setVisibility(GONE);
            }

            if (hasPrimary && primaryKeyboardView.getVisibility() == View.VISIBLE) {
                keyboardContainer.setVisibility(GONE);
                primaryKeyboardView.setVisibility(GONE);
            }

            if (hasTertiary && tertiaryKeyboardView.getVisibility() == View.VISIBLE) {
                keyboardContainer.setVisibility(GONE);
                tertiaryKeyboardView.setVisibility(GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void disableSoftInput(EditText editText) {
        // From API 11 the field keeps its input type and, through a reflective call, only stops
        // opening the system keyboard on focus. Earlier versions set TYPE_NULL instead, so
        // updateVisibility then sees input type 0 and takes its default branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                final Method setShowSoftInputOnFocus =
                        EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (final SecurityException e) {
                e.printStackTrace();
            } catch (final NoSuchMethodException e) {
                e.printStackTrace();
            } catch (final Exception e) {
                e.printStackTrace();
            }
        } else {
            editText.setInputType(InputType.TYPE_NULL); // support lower models
        }

        InputMethodManager imm = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Closes any system keyboard already open for the field's window.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0); // hide soft keyboard
    }

    /**
     * Swaps whole key contents between positions. Example: if keys 0, 1 and 2 hold "1"/49, "2"/50
     * and "3"/51 and the shuffle yields the states of keys 2, 0 and 1, key 0 becomes "3"/51 and
     * still types the character it shows.
     */
    private void shuffleKeyLabels(Keyboard keyboard) {
        List<Keyboard.Key> keys = keyboard.getKeys();
        List<Integer> readKeys = new ArrayList<>();
        List<KeyState> keyMemory = new ArrayList<>();
        int length = keys.size();

        // save labels
        for (int i = 0; i < length; i++) {
            Keyboard.Key currentKey = keys.get(i);
            if (currentKey.label == null) continue;
            // Keys without a label, and function keys and space, are left where they are and take
            // no part in the shuffle.
            if (shuffleExcludedCodes.contains(currentKey.codes[0])) continue;
            readKeys.add(i);
            keyMemory.add(new KeyState(currentKey));
        }

        // shuffle labels
        Collections.shuffle(keyMemory, new SecureRandom());

        // re-populate labels
        length = readKeys.size();
        for (int i = 0; i < length; i++) {
            // readKeys.get(i) is an original position and keyMemory.get(i) is the shuffled content
            // placed there; both lists have the same length.
            int keyIndex = readKeys.get(i);
            Keyboard.Key currentKey = keys.get(keyIndex);
            keyMemory.get(i).restoreKey(currentKey);
        }

        readKeys.clear();
        keyMemory.clear();
    }

    /**
     * Public entry point; show passes on the input field set here without a null check, so this
     * call must come before show.
     */
    public void setConfig(KeyboardConfigBuilder config) {
        if (config == null) return;
        applyConfig(config);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the flag when the view leaves the window, so it does not stay on the activity
        // after detach.
        clearSecureFlag();
    }

    public void hide() {
        // Clears the flag before hiding; show sets it again.
        clearSecureFlag();
        this.setVisibility(GONE);
    }

    public void show() {
        // disableSoftInput runs before updateVisibility, so on older versions updateVisibility
        // reads the TYPE_NULL it has just set.
        setSecureFlag();
        disableSoftInput(inputField);
        updateVisibility();
        this.setVisibility(VISIBLE);
    }

    /**
     * Gathers the input field and mode number that applyConfig copies into the view; it is
     * obtained from create, and each setter returns the same builder for chaining.
     */
    public static class KeyboardConfigBuilder {
        private EditText input;
        private int type;
        private boolean shuffleKeys = false;
        private boolean showCloseButton = false;

        private KeyboardConfigBuilder() {

        }

        public static KeyboardConfigBuilder create() {
            return new KeyboardConfigBuilder();
        }

        public KeyboardConfigBuilder setType(int type) {
            this.type = type;
            return this;
        }

        public KeyboardConfigBuilder setInput(EditText input) {
            this.input = input;
            return this;
        }
    }

    /**
     * Snapshot of the four fields that make up a key's content, so shuffleKeyLabels moves code,
     * label and icons as one unit.
     */
    private static class KeyState {
        private int[] codes;
        private CharSequence label;
        private Drawable icon;
        private Drawable iconPreview;

        KeyState(Keyboard.Key key) {
            // The codes array and drawables are held by reference, and restoreKey hands these same
            // objects to the target key.
            this.codes = key.codes;
            this.label = key.label;
            this.icon = key.icon;
            this.iconPreview = key.iconPreview;
        }

        void restoreKey(Keyboard.Key key) {
            key.codes = this.codes;
            key.label = this.label;
            key.icon = this.icon;
            key.iconPreview = this.iconPreview;
        }
    }
}
