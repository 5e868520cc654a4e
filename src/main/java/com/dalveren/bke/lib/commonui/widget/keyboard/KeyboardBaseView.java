/*
 * Abstract base for an on-screen keyboard drawn inside a FrameLayout. Subclasses fill keys in
 * initKeys and place views into keyContainer in resetLayout, using the shared create, style and
 * wrap helpers. Key clicks go through shared listeners to a KeyListener, and each key's text is
 * encrypted first when the CryptoInterface asks for it. Holding and moving on the delete key
 * repeats onKeyDelete through RepeatHandler. An attached EditText's TextWatcher re-runs the
 * ValidityChecker to enable or disable the confirm key. Every rebuild follows one order: clear
 * keys, clear the container, initKeys, then resetLayout.
 */
package com.dalveren.bke.lib.commonui.widget.keyboard;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalveren.co.R;
import com.dalveren.bke.lib.log.LogFacade;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 键盘View基类
 */
public abstract class KeyboardBaseView extends FrameLayout {

    public Context context;
    public FrameLayout keyContainer;
    /**
     * Key labels in layout order. initKeys appends to this list, so every rebuild clears it first.
     */
    public List<String> keys;
    public int keyOffset = 0;
    public int paddingTop;
    public int paddingBottom;
    public int horizontalPadding;
    /**
     * Split in half into the top and bottom margins in wrapKeyView.
     */
    public int verticalSpacing = 0;

    /**
     * Default display width in pixels, read once in the constructor. Subclasses size their keys
     * from it.
     */
    public int screenWidth = 0;
    public int keyWidth = 0;
    public int keyHeight = 0;
    /**
     * Decides whether the confirm key is enabled. When null, text changes, attach and visibility
     * changes stop updating the key.
     */
    public ValidityChecker validityChecker;
    /**
     * Never assigned in this class, so every use here checks it for null.
     */
    public TextView confirmKey;
    public EditText editText;
    /**
     * Confirm key label. It defaults to the confirm string resource and is replaced by either
     * setImeOptions.
     */
    public String confirmText;
    public boolean autoHide = true;

    public CryptoInterface cryptoInterface;

    public RepeatHandler repeatHandler;

    public KeyListener keyCallback;


    public static final String TAG = KeyboardBaseView.class.getSimpleName();

    public KeyboardBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The handler and listeners must exist before initKeys and resetLayout run, because
        // subclass layout code binds itemClickListener and deleteTouchListener to key views.
        repeatHandler = new RepeatHandler(this);
        initListeners();
        this.context = context;
        confirmText = context.getString(R.string.seabank_sdk_bt_keyboard_confirm);

        keyContainer = new FrameLayout(this.context);
        keyContainer.setBackgroundColor(Color.parseColor("#F6F7F8"));
        keys = new ArrayList<>();

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();

        // These overridable calls run before the subclass constructor body, so subclass fields set
        // there are still null or zero during this first build.
        initKeys();
        resetLayout();

        // The watcher is created after the first layout. afterTextChanged re-checks validity on
        // every edit of the attached field.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (confirmKey != null && validityChecker != null) {
                    confirmKey.setEnabled(validityChecker.isValid());
                }
            }
        };
        // Default rule: the confirm key is enabled only while an attached EditText holds at least
        // one character.
        validityChecker = () -> hasInput();
    }

    /**
     * Returns false both when no EditText is attached and when it is empty.
     */
    private boolean hasInput() {
        return editText != null && editText.length() > 0;
    }

    public abstract void initKeys();

    /**
     * encrypt is applied to each clicked key's text here, and to pasted text in the text field,
     * but only while needEncrypt returns true.
     */
    public interface CryptoInterface {
        /**
         * 加密
         */
        String encrypt(String originalText);

        /**
         * 是否需要加密
         */
        default boolean needEncrypt() {
            return KeyboardEncryptKt.$default$needEncrypt(this);
        }

    }

    /**
     * 键盘View回调
     */
    public interface KeyListener {

        default void onKeyAdd(String content) {
            KeyboardCallbackKt.$default$onKeyAdd(this, content);
        }

        default void onKeyConfirm() {
            KeyboardCallbackKt.$default$onKeyConfirm(this);
        }

        default void onKeyDelete() {
            KeyboardCallbackKt.$default$onKeyDelete(this);
        }

        default void onKeyCancel() {
            KeyboardCallbackKt.$default$onKeyCancel(this);
        }

        default void onKeyClear() {
            KeyboardCallbackKt.$default$onKeyClear(this);
        }

        default void onKeyShow() {
            KeyboardCallbackKt.$default$onKeyShow(this);
        }

    }

    /**
     * Consulted after each text change, on attach, and on every setVisibility call.
     */
    public interface ValidityChecker {
        boolean isValid();
    }


    /**
     * 键盘长按重复响应机制
     */
    public static class RepeatHandler extends Handler {

        public WeakReference<KeyboardBaseView> viewRef;

        public RepeatHandler(KeyboardBaseView view) {
            // The weak reference stops queued delayed messages from keeping a detached keyboard
            // alive.
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (this.viewRef == null && this.viewRef.get() == null){
                return;
            }
            // A cleared reference is caught by the view != null test below.
            KeyboardBaseView view = this.viewRef.get();
            // 1000 is the delete-repeat message. Each one deletes once and posts itself again 100
            // ms later, so deletes go on until removeMessages(1000). Without a callback the chain
            // stops.
            if (message.what == 1000 && view != null) {
                if (view.keyCallback != null) {
                    view.keyCallback.onKeyDelete();
                    sendEmptyMessageDelayed(1000, 100);
                }
            }
        }
    }

    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
    }

    public void setConfirmKeyBackground(int resId) {
        if (confirmKey != null) {
            confirmKey.setBackgroundResource(resId);
        }
    }

    public void setConfirmKeyEnable(boolean enable) {
        // Dropping the checker makes this manual state stick. Text changes, attach and visibility
        // no longer override it until setDefaultRegulationInterface sets a checker again.
        this.validityChecker = null;
        if (confirmKey != null) {
            confirmKey.setEnabled(enable);
            confirmKey.invalidate();
        }
    }

    public void setConfirmKeyTextColor(ColorStateList colors) {
        if (confirmKey != null) {
            confirmKey.setTextColor(colors);
        }
    }

    public void setConfirmKeyTypeface(Typeface typeface) {
        if (confirmKey != null) {
            confirmKey.setTypeface(typeface);
        }
    }

    public void setDefaultRegulationInterface(ValidityChecker validityChecker) {
        this.validityChecker = validityChecker;
    }

    public void setImeOptions(String imeOptions) {
        // The string becomes the label as given, without a resource lookup, and the keys are
        // rebuilt so the confirm key shows it.
        confirmText = imeOptions;
        if (keys != null) {
            keys.clear();
        }
        if (keyContainer != null) {
            keyContainer.removeAllViews();
        }
        initKeys();
        resetLayout();
    }

    public TextWatcher textWatcher;

    public void setKeyBoardType(int specialType) {

    }

    public void setKeyClickCallBack(KeyListener keyClickCallBack) {
        this.keyCallback = keyClickCallBack;
    }

    public void setSecurityCryptoInterface(CryptoInterface cryptoInterface) {
        this.cryptoInterface = cryptoInterface;
    }

    public static class KeyStyle {

    }

    public static class KeyBackgroundStyle extends KeyStyle {

        public ColorStateList textColorList = null;

        public Drawable normalBackground = null;

        public Drawable pressedBackground = null;

        public Drawable focusedBackground = null;

        public Drawable disabledBackground = null;

        public Drawable selectedBackground = null;

        /**
         * Copies only the argument's non-null fields over this style and returns this for
         * chaining. A null argument changes nothing.
         */
        public KeyBackgroundStyle merge(KeyBackgroundStyle style) {
            if (null == style) {
                return this;
            }
            if (style.textColorList != null) {
                this.textColorList = style.textColorList;
            }
            if (style.normalBackground != null) {
                this.normalBackground = style.normalBackground;
            }
            if (style.pressedBackground != null) {
                this.pressedBackground = style.pressedBackground;
            }
            if (style.focusedBackground != null) {
                this.focusedBackground = style.focusedBackground;
            }
            if (style.disabledBackground != null) {
                this.disabledBackground = style.disabledBackground;
            }
            if (style.selectedBackground != null) {
                this.selectedBackground = style.selectedBackground;
            }
            return this;
        }
    }

    public static class SpecialKeyStyle extends KeyStyle {

        /**
         * 21 doubles as the "unset" value in merge. Merging can therefore never set keyCount back
         * to 21, nor shuffle back to false.
         */
        public int keyCount = 21;

        public ColorStateList textColorList = null;

        public Drawable normalBackground = null;

        public Drawable pressedBackground = null;

        public boolean shuffle = false;

        public SpecialKeyStyle merge(SpecialKeyStyle style) {
            if (null == style) {
                return this;
            }
            if (style.keyCount != 21) {
                this.keyCount = style.keyCount;
            }
            if (style.textColorList != null) {
                this.textColorList = style.textColorList;
            }
            if (style.normalBackground != null) {
                this.normalBackground = style.normalBackground;
            }
            if (style.pressedBackground != null) {
                this.pressedBackground = style.pressedBackground;
            }
            if (style.shuffle) {
                this.shuffle = style.shuffle;
            }
            return this;
        }
    }

    /**
     * confirm键样式
     */
    public static class ConfirmKeyStyle extends KeyStyle {

        /**
         * For the int fields, -1 means unset. merge copies only set values, and copies bold only
         * when it is true, so an override cannot turn bold off.
         */
        public int backgroundResId = -1;
        public int textAppearanceResId = -1;
        public String fontFamily = null;
        public ColorStateList textColorList = null;
        public Drawable normalBackground = null;
        public Drawable pressedBackground = null;
        public Drawable disabledBackground = null;
        public int textGravity = -1;
        public boolean bold = false;
        public String text = null;
        public int textSize = -1;
        public ColorStateList textColorStateList = null;
        public ColorStateList hintTextColor = null;



        public ConfirmKeyStyle merge(ConfirmKeyStyle style) {
            if (null == style) {
                return this;
            }
            if (style.backgroundResId != -1) {
                this.backgroundResId = style.backgroundResId;
            }
            if (style.textAppearanceResId != -1) {
                this.textAppearanceResId = style.textAppearanceResId;
            }
            if (style.normalBackground != null) {
                this.normalBackground = style.normalBackground;
            }
            if (style.pressedBackground != null) {
                this.pressedBackground = style.pressedBackground;
            }
            if (style.textColorList != null) {
                this.textColorList = style.textColorList;
            }
            if (style.fontFamily != null) {
                this.fontFamily = style.fontFamily;
            }
            if (style.textGravity != -1) {
                this.textGravity = style.textGravity;
            }
            if (style.bold) {
                this.bold = style.bold;
            }
            if (style.hintTextColor != null) {
                this.hintTextColor = style.hintTextColor;
            }
            if (style.disabledBackground != null) {
                this.disabledBackground = style.disabledBackground;
            }
            if (style.text != null) {
                this.text = style.text;
            }
            if (style.textColorStateList != null) {
                this.textColorStateList = style.textColorStateList;
            }
            if (style.textSize != -1) {
                this.textSize = style.textSize;
            }
            return this;

        }
    }


    public void onShown() {

    }

    public void initListeners() {
        //确认键的点击事件
        keyClickListener = v -> onConfirmClick(v);

        //普通按键的点击事件
        itemClickListener = v -> onKeyClick(v);

        //删除图标的长按事件
        deleteTouchListener = new OnTouchListener() {
            // Records whether a move has already started the repeat chain during the current
            // touch.
            private boolean repeating = false;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                LogFacade.debugFormatted(TAG, "---onTouch---%s", event.getAction());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        repeating = false;
                        break;
                    // Pending repeats stop first. A single delete is fired only if no repeat
                    // started, so a plain tap deletes once and a drag adds no extra delete on
                    // release.
                    case MotionEvent.ACTION_UP:
                        repeatHandler.removeMessages(1000);
                        if (!repeating) {
                            if (keyCallback != null) {
                                keyCallback.onKeyDelete();
                            }
                        }
                        repeating = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The first move starts the chain at once, and the flag keeps later moves
                        // from stacking more chains. For example, down, move, move, up gives one
                        // chain that deletes every 100 ms until up, and no delete on up.
                        if (!repeating) {
                            repeatHandler.sendEmptyMessage(1000);
                            repeating = true;
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        repeatHandler.removeMessages(1000);
                        repeating = false;
                        break;
                }
                // The touch is never consumed, so the view's own touch handling still runs after
                // this listener.
                return false;
            }
        };
    }


    public View.OnClickListener keyClickListener;

    public View.OnClickListener itemClickListener;

    public View.OnTouchListener deleteTouchListener;

    /**
     * Resets paddings from dimension resources and empties keyContainer. Subclasses call this
     * first and then add their key views.
     */
    public void resetLayout() {
        this.horizontalPadding = 0;
        this.paddingTop = (int) context.getResources().getDimension(R.dimen.seabank_sdk_bc_keyboard_padding_top_padding);
        this.paddingBottom = (int) context.getResources().getDimension(R.dimen.seabank_sdk_bc_keyboard_padding_bottom_padding);
        keyContainer.removeAllViews();

    }

    public TextView createKeyView(String key) {
        TextView keyView = new TextView(context);
        keyView.setText(key);
        keyView.setTextColor(getResources().getColor(R.color.seabank_sdk_black));
        keyView.setTypeface(Typeface.SANS_SERIF);
        // The label doubles as the tag. wrapKeyView copies it to the wrapper frame.
        keyView.setTag(key);
        return keyView;
    }

    public void styleConfirmKey(TextView keyView) {
        keyView.setGravity(Gravity.CENTER);
        keyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.seabank_sdk_bc_keyboard_key_other_size));
        keyView.setBackgroundResource(R.drawable.seabank_sdk_bc_keyboard_key_comfirm);
        keyView.setTextColor(getResources().getColorStateList(R.color.seabank_sdk_selector_keyboard_confirm_key_text_color));
        keyView.setOnClickListener(keyClickListener);
        // The confirm key starts disabled until a validity check enables it.
        keyView.setEnabled(false);
    }

    public void styleNormalKey(TextView keyView) {
        keyView.setGravity(Gravity.CENTER);
        keyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.seabank_sdk_bc_keyboard_key_normal_size));
        keyView.setBackgroundResource(R.drawable.seabank_sdk_bc_selector_keyboard_btn);
    }

    public void styleSpecialKey(TextView keyView) {
        keyView.setGravity(Gravity.CENTER);
        keyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.seabank_sdk_bc_keyboard_key_special_size));
        keyView.setBackgroundResource(R.drawable.seabank_sdk_bc_selector_keyboard_btn);
    }

    public View wrapKeyView(View keyView, int width, int height) {
        FrameLayout frameLayout = new FrameLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Half the spacing goes above and half below. For example, 10 gives 5 and 5, and an odd 11
        // also gives 5 and 5, because integer division drops the remainder.
        layoutParams.topMargin = this.verticalSpacing / 2;
        layoutParams.bottomMargin = this.verticalSpacing / 2;
        layoutParams.width = width;
        layoutParams.height = height;
        frameLayout.addView(keyView, layoutParams);
        // Clicks are taken on the wrapper frame, which carries the same tag as the key.
        frameLayout.setOnClickListener(itemClickListener);
        frameLayout.setTag(keyView.getTag());
        return frameLayout;
    }

    /**
     * 绑定edittext
     */
    public void attachEditText(EditText editText) {
        // The watcher comes off the old field first, so two fields never drive the confirm key.
        // The check below syncs the key with the new field's current text at once. Passing null
        // works like detachEditText.
        if (this.editText != null) {
            this.editText.removeTextChangedListener(textWatcher);
        }
        this.editText = editText;
        if (this.editText != null) {
            this.editText.addTextChangedListener(textWatcher);
            if (confirmKey != null && validityChecker != null) {
                confirmKey.setEnabled(validityChecker.isValid());
            }
        }
    }

    /**
     * 解绑edittext
     */
    public void detachEditText() {
        // The watcher is removed from the old EditText and the reference dropped; the default
        // checker now reports false.
        if (this.editText != null) {
            this.editText.removeTextChangedListener(textWatcher);
        }
        this.editText = null;
    }

    public void setImeOptions(int imeOptions) {
        // Codes 0 to 4 pick the confirm, next, done, send and search labels. Any other code keeps
        // the current label, but the keys are still rebuilt.
        switch (imeOptions) {
            case 0:
                this.confirmText = context.getString(R.string.seabank_sdk_bt_keyboard_confirm);
                break;
            case 1:
                this.confirmText = context.getString(R.string.seabank_sdk_bt_keyboard_next);
                break;
            case 2:
                this.confirmText = context.getString(R.string.seabank_sdk_bt_keyboard_done);
                break;
            case 3:
                this.confirmText = context.getString(R.string.seabank_sdk_bt_keyboard_send);
                break;
            case 4:
                this.confirmText = context.getString(R.string.seabank_sdk_bt_keyboard_search);
                break;
        }
        if (this.keys != null) {
            this.keys.clear();
        }
        if (keyContainer != null) {
            keyContainer.removeAllViews();
        }
        initKeys();
        resetLayout();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Re-checks each time the keyboard is shown or hidden, but only while an EditText is
        // attached.
        if (editText != null && confirmKey != null && validityChecker != null) {
            confirmKey.setEnabled(validityChecker.isValid());
        }
    }

    /**
     * 键盘点击事件处理
     */
    private void onKeyClick(View v) {
        // Only a TextView with text is handled. Its text is encrypted when asked and then passed
        // to onKeyAdd. Other views, or a missing callback, are ignored.
        if (v instanceof TextView && keyCallback != null
                && ((TextView) v).getText() != null) {
            String original = ((TextView) v).getText().toString();
            String after = original;
            if (cryptoInterface != null && cryptoInterface.needEncrypt()) {
                after = cryptoInterface.encrypt(original);
            }

            keyCallback.onKeyAdd(after);
        }
    }

    /** A confirm key's click, as the keyboard's own confirm handling (BaseViewClickListener). */
    public static void dispatchConfirmClick(KeyboardBaseView keyboardView, View v) {
        keyboardView.onConfirmClick(v);
    }

    /**
     * 确认键盘事件处理
     */
    private void onConfirmClick(View v) {
        if (keyCallback != null) {
            keyCallback.onKeyConfirm();
        }
    }

}
