package com.dalveren.bke.lib.commonui.widget.textfield;

import android.content.Context;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * The SDK's text input layout, Material's with what the SDK adds: with the default password
 * config on, a password-type field gets the password toggle end icon when it is added; a clear
 * icon shown while the field has focus and text; the end icon's state follows whether the text is
 * shown (activated) or masked.
 */
public class TextInputLayout extends com.google.android.material.textfield.TextInputLayout {
    /** Whether the field has focus (kept up to date by subclasses' focus handling). */
    public boolean editTextFocused;
    private boolean defaultPasswordInputConfig = true;

    public TextInputLayout(Context context) {
        super(context);
    }

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDefaultPasswordInputConfig(boolean enable) {
        this.defaultPasswordInputConfig = enable;
    }

    public static boolean isPasswordInputType(int inputType) {
        int variation = inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
        return variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                || variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)
                || variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                || variation == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (defaultPasswordInputConfig && child instanceof EditText
                && isPasswordInputType(((EditText) child).getInputType()) && getEndIconMode() == END_ICON_NONE) {
            setEndIconMode(END_ICON_PASSWORD_TOGGLE);
        }
    }

    /** The clear icon is the clear-text end icon; other end icons are left alone. */
    public void setClearIconVisibility(int visibility) {
        if (getEndIconMode() == END_ICON_CLEAR_TEXT) {
            setEndIconVisible(visibility == View.VISIBLE);
        }
    }

    /** The end icon is activated while the field's text is shown, not masked. */
    public void refreshEndIconDrawableState() {
        EditText editText = getEditText();
        if (editText != null) {
            setEndIconActivated(!(editText.getTransformationMethod() instanceof PasswordTransformationMethod));
        }
    }
}
