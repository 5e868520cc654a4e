/*
 * Shows up to six entered digits either as plain characters in text cells or as dots, depending on
 * type, which the isPinCodeStyle attribute sets at construction. updateUI inflates the matching
 * layout and collects its six cells. bindWithKeyboardView routes the keyboard's add and delete
 * keys into mInputTextBuilder. Each change, like setText, goes through processInput, which redraws
 * every cell and notifies the listener once six characters are present. The builder is the only
 * record of the entered text; the cells only mirror it.
 */
package com.dalveren.bke.lib.commonui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.co.R;
import com.dalveren.bke.lib.commonui.widget.keyboard.KeyboardBaseView;
import com.dalveren.bke.lib.commonui.widget.keyboard.KeyboardDigitalNumView;
import com.dalveren.bke.lib.log.LogFacade;

/**
 * Six-cell input for a verification code or PIN, fed by a digital keyboard view.
 */

public class VerifyCodeEditText extends RelativeLayout {

    public static final String TAG = VerifyCodeEditText.class.getSimpleName();
    /**
     * Holds the entered characters; the key handlers and setText keep its length between 0 and
     * MAX_LEN.
     */
    public StringBuilder mInputTextBuilder;
    public KeyboardDigitalNumView dbKeyboardNumView;
    public OnCompleteInputListener listener = null;
    public TextView[] textViews;

    public ImageView[] imageViews;
    /**
     * Index of the last filled cell, -1 when empty; processInput sets it to length minus one.
     */
    public int activeIndex = -1;

    public static final int MAX_LEN = 6;

    public int type = Type.verify;

    /**
     * verify shows digits in text cells; pin shows dots in image cells.
     */
    public interface Type {
        int verify = 1;
        int pin = 2;
    }

    public VerifyCodeEditText(Context context) {
        this(context, null);
    }

    public VerifyCodeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInputTextBuilder = new StringBuilder();
        // Only isPinCodeStyle is read; when true the type becomes pin before updateUI inflates the
        // layout, otherwise it stays verify.
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.VerifyCodeEditText, 0, 0);
        for (int i = 0; i < t.getIndexCount(); ++i) {
            int index = t.getIndex(i);
            if (index == R.styleable.VerifyCodeEditText_isPinCodeStyle) {
                boolean isPin = t.getBoolean(index, false);
                if (isPin) {
                    type = Type.pin;
                }
            }
        }
        t.recycle();
        updateUI(context);
    }

    public void bindWithKeyboardView(KeyboardDigitalNumView keyboardView) {
        dbKeyboardNumView = keyboardView;
        // Sets this view's listener on the keyboard, so key presses edit this view's buffer.
        dbKeyboardNumView.setKeyClickCallBack(new KeyboardBaseView.KeyListener() {
            @Override
            public void onKeyAdd(String key) {
                int inputLen = mInputTextBuilder.length() + 1;
                // Keys after the sixth are ignored, so a full code cannot grow.
                if (inputLen <= MAX_LEN) {
                    mInputTextBuilder.append(key);
                    processInput();
                }
            }

            @Override
            public void onKeyDelete() {
                int inputLen = mInputTextBuilder.length() - 1;
                // Delete on an empty buffer does nothing.
                if (inputLen < 0) {
                    return;
                }
                mInputTextBuilder.deleteCharAt(mInputTextBuilder.length() - 1);
                processInput();
            }

        });
    }

    /**
     * 监听输入处理输入字符
     */
    private void processInput() {
        int length = mInputTextBuilder.length();
        activeIndex = (length - 1);
        for (int i = 0; i < MAX_LEN; ++i) {
            // updateUI fills only the array for the current type, so each branch touches just that
            // array.
            if (type == Type.pin) {
                if (i < length) {
                    imageViews[i].setImageDrawable(getResources().getDrawable(R.mipmap.seabank_sdk_ic_verify_dot_active));
                } else {
                    imageViews[i].setImageDrawable(getResources().getDrawable(R.mipmap.seabank_sdk_ic_verify_dot_unactive));
                }
            } else {
                if (i < length) {
                    textViews[i].setText(String.valueOf(mInputTextBuilder.charAt(i)));
                } else {
                    textViews[i].setText("");
                }
                // The cell at index length, the next one to fill, gets the orange border; with 3
                // digits cell 3 is highlighted, and with all 6 none is, since i stops at 5.
                if (i == length) {
                    textViews[i].setBackgroundResource(R.drawable.seabank_sdk_et_light_gray_border_orange);
                } else {
                    textViews[i].setBackgroundResource(R.drawable.seabank_sdk_et_light_gray_no_border);
                }
            }
        }

        if (listener != null) {
            // Fires on each change that leaves exactly six characters, including a setText call.
            if (mInputTextBuilder.length() == MAX_LEN) {
                listener.onCompleteInput(this);
            }
        }
    }

    public String getText() {
        return mInputTextBuilder.toString();
    }

    public int getType() {
        return type;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setOnCompleteInputListener(OnCompleteInputListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the buffer; a longer string is cut to its first six characters, so "1234567"
     * becomes "123456", and null or empty clears it.
     */
    public void setText(String password) {
        mInputTextBuilder.setLength(0);
        if (!TextUtils.isEmpty(password)) {
            if (MAX_LEN < password.length()) {
                mInputTextBuilder.append(password.substring(0, MAX_LEN));
            } else {
                mInputTextBuilder.append(password);
            }
        }
        processInput();
    }

    /**
     * Only stores the type; the cells are built for it when updateUI is next called.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void updateUI(Context context) {
        LogFacade.debug(TAG, "VerifyCodeEditText updateUI:" + type);
        // A new buffer discards any entered text, so the new cells start empty.
        mInputTextBuilder = new StringBuilder();
        if (type == Type.pin) {
            this.removeAllViews();
            View.inflate(context, R.layout.seabank_sdk_view_verify_code, this);
            imageViews = new ImageView[MAX_LEN];
            imageViews[0] = findViewById(R.id.iv_verfiycode_0);
            imageViews[1] = findViewById(R.id.iv_verfiycode_1);
            imageViews[2] = findViewById(R.id.iv_verfiycode_2);
            imageViews[3] = findViewById(R.id.iv_verfiycode_3);
            imageViews[4] = findViewById(R.id.iv_verfiycode_4);
            imageViews[5] = findViewById(R.id.iv_verfiycode_5);
            for (ImageView imageView: imageViews) {
                imageView.setImageDrawable(getResources().getDrawable(R.mipmap.seabank_sdk_ic_verify_dot_unactive));
                // Color 0 is fully transparent, leaving only the dot drawable visible.
                imageView.setBackgroundColor(0);
            }
        } else {
            this.removeAllViews();
            View.inflate(context, R.layout.seabank_sdk_view_verify_code_plaintext, this);
            textViews = new TextView[MAX_LEN];
            textViews[0] = findViewById(R.id.tv_verfiycode_0);
            textViews[1] = findViewById(R.id.tv_verfiycode_1);
            textViews[2] = findViewById(R.id.tv_verfiycode_2);
            textViews[3] = findViewById(R.id.tv_verfiycode_3);
            textViews[4] = findViewById(R.id.tv_verfiycode_4);
            textViews[5] = findViewById(R.id.tv_verfiycode_5);
            // The first cell starts highlighted as the next to fill, as processInput does for an
            // empty buffer.
            textViews[0].setBackgroundResource(R.drawable.seabank_sdk_et_light_gray_border_orange);
        }

    }

    /**
     * Called when all cells are filled.
     */
    public interface OnCompleteInputListener {
        /**
         * Receives this view so the caller can read the code with getText().
         */
        void onCompleteInput(VerifyCodeEditText verifyCodeEditText);
    }

}
