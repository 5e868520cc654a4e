/*
 * Draws a row of six PIN dots driven by an EditText. A TextWatcher maps each length change to one
 * dot, animates a filled dot for each new digit, and tells a PasscodeInputListener about edits and
 * about reaching six characters. showLoading swaps the dots and field for a repeating loading
 * animation and disables input. resetState undoes that and redraws the dots from the current text.
 * A style attribute read at construction chooses between default-dot slots and a boxed row with
 * dividers.
 */
package com.dalveren.shopeepaysdk.auth.password.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.dalveren.shopeepaysdk.auth.DrawableIds;
import com.dalveren.shopeepaysdk.auth.LayoutIds;
import com.dalveren.shopeepaysdk.auth.MethodCodes;
import com.dalveren.shopeepaysdk.auth.ResultCodes;
import com.dalveren.shopeepaysdk.auth.StatusCodes;
import com.dalveren.shopeepaysdk.auth.ViewIds;
import com.dalveren.shopeepaysdk.auth.common.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to show a view similar to SMS verification code, which can be customized for color/layout
 * and etc.
 */
public class PasscodeControlView extends FrameLayout {

    public interface PasscodeInputListener {
        void onDigitChanging(int position);

        void onComplete();
    }

    public interface OnCompleteListener2 {
        void onComplete();
    }

    private Handler mainHandler;
    private EditText passwordField;
    private LinearLayout dotContainer;
    /**
     * Six dots in display order. Index i shows whether the (i+1)th character exists.
     */
    private List<ImageView> dotViews = new ArrayList<>();
    /**
     * Drawn on empty slots only when style is 0. Other styles leave empty slots blank.
     */
    private Drawable defaultDrawable;
    private ImageView resultImage;
    private AnimatedVectorRunner loadingAnimator;
    private OnCompleteListener2 completeListener;
    /**
     * Read from the XML attributes at construction, defaulting to 0. A value of 1 selects the
     * boxed layout.
     */
    private int style;

    /**
     * 1 while loading and 0 otherwise. showLoading returns early at 1, so a repeated call does not
     * restart the animation.
     */
    private int inputState = 0;

    private PasscodeInputListener inputListener;

    private Runnable completeRunnable = new Runnable() {
        @Override
        public void run() {
            if (completeListener != null) {
                completeListener.onComplete();
            }
            inputState = 0;
        }
    };

    /**
     * The length seen by the previous afterTextChanged. It separates single-character typing or
     * deletion from larger jumps.
     */
    private int lastLength = 0;
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Passes the start offset of the edit, which is the position about to change.
            if (inputListener != null) {
                inputListener.onDigitChanging(start);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int len = s.length();
            // Example: with "12" (lastLength 2), typing a digit gives len 3 and animates dot index
            // 2. Deleting gives len 1 and resets dot index 1. setText("") from six digits gives
            // len 0, a jump, so refreshDots redraws every dot.
            if (len == lastLength + 1) {
                ImageView imageView = dotViews.get(len - 1);
                showDot(imageView, true);
            } else if (len == lastLength - 1) {
                ImageView imageView = dotViews.get(lastLength - 1);
                resetDot(imageView);
            } else {
                refreshDots();
            }
            lastLength = len;
            // Fires each time the length becomes exactly 6, so clearing the field and typing again
            // fires it again.
            if (len == 6) {
                if (inputListener != null) {
                    inputListener.onComplete();
                }
            }
        }
    };

    public PasscodeControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        mainHandler = new Handler(Looper.getMainLooper());

        defaultDrawable = AppCompatResources.getDrawable(
                context, DrawableIds.DOT_DEFAULT);
        Drawable incorrectDrawable = AppCompatResources.getDrawable(
                context, DrawableIds.DOT_INCORRECT);

        // The TypedArray is recycled right after the one value is read, as the API requires.
        TypedArray a = context.obtainStyledAttributes(attrs, MethodCodes.METHOD_CODES_FALLBACK);
        style = a.getInt(MethodCodes.METHOD_TYPE_NONE, 0);
        a.recycle();

        inflate(context, LayoutIds.PASSCODE_CONTROL_VIEW, this);
        passwordField = findViewById(ViewIds.PASSWORD_FIELD);
        // Keeps the typed PIN out of saved instance state, so it is not restored when the view is
        // recreated.
        passwordField.setSaveEnabled(false);

        dotContainer = findViewById(ViewIds.DOT_CONTAINER);
        resultImage = findViewById(ViewIds.RESULT_IMAGE);

        int dotSize = 0;
        int dotContainerSize = 0;
        // Other styles use 40 dp slots with 24 dp dots. Style 1 takes its slot size from a
        // dimension resource and adds a background and dividers before, between and after the
        // slots.
        if (style != 1) {
            dotContainerSize = DensityUtil.dpToPx(getContext(), 40f);
            dotSize = DensityUtil.dpToPx(getContext(), 24f);
        } else {
            dotContainerSize = getResources().getDimensionPixelSize(ResultCodes.RESULT_CODE_CANCEL);
            dotSize = DensityUtil.dpToPx(getContext(), 24f);

            dotContainer.setBackgroundResource(DrawableIds.DOT_CONTAINER_BACKGROUND);
            dotContainer.setDividerDrawable(getResources().getDrawable(DrawableIds.DOT_DIVIDER));
            dotContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_BEGINNING | LinearLayout.SHOW_DIVIDER_MIDDLE | LinearLayout.SHOW_DIVIDER_END);
        }

        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                dotContainerSize, dotContainerSize);
        LinearLayout.LayoutParams dotSizeParams = new LinearLayout.LayoutParams(dotSize, dotSize);

        // Six slots, matching the length at which afterTextChanged reports completion.
        for (int i = 0; i < 6; i++) {
            ImageView view = new ImageView(context);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            resetDot(view);
            dotViews.add(view);
            // 另增一层，为了使drawable居中

            LinearLayout wrapper = new LinearLayout(context);
            wrapper.setGravity(Gravity.CENTER);
            wrapper.addView(view, dotSizeParams);
            dotContainer.addView(wrapper, containerParams);
        }

        // Attached last so that all six dots exist before any text event arrives.
        passwordField.addTextChangedListener(textWatcher);
    }

    /**
     * Each call builds a new drawable, so every dot has its own animation state. If creation
     * returns null, the dot keeps its previous image.
     */
    private void showDot(ImageView dotView, boolean animated) {
        AnimatedVectorDrawableCompat drawable = AnimatedVectorDrawableCompat
                .create(getContext(), DrawableIds.DOT_FILLED);
        if (drawable != null) {
            dotView.setImageDrawable(drawable);
            if (animated) {
                drawable.start();
            }
        }
    }

    private void updateFocus(boolean focus) {
        // A focus request while the field is disabled, such as during loading, clears focus
        // instead.
        if (focus && passwordField.isEnabled()) {
            passwordField.requestFocus();
        } else {
            passwordField.clearFocus();
        }
    }

    /**
     * Redraws every dot from the field length. Example with len 3 and lastLength 2: indexes 0 and
     * 1 fill without animation, index 2 animates because lastLength < len, and indexes 3 to 5
     * reset.
     */
    private void refreshDots() {
        int len = passwordField.getText().length();
        int index = 0;
        for (ImageView imageView : dotViews) {
            if (index < len - 1) {
                showDot(imageView, false);
            } else if (index == len - 1) {
                showDot(imageView, lastLength < len);
            } else {
                resetDot(imageView);
            }
            index += 1;
        }
    }

    private void resetDot(ImageView imageView) {
        if (style == 0 && defaultDrawable != null) {
            imageView.setImageDrawable(defaultDrawable);
        } else {
            imageView.setImageDrawable(null);
        }
    }

    public String getPassword() {
        return passwordField.getText().toString();
    }

    public EditText getPasswordField() {
        return passwordField;
    }

    public void clearPassword() {
        passwordField.setText("");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the loading runner's ticks and stops its drawable when the view leaves the
        // window.
        if (loadingAnimator != null) {
            loadingAnimator.release();
        }
        mainHandler.removeCallbacks(completeRunnable);
    }

    /**
     * Applies the change 300 ms later on the main thread. Earlier posts are not cancelled, so with
     * equal delays the call posted last decides the final focus.
     */
    public void scheduleFocus(Activity activity, boolean focus) {
        mainHandler.postDelayed(() -> {
            updateFocus(focus);
        }, 300);
    }

    /**
     * Reverses showLoading and redraws the dots from whatever text remains. The text itself is not
     * cleared here.
     */
    public void resetState() {
        resultImage.setVisibility(INVISIBLE);
        dotContainer.setVisibility(VISIBLE);
        passwordField.setVisibility(VISIBLE);
        passwordField.setEnabled(true);

        if (loadingAnimator != null) {
            loadingAnimator.stop();
            loadingAnimator = null;
            mainHandler.removeCallbacks(completeRunnable);
        }

        refreshDots();

        inputState = 0;
    }

    public void showLoading() {
        if (inputState == 1) {
            return;
        }
        // Built before the old runner is stopped. If creation returns null, no animation runs, but
        // the views still switch to the loading layout.
        AnimatedVectorDrawableCompat loadingDrawable = AnimatedVectorDrawableCompat
                .create(getContext(), DrawableIds.LOADING_ANIMATION);
        if (loadingAnimator != null) {
            loadingAnimator.stop();
            loadingAnimator = null;
            mainHandler.removeCallbacks(completeRunnable);
        }
        if (loadingDrawable != null) {
            // The tick interval in milliseconds comes from an integer resource.
            int intervalMillis = getContext().getResources().getInteger(StatusCodes.STATUS_PENDING);
            resultImage.setImageDrawable(loadingDrawable);
            loadingAnimator = new AnimatedVectorRunner(loadingDrawable, intervalMillis);
            loadingAnimator.start();
        }

        resultImage.setVisibility(VISIBLE);
        dotContainer.setVisibility(INVISIBLE);
        passwordField.setVisibility(INVISIBLE);
        // Disabling the field blocks typing until resetState re-enables it.
        passwordField.setEnabled(false);

        inputState = 1;
    }

    public void setCompleteCallback(PasscodeInputListener callback) {
        inputListener = callback;
    }

    public void setDefaultDrawable(Drawable drawable) {
        defaultDrawable = drawable;
        // Redraws at once so the existing empty slots pick up the new drawable.
        refreshDots();
    }

    public void setPasswordFieldEnabled(boolean enabled) {
        passwordField.setEnabled(enabled);
    }
}
