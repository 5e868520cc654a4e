/*
 * A full-screen overlay for creating or editing a text sticker. show takes the sticker's
 * TextEditInfo, or a fresh one, applies its colours, and animates existing text from the sticker's
 * transform to the editing position. It also opens a SoftInputPopupWindow whose keyboard reports
 * size the edit area and lift the colour picker. Tapping done or the background runs confirmEdit,
 * which hides the keyboard and either animates the text back to the sticker transform or finishes
 * at once. finishEditing then builds the resulting info and reports it through TextEditCallback,
 * then dismisses the popup and hides the view.
 */
package com.dalveren.sz.mediasdk.ui.activity.textsticker;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.MediaSdkColors;
import com.dalveren.sz.mediasdk.MediaSdkDimens;
import com.dalveren.sz.mediasdk.callbackframework.BaseCallback;
import com.dalveren.sz.mediasdk.mediautils.utils.ColorUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.mediautils.utils.view.SoftInputUtils;
import com.dalveren.sz.mediasdk.ui.view.colorpicker.ColorPalette;
import com.dalveren.sz.mediasdk.ui.view.colorpicker.ColorPickerPanel;
import com.dalveren.sz.mediasdk.util.DebouncedClickListener;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackingReporter;
import com.dalveren.sz.mediasdk.widget.highlight.HighlightEditTextView;
import com.dalveren.sz.mediasdk.widget.highlight.TextLengthFilter;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

public class TextEditView extends RelativeLayout {

    public interface TextEditCallback extends BaseCallback {

        void onColorSelected(int colorPagerPos);

        void onPickerToggled();

        void onEmptyStateChanged(boolean hasNoText);

        void onEditConfirmed(TextEditInfo info, boolean newHide, boolean empty);

        void onEditClosed(TextEditInfo info, boolean newHide, boolean empty);
    }

    private RelativeLayout contentLayout;
    private RobotoTextView doneView;
    private HighlightEditTextView editText;
    private FrameLayout colorPickerContainer;
    private RelativeLayout editContainer;
    private ColorPickerPanel colorPicker;
    private SoftInputPopupWindow popup;
    private TextEditCallback callback;
    private TextEditInfo editInfo;
    /**
     * Info that finishEditing reports; it is set on confirm, or replaced by editInfo when the text
     * was cleared.
     */
    private TextEditInfo lastInfo;
    private ValueAnimator animator;
    /**
     * Static, so every instance shares the last keyboard height reported by any popup; it stays -1
     * until a keyboard has been reported.
     */
    private static float keyboardHeight = -1;
    private int currentColorId;
    /**
     * Colour id in effect when show was called, compared with currentColorId when tracking whether
     * the colour changed.
     */
    private int originalColorId;
    /**
     * One more than the index passed to show; sent with each tracking report.
     */
    private int index;
    private TrackingReporter trackHelper;

    public boolean isTextEmpty() {
        if (editInfo != null) {
            return TextUtils.isEmpty(editInfo.getText());
        } else {
            return true;
        }
    }

    private String jobId;

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    /**
     * Colour resource ids last applied to the text; a backgroundColor of 0 means no highlight.
     */
    protected int backgroundColor, textColor;

    public TextEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Stops the animation, tears down the popup and detaches the edit text. show and the private
     * helpers dereference editText and popup afterwards, so the view must not be shown again after
     * release.
     */
    public void release() {
        if (animator != null) {
            animator.cancel();
            animator.removeAllUpdateListeners();
        }
        animator = null;
        if (popup != null) {
            popup.dismiss();
            popup.release();
        }
        popup = null;
        if (editText != null) {
            // 释放 edittext
            editText.unfocus();
            if (contentLayout != null) {
                contentLayout.removeView(editText);
            }
        }
        editText = null;
    }

    /**
     * 修改模式的情况
     * @param infoBeforeChanged
     * @param toIndex
     */
    public void show(TextEditInfo infoBeforeChanged, int toIndex) {
        setVisibility(View.VISIBLE);
        index = toIndex + 1;
        // The field is cleared before restoring, so initTextColor below puts the cursor at 0;
        // restoreEditText sets the real text and selection later.
        editText.setText("");
        editInfo = infoBeforeChanged;
        if (editInfo == null) {
            editInfo = new TextEditInfo();
        }
        initTextColor();
        if (!TextUtils.isEmpty(editInfo.getText())) {
            // Posted so the content layout has been measured and its width and height are real
            // when the text is positioned.
            contentLayout.post(new Runnable() {
                @Override
                public void run() {
                    int layoutWidth = contentLayout.getWidth();
                    int layoutHeight = contentLayout.getHeight();
                    restoreEditText(layoutWidth, layoutHeight);
                }
            });
        }
        // A new popup is created on every show; finishEditing dismisses it when editing closes.
        initKeyboardPopup();
        setKeyBoardVisibleState(true);
        trackEditShow();
    }

    /***
     * 发动画
     * @param w
     * @param h
     * @param rotation
     * @param y
     */
    private void animateEditIn(final float w, final float h, float rotation, final float y) {
        // Angles above 180 are mapped to their negative equivalent so the rotation takes the short
        // way: 350 becomes -10 and the animation turns 10 degrees instead of 350.
        PropertyValuesHolder rotate = PropertyValuesHolder.ofFloat("rotation",
                editInfo.getAngle() > 180 ? editInfo.getAngle() - 360 : editInfo.getAngle(), 0);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("ScaleX", editInfo.getScale(), 1);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("ScaleY", editInfo.getScale(), 1);
        PropertyValuesHolder tranX = PropertyValuesHolder.ofFloat("translationX", w, 0);
        // Ends at -y rather than 0, which lifts the text to the same height setDefaultEditPosition
        // gives new text.
        PropertyValuesHolder tranY = PropertyValuesHolder.ofFloat("translationY", h, -y); //记住，设置矫正
        animator = ObjectAnimator.ofPropertyValuesHolder(editText, rotate, scaleX, scaleY, tranX, tranY);
        animator.setDuration(350);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Both confirm targets are made unclickable while animating, so confirmEdit cannot
                // start a second animation on top of this one.
                doneView.setClickable(false);
                contentLayout.setClickable(false);
                if (callback != null && editInfo != null) {
                    callback.onEmptyStateChanged(TextUtils.isEmpty(editInfo.getText()));
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                doneView.setClickable(true);
                contentLayout.setClickable(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /***
     * 设置edittext 的大小，不占半屏
     * @param contentHeight
     * @param contentWidth
     */
    private void setEditContainerSize(float contentHeight, int contentWidth) {
        RelativeLayout.LayoutParams etContainerRlp = (LayoutParams) editContainer.getLayoutParams();
        int colorPickerFlHeight = colorPickerContainer.getHeight();
        MediaLog.d("TextEditView", "setEtContainerSize: colorPickerContainerFlHeight = " + colorPickerFlHeight);
        int doneHeight = doneView.getHeight();
        MediaLog.d("TextEditView", "setEtContainerSize: doneHeight = " + doneHeight);
        // Callers pass keyboard height as contentHeight and layout height as contentWidth.
        // Example: 1800 - 700 keyboard - 200 picker - 100 done leaves 800 px for the edit area,
        // which also caps the edit text height.
        int edittextHeight = (int) (contentWidth - contentHeight - colorPickerFlHeight - doneHeight);
        etContainerRlp.height = edittextHeight;
        editContainer.setLayoutParams(etContainerRlp);
        editText.setMaxHeight(edittextHeight);
    }

    private void setDefaultEditPosition(float contentHeight, int contentWidth) {
        int colorPickerFlHeight = colorPickerContainer.getHeight();
        int doneHeight = doneView.getHeight();
        float availableHeight = contentWidth - contentHeight - colorPickerFlHeight - doneHeight;
        // Centres the text in the space left above the keyboard. Continuing the example, (1800 -
        // 800) / 2 - 100 = 400, so the text is moved up by 400.
        float halfValue = (contentWidth - availableHeight) / 2 - doneHeight;
        MediaLog.d("TextEditView", "setEditTextDefaultPos: etTranslationY = " + halfValue);
        editText.setScaleY(1);
        editText.setScaleX(1);
        editText.setRotation(0);
        editText.setTranslationX(0);
        editText.setTranslationY(-halfValue);
        editText.setTextSize(28);
    }

    private void initTextColor() {
        // In highlight mode the sticker's colour is its background. Otherwise it is the font
        // colour, or the first palette colour when no font colour is stored. Any id that is still
        // not positive falls back to the mode's default.
        currentColorId = editInfo.isHighLight() ? editInfo.getBackgroundColorId() : (editInfo.getFontColorId() > 0 ? editInfo.getFontColorId() : ColorPalette.colors[0]);
        if (currentColorId <= 0) {
            currentColorId = editInfo.isHighLight() ? MediaSdkColors.HIGHLIGHT_DEFAULT : MediaSdkColors.TEXT_DEFAULT;
        }
        originalColorId = currentColorId;
        colorPicker.setHighLightCheckState(editInfo.isHighLight());
        colorPicker.setColorItemSelect(currentColorId);
        if (editInfo.isHighLight()) {
            setTextHighLight(currentColorId);
        } else {
            setTextColor(currentColorId);
        }
        int selectIndex = 0;
        if (editText.getText() != null) {
            selectIndex = editText.getText().toString().length();
        }
        editText.setSelection(selectIndex);
    }

    /***
     * 移动到rv偏移位置，
     * @param w
     * @param h
     */
    private void animateToCenter(final float w, final float h) {
        // Reverse of animateEditIn: the animation runs from the upright editing pose to the
        // sticker's angle, scale and offset, starting from the current translationY.
        editText.clearAnimation();
        PropertyValuesHolder rotate = PropertyValuesHolder.ofFloat("rotation", 0,
                editInfo.getAngle() > 180 ? editInfo.getAngle() - 360 : editInfo.getAngle());
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("ScaleX", 1, editInfo.getScale());
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("ScaleY", 1, editInfo.getScale());
        PropertyValuesHolder tranX = PropertyValuesHolder.ofFloat("translationX", 0, w);
        PropertyValuesHolder tranY = PropertyValuesHolder.ofFloat("translationY", editText.getTranslationY(), h); //记住，设置矫正
        animator = ObjectAnimator.ofPropertyValuesHolder(editText, rotate, scaleX, scaleY, tranX, tranY);
        animator.setDuration(350);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                doneView.setClickable(false);
                contentLayout.setClickable(false);
                // Confirm is reported at the start and close at the end. The end call finds
                // lastInfo already built by this start call and reports the same info.
                finishEditing(true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                doneView.setClickable(true);
                contentLayout.setClickable(true);
                finishEditing(false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /***
     * 修改模式，还原文字 把文字移动偏移位置
     * @param layoutWidth
     * @param layoutHeight
     */
    private void restoreEditText(int layoutWidth, int layoutHeight) {
        int colorPickerFlHeight = colorPickerContainer.getHeight();
        int doneHeight = doneView.getHeight();
        // Half the layout height above the done button, subtracted so the sticker's y position is
        // measured from the layout's centre.
        float offset = (layoutHeight - doneView.getHeight()) / 2f;
        //调整位置
        float pivotX = editInfo.getPivotXPos();
        float pivotY = editInfo.getPivotYPos();
        // Pivot fractions scaled by the stored container size give the sticker centre's offset,
        // which is added to the stored half UI size to place it in layout coordinates.
        float h = editInfo.getContainerHeight() * pivotY;
        float w = editInfo.getContainerWidth() * pivotX;
        float oridy = editInfo.getHalfUiHeight();
        float dx = editInfo.getHalfUiWidth() + w;
        // Uses the shared static keyboard height, which may be from an earlier session or still -1
        // if no keyboard has been reported.
        float availableHeight = layoutHeight - keyboardHeight - colorPickerFlHeight - doneHeight;
        editText.setIntTextSize(editInfo.getTextSize());
        editText.setScaleY(editInfo.getScale());
        editText.setScaleX(editInfo.getScale());
        editText.setRotation(editInfo.getAngle());
        editText.setText(editInfo.getText());
        editText.setSelection(editText.getText().toString().length());
        // The start translation is the sticker centre relative to the layout centre. Example: a
        // centre x of 700 in a 1080-wide layout gives 700 - 540 = 160 px of starting translationX.
        animateEditIn(dx - layoutWidth / 2f, oridy + h - offset, 0, (layoutHeight - availableHeight) / 2 - doneHeight);
    }

    /***
     * 初始化， 因为透明背景，键盘收起，隐藏，移上去
     */
    private void initKeyboardPopup() {
        SoftInputPopupWindow popup = new SoftInputPopupWindow((Activity) getContext());
        // showAt only posts the show, so the callback is attached before the popup can report
        // anything.
        popup.showAt(TextEditView.this).setStateCallback(new SoftInputPopupWindow.KeyboardStateCallback() {
            @Override
            public void onKeyboardChanged(int size, int state) {
                if (state == 1) {
                    editText.setKeyboardShown(true);
                    keyboardHeight = size;
                    int layoutHeight = contentLayout.getHeight();
                    // On each keyboard show the edit area is resized to the space left above the
                    // keyboard, picker and done button.
                    setEditContainerSize(keyboardHeight, layoutHeight);
                    // 如果是刚进页面
                    if (null == editInfo || TextUtils.isEmpty(editInfo.getText())) {
                        setDefaultEditPosition(keyboardHeight, layoutHeight);
                    }
                    // Lifts the colour picker by exactly the keyboard height so it sits on top of
                    // the keyboard; hiding resets it to 0.
                    colorPickerContainer.setTranslationY(-keyboardHeight);
                } else if (state == 0) {
                    // 隐藏键盘
                    editText.setKeyboardShown(false);
                    colorPickerContainer.setTranslationY(0);
                }

            }
        });
        this.popup = popup;
    }

    /***
     * confire to cancel
     */
    private void confirmEdit() {
        float pivotX = editInfo.getPivotXPos();
        float pivotY = editInfo.getPivotYPos();
        if (TextUtils.isEmpty(editInfo.getText())) {
            pivotX = 0.5f;
            pivotY = 0.5f;
        }
        float h = editInfo.getContainerHeight() * pivotY;
        float w = editInfo.getContainerWidth() * pivotX;
        float contentWidth = contentLayout.getWidth() / 2f;
        float contentHeight = contentLayout.getHeight() / 2f;
        float x = editInfo.getHalfUiWidth() + w;
        float y = editInfo.getHalfUiHeight() + h;
        float dx = 0;
        float dy = 0;
        if (!TextUtils.isEmpty(editInfo.getText())) {
            // Offset of the sticker centre from the content centre, used as the target translation
            // of the return animation.
            dx = x - contentWidth;
            dy = y - contentHeight;
        }
        setKeyBoardVisibleState(false);
        // Animation is used only when both the original and the current text are non-empty. New
        // text, or text that was cleared, goes straight to finishEditing(false) and reports only a
        // close.
        if (!TextUtils.isEmpty(editText.getText().toString()) && !TextUtils.isEmpty(editInfo.getText())) {
            animateToCenter(dx, dy);
        } else {
            finishEditing(false);
        }
    }

    private void setKeyBoardVisibleState(boolean visible) {
        if (visible) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            // Showing the keyboard is delayed 100 ms after focus is requested, not done in the
            // same frame.
            ThreadExecutors.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SoftInputUtils.showSystemInputForce((Activity) getContext(), editText);
                }
            }, 100);
        } else {
            SoftInputUtils.hideSystemInputNormal((Activity) getContext(), editText);
        }
        editContainer.requestFocus();
    }

    /***
     *    字体颜色
     * @param colorId
     */
    private void setTextColor(int colorId) {
        textColor = colorId;
        backgroundColor = 0;
        // Plain-text mode draws the colour on the NO_BACKGROUND resource and records
        // backgroundColor as 0.
        editText.applyTextStyle(ResourceHelper.getColor(colorId), ResourceHelper.getColor(MediaSdkColors.NO_BACKGROUND));
        editText.setCursorVisible(true);
    }

    /***
     * 背景高亮颜色
     * @param colorId
     */
    private void setTextHighLight(final int colorId) {
        // For the default highlight and the three dark backgrounds, the text uses TEXT_DEFAULT.
        // Every other background uses HIGHLIGHT_DEFAULT as the text colour.
        if (colorId == MediaSdkColors.HIGHLIGHT_DEFAULT) {
            textColor = MediaSdkColors.TEXT_DEFAULT;
        } else if (colorId == MediaSdkColors.DARK_COLOR_A || colorId == MediaSdkColors.DARK_COLOR_B
                 || colorId == MediaSdkColors.DARK_COLOR_C) {
            textColor = MediaSdkColors.TEXT_DEFAULT;
        } else {
            textColor = MediaSdkColors.HIGHLIGHT_DEFAULT;
        }
        // A non-positive id falls back to TEXT_DEFAULT as the background.
        backgroundColor = colorId > 0 ? colorId : MediaSdkColors.TEXT_DEFAULT;
        editText.applyTextStyle(ResourceHelper.getColor(textColor), ResourceHelper.getColor(backgroundColor));
    }

    private void updateColor(int colorId) {
      // color cannot be 0
        currentColorId = colorId > 0 ? colorId : MediaSdkColors.HIGHLIGHT_DEFAULT;
        // The picker's highlight toggle decides whether the new colour goes to the background or
        // to the text.
        if (colorPicker.isHighlightChecked()) {
            setTextHighLight(currentColorId);
        } else {
            setTextColor(currentColorId);
        }
    }

    /**
     * textChanged is true for the confirm step at the start of the return animation and false for
     * the closing step. Only the closing step tracks the edit, dismisses the popup and hides the
     * view.
     */
    private void finishEditing(boolean textChanged) {
        boolean isEmpty = TextUtils.isEmpty(editInfo.getText());
        String text = editText.getText().toString();
        boolean highlight = colorPicker.isHighlightChecked();
        int textSize = editText.getIntTextSize();
        if (!textChanged) {
            trackTextEdit(text, highlight, textSize);
        }
        if (callback != null) {
            // A new info is built only if the original text was empty or on confirm. If the text
            // was cleared, the sticker being edited is reported unchanged; otherwise the lastInfo
            // built on confirm is reported. Reporting and teardown both happen only when a callback
            // is set.
            if (isEmpty || textChanged) {
                TextEditInfo newInfo = new TextEditInfo(editInfo);
                newInfo.setText(text);
                newInfo.setHighLight(highlight);
                newInfo.setFontColorId(textColor);
                newInfo.setBackgroundColorId(backgroundColor);
                newInfo.setTextSize(textSize);
                // Width and height come from the last measure of the edit text, not from the
                // sticker.
                newInfo.setWidth(editText.getMeasuredWidth());
                newInfo.setHeight(editText.getMeasuredHeight());
                lastInfo = newInfo;
            } else if (TextUtils.isEmpty(text)) {
                lastInfo = editInfo;
            }
            if (textChanged) {
                callback.onEditConfirmed(lastInfo, true, isEmpty);
            } else {
                callback.onEditClosed(lastInfo, true, isEmpty);
                if (popup != null) {
                    popup.dismiss();
                    popup.release();
                }
                popup = null;
                setVisibility(View.GONE);
            }
        }
    }

    private void onPickerStateChanged(boolean checked) {
        // Re-applies the current colour in the newly chosen mode, so toggling keeps the colour and
        // only swaps text for background.
        if (checked) {
            setTextHighLight(currentColorId);
        } else {
            setTextColor(currentColorId);
        }
        if (callback != null) {
            callback.onPickerToggled();
        }
    }

    private void initView() {
        View container = LayoutInflater.from(getContext()).inflate(LayoutIds.LAYOUT_TEXT_EDIT, this, true);
        bindViews(container);
        bindListeners();
    }

    private void bindListeners() {
        doneView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                confirmEdit();
            }
        });
        // Tapping anywhere in the content also confirms. Unlike the done button it has no
        // debounce, but it is made unclickable during animations.
        contentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmEdit();
            }
        });
        contentLayout.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Auto-size bounds are the edit container's measured size minus the padding on
                // both sides, recomputed on every layout change.
                int maxHeight = editContainer.getMeasuredHeight() - ResourceHelper.getDimensionPixelSize(MediaSdkDimens.PADDING_VERTICAL) * 2;
                editText.setAutoSizeMaxHeight(maxHeight);
                editText.setAutoSizeMaxWidth(editContainer.getMeasuredWidth() - ResourceHelper.getDimensionPixelSize(MediaSdkDimens.PADDING_HORIZONTAL) * 2);
            }
        });
        colorPicker.setColorPickerCallback(new ColorPickerPanel.ColorPickerPanelCallback() {
            @Override
            public void onHighlightChecked(boolean checked) {
                onPickerStateChanged(checked);
            }

            @Override
            public void onColorChange(int newColorId) {
                updateColor(newColorId);
                if (callback != null) {
                    callback.onColorSelected(colorPicker.getCurrentPageIndex());
                }
            }
        });
    }

    private void addColorPicker() {
        colorPicker = new ColorPickerPanel(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        colorPickerContainer.addView(colorPicker, lp);
    }

    private void bindViews(View container) {
        RelativeLayout rlRoot = container.findViewById(IdRes.ID_TEXT_EDIT_ROOT);
        editText = container.findViewById(IdRes.ID_EDIT_TEXT);
        colorPickerContainer = container.findViewById(IdRes.ID_COLOR_PICKER_CONTAINER);
        contentLayout = container.findViewById(IdRes.ID_CONTENT_LAYOUT);
        editContainer = container.findViewById(IdRes.ID_EDIT_CONTAINER);
        doneView = container.findViewById(IdRes.ID_DONE);
        // Caps input with a TextLengthFilter of 250.
        InputFilter filter = new TextLengthFilter(250);
        editText.setFilters(new InputFilter[]{filter});
        editText.setKeyboardShown(false);
        editText.setScrollContainer(false);
        addColorPicker();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Once a drag moves, ancestors are asked not to intercept the rest of the gesture, so
            // the drag stays with this view.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void trackTextEdit(String text, boolean highLight, int textSize) {
        String color = ColorUtils.colorInt2HexArgb(getContext().getResources().getColor(currentColorId));
        // is_edited is true when the final text differs from the text the sticker had on show.
        boolean editSuccess = !text.equals(editInfo.getText());
        boolean colorChange = !(originalColorId == currentColorId);
        JsonObject jo = new JsonObject();
        jo.addProperty("is_highlighted", highLight);
        jo.addProperty("text_color", color);
        jo.addProperty("is_color_changed", colorChange);
        jo.addProperty("is_edited", editSuccess);
        // trackHelper is only assigned in trackEditShow, so this depends on show having run first.
        trackHelper.reportPayloadWithSource(jobId, jo, "video", text, index);
    }

    private void trackEditShow() {
        if (null == trackHelper) {
            // The tracker is fetched lazily on the first show and reused afterwards.
            trackHelper = TrackEventSender.getTracker();
        }
        trackHelper.reportCropFlag(jobId, "video", true, index);
    }

    public void setTextEditViewCallback(TextEditCallback textEditViewCallback) {
        this.callback = textEditViewCallback;
    }
}
