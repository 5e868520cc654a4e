/*
 * Process-wide singleton that keeps one custom keyboard view and one scroll listener per Activity,
 * keyed by activity.toString(), plus weakly held registered EditTexts. Activities pass touches to
 * dispatchTouchEvent, which inspects the focused EditText: a touch on a registered exempt field
 * calls showKeyboard, which lazily creates, measures and attaches the keyboard to
 * android.R.id.content and, when the field would be covered, reports a scroll offset to the
 * listener. A touch elsewhere hides the system input method, clears focus and calls hideKeyboard,
 * which reports the same offset back to undo the scroll. scrollOffset and keyboardHeight are
 * shared by all activities, and Integer.MIN_VALUE marks that no scroll is pending. removeKeyboard
 * drops an activity's entries and resets the offset.
 */
package com.dalveren.bke.lib.commonui.widget.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.IBinder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.dalveren.co.R;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.utils.util.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 虚拟键盘管理类
 */

public class KeyboardManager {

    public static volatile KeyboardManager instance;
    public static final String TAG = "a";
    /**
     * activity 对应的键盘实例
     */
    public HashMap<String, WeakReference<KeyboardView>> keyboardViews = new HashMap<>();
    /**
     * 每个activity对应的监听器
     */
    public HashMap<String, ScrollOffsetListener> scrollListeners = new HashMap<>();
    /**
     * 通过registerEditTexts注册的输入框
     */
    public HashSet<WeakReference<EditText>> editTexts = new HashSet<>();
    /**
     * 通过registerExemptEditTexts注册的输入框，触摸时弹出虚拟键盘
     */
    public HashSet<WeakReference<EditText>> exemptEditTexts = new HashSet<>();
    /**
     * 键盘高度
     */
    public int keyboardHeight = -1;
    /**
     * 用于标记您已经滚动了多大的位移
     * 后面弹起键盘时判断是否需要移动内容
     */
    public int scrollOffset = Integer.MIN_VALUE;

    /**
     * 获取键盘管理控制器实例
     *
     * @return 返回一个键盘管理器实例
     */
    public static KeyboardManager getInstance() {
        // The first null check skips locking once the manager exists; the second, under the class
        // lock, stops two racing threads from each building one, and the volatile field keeps
        // other threads from seeing a half-built instance.
        if (instance == null) {
            synchronized (KeyboardManager.class) {
                if (instance == null) {
                    instance = new KeyboardManager();
                }
            }
        }
        return instance;
    }

    /**
     * Removes only the listener; the keyboard entry and the shared scrollOffset are left as they
     * are.
     */
    public void clearScrollListener(Activity activity) {
        if (activity != null) {
            scrollListeners.remove(activity.toString());
        }
    }

    /**
     * 注册输入框
     */
    public void registerEditTexts(EditText... editText) {
        // A null varargs array is ignored. WeakReference compares by identity, so registering the
        // same field twice adds a second entry.
        if (editText == null) {
            return;
        }
        for (int i = 0; editText != null && i < editText.length; i++) {
            editTexts.add(new WeakReference<>(editText[i]));
        }
    }


    /**
     * 获取当前activity中的键盘实例.
     * 此处的KeyboardView可能为空
     */
    public KeyboardView getKeyboardView(Activity activity) {
        // Null comes back for a null activity, a missing entry, or a keyboard already
        // garbage-collected.
        if (activity == null) {
            return null;
        }
        WeakReference<KeyboardView> reference = keyboardViews.get(activity.toString());
        if (reference != null) {
            return reference.get();
        }
        return null;
    }

    /**
     * 关闭键盘
     */
    public void hideKeyboard(Activity activity) {
        LogFacade.debug(TAG, "---hideKbd--");
        if (activity == null) {
            return;
        }
        WeakReference<KeyboardView> reference = keyboardViews.get(activity.toString());
        KeyboardView keyboardView = reference != null && reference.get() != null ? reference.get() : null;
        ScrollOffsetListener listener = scrollListeners.get(activity.toString());
        // Reports the pending offset with shouldScroll false, e.g. (false, -200), to undo
        // showKeyboard's scroll; the offset is reset only when a listener receives it, otherwise
        // it stays set and the next showKeyboard computes no new scroll.
        if (scrollOffset != Integer.MIN_VALUE && listener != null) {
            LogFacade.debugFormatted(TAG, "---hideKbd %s--", scrollOffset);
            listener.onScrollOffset(false, scrollOffset);
            scrollOffset = Integer.MIN_VALUE;
        }
        if (keyboardView != null) {
            keyboardView.resetState();
            keyboardView.hide();
        }
    }

    /**
     * 移除activity对应的键盘和监听器
     */
    public void removeKeyboard(Activity activity) {
        if (activity != null) {
            // scrollOffset is shared across activities and is cleared here with the listener.
            scrollOffset = Integer.MIN_VALUE;
            keyboardViews.remove(activity.toString());
            clearScrollListener(activity);
        }
    }

    /**
     * 获取现在的焦点在哪里  EditText
     */
    public View getFocusedEditText(Activity activity) {
        if (activity == null) {
            return null;
        }
        if (activity.getWindow() == null) {
            return null;
        }
        View view = activity.getWindow().getDecorView().findFocus();
        if (view instanceof EditText) {
            return view;
        }
        return null;
    }

    public void setScrollOffsetListener(Activity activity, ScrollOffsetListener listener) {
        if (listener == null || activity == null) {
            return;
        }
        // Replaces any listener already stored for this activity; a null listener or activity is
        // ignored rather than clearing the entry.
        scrollListeners.put(activity.toString(), listener);
    }

    /**
     * 创建键盘并绑定到activity
     */
    public final KeyboardView createKeyboardView(Activity activity) {
        if (activity == null) {
            return null;
        }
        // Overwrites any existing entry for the activity; the map holds only a weak reference, so
        // the view stays alive only while something else, such as its parent layout, holds it.
        KeyboardView keyboardView = new KeyboardView(activity, null);
        keyboardViews.put(activity.toString(), new WeakReference<KeyboardView>(keyboardView));
        return keyboardView;
    }

    /**
     * 显示键盘
     */
    public KeyboardView showKeyboard(Activity activity, EditText editText) {
        LogFacade.debug(TAG, "---showKbd--");
        if (activity == null) {
            return null;
        }
        FrameLayout decorView = activity.findViewById(android.R.id.content);
        KeyboardView keyboardView;
        WeakReference<KeyboardView> reference = null;

        reference = keyboardViews.get(activity.toString());

        if (reference == null || reference.get() == null) {
            keyboardView = createKeyboardView(activity);
            keyboardView.setVisibility(View.INVISIBLE);
        } else {
            keyboardView = reference.get();
        }
        // Measured once with unconstrained specs and cached in the shared keyboardHeight, so later
        // calls from any activity or keyboard type reuse that value.
        if (keyboardHeight <= 0) {
            keyboardView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            keyboardHeight = keyboardView.getMeasuredHeight();
        }
        // Only a keyboard without a parent is added full width at the bottom of the content frame
        // and bound to the field; an already attached keyboard is not rebound here, and
        // dispatchTouchEvent calls bindEditText on the returned view itself.
        if (keyboardView.getParent() == null) {
            decorView.addView(keyboardView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            keyboardView.bindEditText(editText);
        }
        // editText must be non-null, since its window rectangle is read here.
        Rect focusedRect = getViewRect(editText);
        Rect decorViewRect = getViewRect(decorView);
        LogFacade.debugFormatted(TAG, "[%s, %s, %s]", focusedRect.bottom, decorViewRect.bottom, keyboardHeight);
        ScrollOffsetListener listener = scrollListeners.get(activity.toString());
        // A scroll is computed only when none is pending, so repeated shows do not stack offsets.
        // Example: content bottom 2000, field bottom 1500, keyboardHeight 700 gives a gap of 500,
        // below 700, so scrollOffset becomes 500 - 700 = -200 and the listener gets (true, -200);
        // with no listener the offset stays unset.
        if (scrollOffset == Integer.MIN_VALUE) {
            //计算需要移动的距离.
            if (decorViewRect.bottom - focusedRect.bottom < keyboardHeight) {
                if (listener != null) {
                    scrollOffset = decorViewRect.bottom - focusedRect.bottom - keyboardHeight;
                    LogFacade.debugFormatted(TAG, "need to scroll root view offset %s", scrollOffset);
                    listener.onScrollOffset(true, scrollOffset);
                }
            }
        }
        keyboardView.show();
        return keyboardView;
    }

    /**
     * 注册触摸时需要弹出虚拟键盘的输入框
     */
    public void registerExemptEditTexts(EditText... exemptEditText) {
        // Same weak, identity-based registration as registerEditTexts, but into the set read by
        // isExemptEditText.
        if (exemptEditText == null) {
            return;
        }
        for (int i = 0; exemptEditText != null && i < exemptEditText.length; i++) {
            exemptEditTexts.add(new WeakReference<>(exemptEditText[i]));
        }
    }


    /**
     * 设置键盘类型
     */
    public void setKeyboardType(Activity activity, int typeId) {
        if (activity == null) {
            return;
        }
        WeakReference<KeyboardView> reference = keyboardViews.get(activity.toString());
        KeyboardView keyboardView;
        // Creates an invisible, unattached keyboard when none exists, so the type can be set
        // before the first showKeyboard, which then reuses that view.
        if (reference == null || reference.get() == null) {
            keyboardView = createKeyboardView(activity);
            keyboardView.setVisibility(View.INVISIBLE);
        } else {
            keyboardView = reference.get();
        }
        if (keyboardView != null) {
            keyboardView.setKeyBoardType(typeId);
        }
    }

    /**
     * 是否为通过registerExemptEditTexts注册的输入框
     */
    public boolean isExemptEditText(EditText editText) {
        // Compares by reference. A collected entry yields null, so a null argument returns true
        // while any such entry remains.
        for (WeakReference<EditText> wrEditText : exemptEditTexts) {
            EditText editText1 = wrEditText.get();
            if (editText1 == editText) {
                return true;
            }
        }
        return false;
    }

    /**
     * 控制触摸事件.
     */
    public boolean dispatchTouchEvent(Activity activity, MotionEvent ev, boolean consumed) {
        LogFacade.debug(TAG, "---dispatchTouchEvent--");
        // The consumed flag is returned unchanged; showing or hiding keyboards is done only as a
        // side effect.
        boolean consumedBackup = consumed;
        View currentFocus = getFocusedEditText(activity);
        // Taken when the touch lands inside the focused EditText; with no focused EditText,
        // isTouchOutside(null) is true and the outer else does nothing.
        if (!isTouchOutside(currentFocus, ev)) {
            if (currentFocus != null && currentFocus.hasFocus()) {
                EditText curEditText = (EditText) currentFocus;
                // showKeyboard cannot return null here, because a focused view was found, which
                // requires a non-null activity.
                if (isExemptEditText(curEditText)) {
                    showKeyboard(activity, curEditText).bindEditText(curEditText);
                }
            } else {
                //处理上一次获取焦点的键盘
                if (currentFocus != null) {
                    IBinder binder = currentFocus.getWindowToken();
                    if (binder != null) {
                        //隐藏原生键盘
                        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        manager.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    currentFocus.clearFocus();
                    //关闭虚拟键盘
                    hideKeyboard(activity);
                }
            }

        } else {
            if (currentFocus != null) {
                IBinder winToken = currentFocus.getWindowToken();
                if (winToken != null) {
                    InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(winToken, InputMethodManager.HIDE_NOT_ALWAYS);
                }

                // Focus is kept while the touch lands on the custom keyboard itself, so pressing
                // keys does not dismiss it; with no keyboard for this activity, focus is simply
                // cleared.
                KeyboardView keyboardView = getKeyboardView(activity);
                //触摸点不在键盘内时才关闭键盘
                if (keyboardView != null) {
                    if (isTouchOutside(keyboardView, ev)) {
                        currentFocus.clearFocus();
                        hideKeyboard(activity);
                    }
                } else {
                    currentFocus.clearFocus();
                }
            }
        }
        return consumedBackup;
    }

    /**
     * 触摸事件是否在view之外，view为空时视为在外
     */
    public final boolean isTouchOutside(View view, MotionEvent ev) {
        if (view == null) {
            return true;
        }
        // Raw event coordinates are tested against the window location with inclusive edges: a
        // view at (100, 200) sized 300 x 80 covers x 100..400 and y 200..280, so a touch at (400,
        // 280) counts as inside.
        float x = ev.getRawX();
        float y = ev.getRawY();

        int[] leftTop = {0, 0};
        //获取输入框当前的location位置
        view.getLocationInWindow(leftTop);
        int left = leftTop[0];
        int top = leftTop[1];
        int bottom = top + view.getHeight();
        int right = left + view.getWidth();
        return !(left <= x && x <= right && top <= y && y <= bottom);
    }

    /**
     * Before layout the width and height are zero, which gives an empty rectangle at the view's
     * location; view must be non-null.
     */
    public final Rect getViewRect(View view) {
        int[] leftTop = {0, 0};
        //获取输入框当前的location位置
        view.getLocationInWindow(leftTop);
        int left = leftTop[0];
        int top = leftTop[1];
        int bottom = top + view.getHeight();
        int right = left + view.getWidth();
        return new Rect(left, top, right, bottom);
    }


    /**
     * 根据键盘类型，计算键盘区域高度
     */
    public static int calculateKeyboardHeight(Context context, int keyboardType) {
        // Key width is the screen width minus the gaps between and around keys, divided by the
        // column count; a fixed ratio gives key height, then rows, row spacing and both paddings
        // are summed in pixels and converted by ScreenUtils.px2dp, with each integer division
        // truncating.
        int keyOffset = (int) context.getResources().getDimension(R.dimen.seabank_sdk_bc_keyboard_normal_item_spacing);
        int question_icon_margin = (int) context.getResources().getDimension(R.dimen.seabank_sdk_bc_keyboard_toolbar_item_vertical_margin);
        int keyWidth1 = 0;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        keyWidth1 = screenWidth + keyWidth1;
        int keyboardPaddingTop = (int) context.getResources().getDimension(R.dimen.seabank_sdk_bc_keyboard_padding_top_padding);
        int keyboardPaddingBottom = (int) context.getResources().getDimension(R.dimen.seabank_sdk_bc_keyboard_padding_bottom_padding);
        // Type 3 uses the 42/32 ratio and the toolbar vertical margin as row spacing, the same
        // values KeyboardSpecialView uses for its keys.
        if (keyboardType == 3) {
            //特殊符号键盘：10列，4行
            int calculatedHeight = (keyWidth1 - keyOffset * 11) / 10 * 42 / 32 * 4 + question_icon_margin * 3
                    + keyboardPaddingTop + keyboardPaddingBottom;
            return ScreenUtils.px2dp(context, calculatedHeight);
        } else if (keyboardType == 0) {
            //数字键盘：3列，4行
            int vertSpace = (int) context.getResources().getDimension(R.dimen.seabank_sdk_bc_keyboard_num_item_vertical_spacing);
            // Example: screen 1080, spacing 20, row spacing 30, paddings 40 and 50 gives (1080 -
            // 80) / 3 = 333, 333 * 45 / 116 = 129, times 4 = 516, plus 90 + 40 + 50 = 696 px
            // before conversion.
            int calculatedHeight = (keyWidth1 - keyOffset * 4) / 3 * 45 / 116 * 4
                    + vertSpace * 3 + keyboardPaddingTop + keyboardPaddingBottom;
            return ScreenUtils.px2dp(context, calculatedHeight);
        } else {
            //其他键盘：4列，4行
            int vertSpace = (int) context.getResources().getDimension(R.dimen.seabank_sdk_bc_keyboard_num_item_vertical_spacing);
            // Any type other than 0 and 3 lands here: four columns, five gaps, 45/86 ratio.
            int calculatedHeight = (keyWidth1 - keyOffset * 5) / 4 * 45 / 86 * 4
                    + vertSpace * 3 + keyboardPaddingTop + keyboardPaddingBottom;
            return ScreenUtils.px2dp(context, calculatedHeight);
        }
    }

    /**
     * Called with (true, negative offset) when showKeyboard finds the field would be covered, and
     * with (false, the same offset) from hideKeyboard to undo it.
     */
    public interface ScrollOffsetListener {
        void onScrollOffset(boolean shouldScroll, int offset);
    }
}
