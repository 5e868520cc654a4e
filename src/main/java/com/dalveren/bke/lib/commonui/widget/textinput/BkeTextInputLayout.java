/*
 * Extends a text input layout so that an error message drives a box stroke and an indicator area,
 * and so that a password EditText gets a mask toggle on its end icon. The constructor reads a
 * stroke width, an indicator color and two flags from styled attributes. Both addView overloads
 * capture a LinearLayout child as the indicator area. setError and setErrorEnabled then show or
 * hide that area through showIndicatorArea and hideIndicatorArea, which fall back to
 * findIndicatorArea when nothing was captured. Focus handling is attached only when a delegate is
 * set, and only if the EditText has already been added.
 */
package com.dalveren.bke.lib.commonui.widget.textinput;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalveren.co.R;
import com.dalveren.bke.lib.commonui.widget.textfield.TextInputLayout;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.utils.util.ScreenUtils2;

public class BkeTextInputLayout extends TextInputLayout {

    public final String logTag = BkeTextInputLayout.class.getSimpleName();
    public final int strokeWidth;
    public final int indicatorBackgroundColor;
    public View indicatorArea = null;
    public final Object indicatorTag = new Object();

    public View.OnFocusChangeListener focusChangeListener = null;
    public OnEditTextFocusChangeDelegate focusChangeDelegate;

    public OnEndIconClickListener endIconClickListener;

    public BkeTextInputLayout(Context context) {
        this(context, null);
    }

    public BkeTextInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.textInputStyle);
    }

    public BkeTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BkeTextInputLayout,
                defStyleAttr, 0);
        // Falls back to 1dp converted to pixels when the attribute is absent; showIndicatorArea
        // restores the stroke to this width.
        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.BkeTextInputLayout_strokeWidth,
                ScreenUtils2.dpToPx(context, 1.0F));
        // Fallback color, applied to the indicator area background each time the area is shown.
        indicatorBackgroundColor = typedArray.getColor(R.styleable.BkeTextInputLayout_indicatorBackgroundColor,
                Color.parseColor("#FFF4F4"));

        boolean errorIconEnabled = typedArray.getBoolean(R.styleable.BkeTextInputLayout_showErrorIconEnabled, true);
        // The error icon stays by default; only an explicit false removes its drawable.
        if (!errorIconEnabled){
            setErrorIconDrawable(null);
        }

        boolean defaultPasswordInputConfigEnable = typedArray.getBoolean(R.styleable.BkeTextInputLayout_defaultPasswordInputConfig, true);
        setDefaultPasswordInputConfig(defaultPasswordInputConfigEnable);
        // Every attribute read happens before this point, because a TypedArray must not be read
        // after it is recycled.
        typedArray.recycle();
    }

    @Override
    public void addView(View child, int width, int height) {
        // the LinearLayout child is the indicator area; tag it so it can be recognized
        if (child instanceof LinearLayout) {
            indicatorArea = child;
            child.setTag(indicatorTag);
        }
        super.addView(child, width, height);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Unlike the three-argument overload, this one captures the child without tagging it.
        if (child instanceof LinearLayout) {
            indicatorArea = child;
        }
        // The mode is sampled before the super call, so the block below runs only when adding this
        // child switched the end icon on, not when an end icon was already set.
        int previousMode = getEndIconMode();
        super.addView(child, index, params);
        // 0: no end icon before adding, 1: password toggle end icon after adding
        if (child instanceof EditText && isPasswordInputType(((EditText) child).getInputType()) && previousMode == 0 && 1 == getEndIconMode()) {
            setEndIconDrawable(R.drawable.seabank_sdk_password_eye);
            // Each tap swaps a mask instance for none, or any other method for the mask. The
            // cursor end is saved first and put back afterwards, but a negative value (no
            // selection) is not restored. The drawable state is then refreshed, and the caller's
            // listener runs even when there is no EditText.
            setEndIconOnClickListener((view) -> {
                EditText editText = getEditText();
                if (editText != null) {
                    int selectionEnd = editText.getSelectionEnd();
                    TransformationMethod existTransform = editText.getTransformationMethod();
                    if (existTransform instanceof PasswordMaskTransformation) {
                        editText.setTransformationMethod(null);
                    } else {
                        editText.setTransformationMethod(PasswordMaskTransformation.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        editText.setSelection(selectionEnd);
                    }

                    refreshEndIconDrawableState();
                }
                if (endIconClickListener != null) {
                    endIconClickListener.onEndIconClick();
                }
            });

            EditText editText = getEditText();
            if (editText != null) {
                // Starts masked, so the text stays hidden until the first toggle tap.
                editText.setTransformationMethod(PasswordMaskTransformation.getInstance());
            }
        }
    }

    @Override
    public void setBoxBackgroundMode(int boxBackgroundMode) {
        LogFacade.debug(logTag,"setBoxBackgroundMode current = " + getBoxBackgroundMode()
                + " new = " + boxBackgroundMode);
        super.setBoxBackgroundMode(boxBackgroundMode);
    }

    @Override
    public void setError(CharSequence error) {
        Log.d(logTag,"setError:" + error);
        // A null or empty error hides the indicator and zeroes the strokes; any other text shows
        // them. Either way the superclass then handles the message.
        if (TextUtils.isEmpty(error)) {
            hideIndicatorArea();
        } else {
            showIndicatorArea();
        }
        super.setError(error);
    }

    @Override
    public void setErrorEnabled(boolean enabled) {
        super.setErrorEnabled(enabled);
        // Enabling does not show the area; it waits for a non-empty setError.
        if (!enabled) {
            hideIndicatorArea();
        }
    }

    public void setOnEditTextFocusChangeDelegate(OnEditTextFocusChangeDelegate delegate) {
        this.focusChangeDelegate = delegate;
        // One listener is created and reused, so calling this again only swaps the delegate it
        // forwards to. If no EditText exists yet, nothing is attached and only an error is logged,
        // so call this after the EditText child is added.
        ensureFocusChangeListener();
        if (getEditText() != null) {
            getEditText().setOnFocusChangeListener(focusChangeListener);
        } else {
            LogFacade.error(logTag, "getEditText() is null~, please check it!");
        }
    }

    public void setOnEndIconClickListener(OnEndIconClickListener endIconClickListener) {
        this.endIconClickListener = endIconClickListener;
    }

    public final void hideIndicatorArea() {
        // Both the normal and the focused stroke are zeroed, so focusing the field does not bring
        // the border back.
        setBoxStrokeWidth(0);
        setBoxStrokeWidthFocused(0);
        findIndicatorArea();
        if (indicatorArea != null) {
            indicatorArea.setVisibility(View.GONE);
        }
    }

    public final void showIndicatorArea() {
        Log.d(logTag,"showIndicatorArea");
        setBoxStrokeWidth(strokeWidth);
        setBoxStrokeWidthFocused(strokeWidth);
        findIndicatorArea();
        if (indicatorArea != null) {
            Log.d(logTag,"null != indicatorArea");
            indicatorArea.setVisibility(View.VISIBLE);
            indicatorArea.setBackgroundColor(indicatorBackgroundColor);
        }
    }

    public final void ensureFocusChangeListener() {
        if (focusChangeListener == null) {
            focusChangeListener = (view, hasFocus) -> {
                onEditTextFocusChange(view, hasFocus);
            };
        }
    }

    private void onEditTextFocusChange(View view, boolean hasFocus) {
        LogFacade.debug(logTag, "onFocusChange EditText");
        // The focus state is stored in the superclass field before the clear-icon decision reads
        // it. The delegate is notified only after the icon is updated.
        this.editTextFocused = hasFocus;
        // 有焦点 且 输入框有内容时，显示clearIcon
        setClearIconVisibility(editTextFocused && !TextUtils.isEmpty(getEditText().getText()) ? VISIBLE : GONE);

        if (focusChangeDelegate != null) {
            focusChangeDelegate.onFocusChange(view, hasFocus);
        }
    }

    /**
     * The search runs only while no area is cached. The first LinearLayout child in index order
     * wins. If there is none, the field stays null and callers skip the visibility change.
     */
    public final void findIndicatorArea() {
        if (indicatorArea != null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof LinearLayout) {
                this.indicatorArea = child;
                break;
            }
        }
    }

    public interface OnEditTextFocusChangeDelegate{
        void onFocusChange(View v, boolean hasFocus);
    }

    public interface OnEndIconClickListener{
        void onEndIconClick();
    }
}
