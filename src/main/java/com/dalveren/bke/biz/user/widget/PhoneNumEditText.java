/*
 * Phone-number input that limits its length according to the number's leading digits and reports
 * each edit. A text watcher recomputes the length filter after every change and then passes the
 * whole text to the registered listener. Losing focus removes one leading "62". Because
 * removeCountryCode calls setText, the watcher runs again afterwards, so the limit and the
 * listener see the shortened number.
 */
package com.dalveren.bke.biz.user.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.dalveren.co.R;
import com.dalveren.bke.biz.user.ui.PhoneNumActivity;

public class PhoneNumEditText extends AppCompatEditText {

    /** Told each edited number; its member is the phone screen's PhoneNumChangeCallback. */
    public interface OnPhoneNumChangeListener extends PhoneNumActivity.PhoneNumChangeCallback {
    }

    /**
     * The listener is cast to PhoneNumActivity.PhoneNumChangeCallback in afterTextChanged, the
     * interface every OnPhoneNumChangeListener extends.
     */
    public OnPhoneNumChangeListener listener = null;

    /**
     * Passing null stops the change callbacks, since afterTextChanged checks for null before
     * calling.
     */
    public void setListener(OnPhoneNumChangeListener listener) {
        this.listener = listener;
    }

    public PhoneNumEditText(Context context) {
        this(context, null);
    }

    public PhoneNumEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    /**
     * Every constructor ends here, so each instance gets exactly one focus listener and one text
     * watcher.
     */
    public PhoneNumEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListeners();
    }

    /**
     * Only a single leading "62" is removed: "6208…" becomes "08…", and updateMaxLength then
     * computes the limit for the new prefix.
     */
    public final void removeCountryCode() {
        String phoneNum = getText().toString();
        if (phoneNum.startsWith("62")) {
            setText(phoneNum.substring(2)); // 剔除前缀
        }
    }

    public final void initListeners() {
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    removeCountryCode();
                }
            }
        });

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The length filter is updated before the listener is told, so the limit matching
                // the new prefix is in place when the callback runs.
                updateMaxLength();
                if (listener != null) {
                    PhoneNumActivity.PhoneNumChangeCallback mListener = (PhoneNumActivity.PhoneNumChangeCallback) listener;
                    mListener.onPhoneNumChanged(editable.toString());
                }
            }
        });
    }

    /**
     * 根据号码前缀调整最大输入长度
     */
    public final void updateMaxLength() {
        // Starting from the resource limit N: "08…" allows N+1, "62…" allows N+2, and "6208…"
        // allows N+3; text shorter than two characters keeps N.
        Editable phoneNumber = getText();
        int maxLength = getResources().getInteger(R.integer.seabank_sdk_phone_max_len);
        if (phoneNumber.length() > 1) {
            if (TextUtils.equals("08", phoneNumber.subSequence(0, 2))) {
                maxLength += 1;
            } else if (TextUtils.equals("62", phoneNumber.subSequence(0, 2))) {
                maxLength += 2;
                // The second pair of digits is read only when at least four characters exist, so
                // "620" still gets N+2.
                if (phoneNumber.length() > 3) {
                    if (TextUtils.equals("08", phoneNumber.subSequence(2, 4))) {
                        maxLength += 1;
                    }
                }
            }
        }
        // Replaces all earlier filters on the field with this single length filter.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }
}
