/*
 * Shows a fixed-length numeric code as a row of bars with one drawn digit over each, instead of
 * ordinary EditText text. onTextChanged keeps currentText and the digits array in step with the
 * text, rejects input longer than codeLength by putting back the previous text, and tells the
 * listener about partial or finished codes. onDraw skips the superclass drawing, works out
 * boxWidth and offsetX from the current size, and then paints digits and bars, highlighting the
 * bar for the next digit.
 */
package com.dalveren.ui.component.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import com.dalveren.ui.component.utils.AttrUtils;
import com.dalveren.ui.component.utils.DisplayUtils;
import com.ixbevo.uicomponent.PayColors;
import com.ixbevo.uicomponent.ViewIds;

public class PVerificationInput extends AppCompatEditText {
    private OTPInputListener otpListener;
    /**
     * Holds one single-character string per entered character; it is null while the code is empty.
     */
    private String[] digits;
    private Paint textPaint, strokePaint;
    /**
     * Stays 0 when boxWidth is -1, so the bars then start at the left edge.
     */
    private int offsetX;

    /**
     * A value of -1 makes onDraw split the full width evenly across the code boxes.
     */
    private int boxWidth = -1;
    private int boxColor;
    private int focusedTextColor;
    private int strokeWidth;
    private int boxInset;
    private int cornerRadius;
    private int textColor;
    private int textSize;
    private int viewWidth;
    private int viewHeight;
    private int codeLength;
    private String currentText;

    public interface OTPInputListener {
        void onInputChanged(String text);
        void onInputCompleted(String text);
    }

    public PVerificationInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

    }

    private void drawDigits(Canvas canvas) {
        if (digits == null || digits.length <= 0) {
            return;
        }

        int x = 0;
        // This approximates vertical centring; for example, a 120px height and 84px text give a
        // baseline at 60 + 28 = 88.
        int y = viewHeight / 2 + textSize / 3;
        for (String digit : digits) {
            // The x position is the box start, plus half of the visible bar, minus a quarter of
            // the text size. For example, with offsetX 0, boxWidth 150, boxInset 60 and textSize
            // 84, the digit at index 1 starts at 150 + 45 − 21 = 174.
            canvas.drawText(digit,
                    offsetX + boxWidth * x
                            + (boxWidth / 2 - boxInset / 2)
                            - textSize / 4,
                    y,
                    textPaint);
            x++;
        }
    }

    private void drawBoxes(Canvas canvas) {
        int y = viewHeight;

        // The box for the next digit to enter is highlighted
        int index = digits != null
                ? digits.length
                : 0;
        // When all digits are entered, the last bar stays highlighted; for example, 6 of 6 digits
        // gives index 5.
        if (index >= codeLength) {
            index = codeLength - 1;
        }

        for (int i = 0; i < codeLength; i++) {
            if (i == index) {
                strokePaint.setColor(AttrUtils.getCachedAttrId(getContext()));
            } else {
                strokePaint.setColor(boxColor);
            }
            // Each bar is strokeWidth tall and centred on the bottom edge, so half of its
            // thickness falls below the view, and it is boxWidth − boxInset wide, leaving a
            // boxInset gap before the next bar.
            RectF rect = new RectF(offsetX + boxWidth * i,
                    y - strokeWidth / 2,
                    offsetX + boxWidth * i + boxWidth - boxInset,
                    y + strokeWidth / 2);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, strokePaint);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ViewIds.PVerificationInput);
        // Without attributes, the code is 6 digits long, with 28sp text, a 2dp stroke, a 20dp gap
        // and 56dp boxes.
        codeLength = typedArray.getInt(ViewIds.PVerificationInput_codeLength, 6);
        textColor = typedArray.getColor(ViewIds.PVerificationInput_textColor, getContext().getResources().getColor(PayColors.otp_text));
        textSize = typedArray.getDimensionPixelSize(ViewIds.PVerificationInput_textSize, DisplayUtils.spToPx(28));
        boxColor = typedArray.getColor(ViewIds.PVerificationInput_boxColor, getContext().getResources().getColor(PayColors.otp_box));
        strokeWidth = typedArray.getDimensionPixelSize(ViewIds.PVerificationInput_strokeWidth, DisplayUtils.dpToPx(getContext(), 2));
        cornerRadius = typedArray.getDimensionPixelSize(ViewIds.PVerificationInput_cornerRadius, DisplayUtils.dpToPx(getContext(), 0));
        boxInset = typedArray.getDimensionPixelSize(ViewIds.PVerificationInput_boxInset, DisplayUtils.dpToPx(getContext(), 20));
        boxWidth = typedArray.getDimensionPixelSize(ViewIds.PVerificationInput_boxWidth, DisplayUtils.dpToPx(getContext(), 56));
        focusedTextColor = typedArray.getColor(ViewIds.PVerificationInput_focusedTextColor,
                getContext().getResources().getColor(PayColors.otp_focused_text));
        typedArray.recycle();

        textPaint = new Paint();
        textPaint.setStrokeWidth(2);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);

        strokePaint = new Paint();
        strokePaint.setStrokeWidth(2);
        strokePaint.setColor(boxColor);
        strokePaint.setAntiAlias(true);


        // The number keyboard is requested, and the cursor and long-press are turned off, because
        // the text is never drawn as ordinary EditText content.
        setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
        setCursorVisible(false);
        setLongClickable(false);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard();
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.setBackgroundTintList(getContext().getResources()
                    .getColorStateList(PayColors.otp_background_tint));
        } else {
            this.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Puts back the normal digit colour that setFocusedState may have replaced, and clears the
     * text. The empty text reaches onTextChanged, which does not call the listener.
     */
    public void reset() {
        textPaint.setColor(textColor);
        currentText = null;
        digits = null;
        this.setText(null);
        setEnabled(true);
    }

    /**
     * The digit colour stays focusedTextColor until reset is called.
     */
    public void setFocusedState() {
        textPaint.setColor(focusedTextColor);
        invalidate();
    }

    public void showKeyboard() {
        try {
            this.requestFocus();
            // The keyboard request is posted, so it runs after the focus request has been handled.
            // It returns quietly if no input method service is available.
            this.post(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm
                            = (InputMethodManager) getContext().getApplicationContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm == null) {
                        return;
                    }
                    imm.showSoftInput(PVerificationInput.this, InputMethodManager.SHOW_IMPLICIT);
                }
            });
        } catch (Exception e) {
            Log.e("BPOTPInputView", e.toString());
        }
    }

    /**
     * super.onDraw is not called, so the EditText's own text and cursor are never painted; only
     * the digits and bars appear.
     */
    @Override protected void onDraw(Canvas canvas) {
        viewWidth = this.getWidth();
        viewHeight = this.getHeight();

        if (boxWidth == -1) {
            boxWidth = viewWidth / codeLength;
        } else {
            // Boxes that would overflow are shrunk, and the new value is written back to the
            // field; for example, 6 boxes of 168px in a 600px view become 100px each.
            if (boxWidth * codeLength > viewWidth) {
                boxWidth = viewWidth / codeLength;
            }
            // Centers the row of boxes horizontally
            offsetX = (viewWidth - boxWidth * codeLength + boxInset) / 2;
        }

        drawDigits(canvas);
        drawBoxes(canvas);
    }

    @Override protected void onTextChanged(CharSequence text, int start, int lengthBefore,
            int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        if (text == null) {
            currentText = null;
            digits = null;
            return;
        } else if (text.length() > 0 && text.length() <= codeLength) {
            currentText = text.toString();
            if (text.length() == codeLength && otpListener != null) {
                otpListener.onInputCompleted(currentText);
            } else if (otpListener != null) {
                otpListener.onInputChanged(currentText);
            }
        } else if (text.length() > codeLength) {
            // The listener is detached while the old text is put back, so the nested onTextChanged
            // from setText does not report it again.
            OTPInputListener listener = otpListener;
            otpListener = null;
            this.setText(currentText);
            otpListener = listener;
        } else {
            currentText = null;
        }

        // Rebuilds digits from currentText on every change, so onDraw always matches the latest
        // accepted text.
        if (!TextUtils.isEmpty(currentText)) {
            digits = new String[currentText.length()];

            int index = 0;
            for (char c : currentText.toCharArray()) {
                digits[index] = String.valueOf(c);
                index++;
            }
        } else {
            digits = null;
        }
    }

    /**
     * Only one listener is kept; each call replaces the previous one.
     */
    public void setOTPInputListener(OTPInputListener l) {
        otpListener = l;
    }
}
