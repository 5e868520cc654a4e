/*
 * Exposes to JavaScript, under the module name GADigitalKeyboard, a custom on-screen keyboard that
 * takes the place of the system one for a React text input identified by its tag. show parses JSON
 * options and then works on the UI thread: it resolves the ReactEditText, builds a keyboard view
 * for the requested type, and sends each key press both to a direct text edit and to a
 * didReceiveAppEvent event. It also hooks focus so the keyboard slides in when the field gains
 * focus and out when it loses it. Built views are kept per tag through weak references, so config
 * can later toggle their confirm key. The show and hide animation listeners share flagNoHiding and
 * notNeedAnimation, so moving focus between fields can skip the slide-out and slide-in.
 */
package com.dalveren.bke.lib.compactmodule.rn.ui.keyboard;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.UIImplementation;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.UIViewOperationQueue;
import com.facebook.react.views.textinput.ReactEditText;
import com.google.gson.JsonObject;
import com.dalveren.co.R;
import com.dalveren.bke.lib.commonui.widget.keyboard.KeyboardBaseView;
import com.dalveren.bke.lib.commonui.widget.keyboard.KeyboardDigitalNumView;
import com.dalveren.bke.lib.commonui.widget.keyboard.KeyboardManager;
import com.dalveren.bke.lib.commonui.widget.keyboard.KeyboardNumView;
import com.dalveren.bke.lib.commonui.widget.keyboard.KeyboardView;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.dalveren.bke.lib.core.AdapterCore;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.navigator.GsonProvider;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@ReactModule(name = "GADigitalKeyboard")
public class DBNumKeyboardModule extends ReactContextBaseJavaModule {
    public final static String TAG = DBNumKeyboardModule.class.getSimpleName();
    /**
     * Set by a hide animation that finds another tag still showing. The next show animation then
     * cancels itself at start, shows the view at once and clears this flag.
     */
    public boolean notNeedAnimation = false;
    /**
     * Keyed by the tag as a string. showKbd sets the entry to true, hideKbd sets it to false
     * before animating, and hideKbd does anything only when the entry is true.
     */
    public HashMap<String, Boolean> flagNoHiding = new HashMap<>();
    public ReactApplicationContext reactApplicationContext;
    /**
     * Main-thread handler used to remove the keyboard from its parent in a later message instead
     * of inside an animation callback.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The values are weak, so the map does not keep a keyboard view alive; each show replaces the
     * entry for its tag.
     */
    public HashMap<Integer, WeakReference<KeyboardBaseView>> kbdViewMap = new HashMap<>();

    public DBNumKeyboardModule(ReactApplicationContext reactContext) {
        super(reactContext);
        reactApplicationContext = reactContext;
    }

    @Override
    public String getName() {
        return "GADigitalKeyboard";
    }



    /**
     * Returns the max of the first LengthFilter on the field, or -1 when it has none, which
     * addChar treats as unlimited.
     */
    private int getEditTextMaxLength(ReactEditText editText) {
        InputFilter[] inputFilters = editText.getFilters();
        for (InputFilter filter : inputFilters) {
            if (filter instanceof InputFilter.LengthFilter) {
                return ((InputFilter.LengthFilter) filter).getMax();
            }
        }
        return -1;
    }

    private void addChar(ReactEditText editText, String key) {
        int maxlen = getEditTextMaxLength(editText);

        if (editText == null || TextUtils.isEmpty(key)) {
            return;
        }
        if (maxlen > 0 && editText.getText() != null && editText.getText().length() >= maxlen) {
            return;
        }

        int selStart = editText.getSelectionStart();
        int selEnd = editText.getSelectionEnd();
        if (editText.getText() == null) {
            return;
        }
        // Cuts the key down to the room left. With max 6, text of length 4 and key "567", 3 + 4 >
        // 6, so only the first 6 - 4 = 2 chars, "56", are inserted.
        if (maxlen != -1 && key.length() + editText.getText().length() > maxlen) {
            key = key.substring(0, maxlen - editText.getText().length());
        }
        // The key goes in at the selection start and the cursor moves to just past it.
        editText.getEditableText().insert(selStart, key);
        editText.setSelection(selStart + key.length());
    }

    private void deleteChar(ReactEditText editText) {
        if (editText == null) {
            return;
        }
        int selStart = editText.getSelectionStart();
        int selEnd = editText.getSelectionEnd();
        if (editText.getText() == null) {
            return;
        }
        // A selected range is removed by rebuilding the whole text, and the cursor lands where the
        // range began. With no selection the char before the cursor goes: "12345" with the cursor
        // at 3 becomes "1245" with the cursor at 2. A cursor at 0 changes nothing.
        if (selEnd > selStart) {
            editText.setText(editText.getText().subSequence(0, selStart) + "" +
                    editText.getText().subSequence(selEnd, editText.getText().length()));

            editText.setSelection(selStart);
        } else if (selStart > 0) {
            editText.getText().delete(selStart - 1, selStart);
            editText.setSelection(selStart - 1);
        }
    }


    /**
     * Resolves the native view for a React tag through getUIViewOperationQueue and
     * getNativeViewHierarchyManager, reached by reflection. Every exception is swallowed, and null
     * is returned when the view cannot be resolved.
     */
    private ReactEditText getEditById(final int tag) {
        ReactEditText editText = null;
        if (editText == null) {
            //反射
            UIManagerModule uiManager = getReactApplicationContext().getNativeModule(UIManagerModule.class);
            UIImplementation uiImplementation = uiManager.getUIImplementation();
            Class<UIImplementation> uiImplementationClass = (Class<UIImplementation>) uiImplementation.getClass();
            try {
                Method method1 = uiImplementationClass.getDeclaredMethod("getUIViewOperationQueue");
                method1.setAccessible(true);
                UIViewOperationQueue uiViewOperationQueue = (UIViewOperationQueue) method1.invoke(uiImplementation);
                Class<UIViewOperationQueue> uiViewOperationQueueClass = (Class<UIViewOperationQueue>) uiViewOperationQueue.getClass();
                Method method2 = uiViewOperationQueueClass.getDeclaredMethod("getNativeViewHierarchyManager");
                method2.setAccessible(true);
                NativeViewHierarchyManager nativeViewHierarchyManager = (NativeViewHierarchyManager) method2.invoke(uiViewOperationQueue);

                // A tag with no view, or one whose view is not a ReactEditText, throws here and
                // ends in the catch-all below, so the caller gets null.
                editText = (ReactEditText) nativeViewHierarchyManager.resolveView(tag);


            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (Exception ex) {

            }
        }
        return editText;
    }

    /**
     * Sends a JSON string on didReceiveAppEvent through the context held by AdapterCore, not
     * through this module's context. For example, keyPress(7, "5") sends
     * {"type":"input","param":{"char":"5","tag":7}}. When there is no current React context, the
     * event is dropped.
     */
    public void sendEventToRN(int tag, String key, String value) {
        ReactContext reactContext = AdapterCore.getInstance().reactAdapterHandler.reactInstanceManager().getCurrentReactContext();
        JsonObject eventObject = new JsonObject();
        eventObject.addProperty("type", "input");
        JsonObject param = new JsonObject();
        param.addProperty(key, value);
        param.addProperty("tag", tag);
        eventObject.add("param", param);
        if (reactContext != null) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("didReceiveAppEvent", eventObject.toString());
        }
    }

    /**
     * Deletion and confirm reach JavaScript as the keys "back" and "done".
     */
    private void keyPress(int tag, String key) {
        sendEventToRN(tag, "char", key);
        LogFacade.debug(TAG, "---keyPress---tag is %s, key is %s ", tag, key);
    }

    /**
     * Adds the keyboard at the bottom of the activity's content frame, full width and at its own
     * height. It then optionally plays the slide-up animation and answers the JS callback.
     */
    private void showKbd(int tag, KeyboardBaseView dbKeyboardNumView, Callback callback, boolean autoShow, boolean showAnim) {
        flagNoHiding.put(String.valueOf(tag), true);
        Activity currentActivity = getCurrentActivity();
        FrameLayout activityRootView = currentActivity.findViewById(android.R.id.content);
        // A view can have only one parent, so it is detached from any earlier one before addView,
        // which would otherwise throw.
        if (dbKeyboardNumView.getParent() != null) {
            ((ViewGroup) dbKeyboardNumView.getParent()).removeView(dbKeyboardNumView);
        }
        activityRootView.addView(dbKeyboardNumView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        LogFacade.debug(TAG, "---showKbd visibile %s---", dbKeyboardNumView.getVisibility());
        if (showAnim) {
            Animation keyboardUpAnimation = AnimationUtils.loadAnimation(currentActivity, R.anim.seabank_sdk_kbd_down_to_up);
            dbKeyboardNumView.startAnimation(keyboardUpAnimation);
            keyboardUpAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    LogFacade.debug(TAG, "---show onAnimationStart---");
                    // A hide that just ran for another field set this flag; cancelling here shows
                    // the keyboard without playing the slide-up again.
                    if (notNeedAnimation) {
                        keyboardUpAnimation.cancel();
                        if (dbKeyboardNumView != null) {
                            dbKeyboardNumView.setVisibility(View.VISIBLE);
                        }
                        notNeedAnimation = false;
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    LogFacade.debug(TAG, "---show onAnimationEnd---");
                    if (dbKeyboardNumView != null) {
                        dbKeyboardNumView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        // Only the first show, the one from show(), answers the callback, and it reports a fixed
        // height of 220 rather than a measured one. Focus-driven shows pass autoShow false because
        // a React Native Callback may be invoked only once.
        if (callback != null && autoShow) {
            KbdResult result = new KbdResult();
            result.kbdHeight = 220;
            callback.invoke(GsonProvider.gson.toJson(result));
        }
    }

    public void hideKbd(int tag, KeyboardBaseView dbKeyboardNumView) {
        Activity currentActivity = getCurrentActivity();
        if (dbKeyboardNumView != null && currentActivity != null) {
            // Hides only a visible keyboard whose tag is marked as shown. Clearing the mark first
            // means a repeated hide for the same tag does nothing.
            if (dbKeyboardNumView.getVisibility() == View.VISIBLE
                    && flagNoHiding.get(String.valueOf(tag)) != null
                    && flagNoHiding.get(String.valueOf(tag))) {
                flagNoHiding.put(String.valueOf(tag), false);
                //利用Animation对象来设置动画效果
                Animation keyboardDownnAnimation = AnimationUtils.loadAnimation(currentActivity, R.anim.seabank_sdk_kbd_up_to_hide);
                dbKeyboardNumView.startAnimation(keyboardDownnAnimation);
                keyboardDownnAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        LogFacade.debug(TAG, "---hide onAnimationStart---");
                        boolean needHide = false;
                        // This tag's own entry was just cleared, so any true entry means another
                        // field has shown a keyboard in the meantime. In that case the slide-out
                        // is cut short and the view is hidden and removed at once.
                        for (String id : flagNoHiding.keySet()) {
                            if (flagNoHiding.get(id) != null && flagNoHiding.get(id)) {
                                needHide = true;
                                break;
                            }
                        }
                        if (needHide) {
                            notNeedAnimation = true;
                            if (dbKeyboardNumView != null) {
                                dbKeyboardNumView.setVisibility(View.GONE);
                                if (dbKeyboardNumView.getParent() != null) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((ViewGroup) dbKeyboardNumView.getParent()).removeView(dbKeyboardNumView);
                                        }
                                    });
                                }
                            }
                            keyboardDownnAnimation.cancel();
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        LogFacade.debug(TAG, "---hide onAnimationEnd---");
                        if (dbKeyboardNumView != null) {
                            dbKeyboardNumView.setVisibility(View.GONE);
                            if (dbKeyboardNumView.getParent() != null) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The parent is read again when the message runs, since an
                                        // earlier posted removal may already have taken the view
                                        // out.
                                        ViewParent viewParent = dbKeyboardNumView.getParent();
                                        if (viewParent != null) {
                                            ((ViewGroup) viewParent).removeView(dbKeyboardNumView);
                                        }
                                    }
                                });
                            }
                        }
                        // Cleared so that a later show animation is not cancelled by a flag left
                        // over from this hide.
                        notNeedAnimation = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }
    }

    /**
     * Hides the system keyboard for whichever view has focus; does nothing without an activity or
     * a focused view.
     */
    private void hideSoftInput() {
        Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        View view = currentActivity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @ReactMethod
    public void show(final int tag, final String jsSonOptions, final Callback callback) {
        LogFacade.debug(TAG, "---show---tag is %s keyboardInfo is %s ", tag, jsSonOptions);
        // Empty options end the call without invoking the callback.
        if (TextUtils.isEmpty(jsSonOptions)) {
            return;
        }
        int keyboardType = 0;
        int confirmKeyType = 0;
        boolean inPopup = false;
        // getInt and getBoolean throw on a missing or wrong-typed key, so the keys after the
        // failing one keep their defaults. Without "returnKeyType", for example, confirmKeyType
        // stays 0 and inPopup stays false even if "inPopup" is given.
        try {
            JSONObject jsonObject = new JSONObject(jsSonOptions);
            keyboardType = jsonObject.getInt("keyboardType");
            confirmKeyType = jsonObject.getInt("returnKeyType");
            inPopup = jsonObject.getBoolean("inPopup");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Copies into effectively final locals, which the anonymous Runnable needs because the
        // originals are reassigned inside the try.
        int finalType = keyboardType;
        boolean finalInPopup = inPopup;
        int finalConfirmKeyType = confirmKeyType;
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ReactEditText reactEditText = getEditById(tag);
                // An unresolved tag ends the call silently, and the callback is never invoked.
                if (reactEditText == null) {
                    return;
                }
                // Keeps the system keyboard from opening when the field takes focus.
                reactEditText.setShowSoftInputOnFocus(false);
                KeyboardBaseView keyboardView;
                // Type 3 builds a KeyboardView, embedded unless inPopup, and it is the only branch
                // that passes the type on. Type 0 builds a KeyboardDigitalNumView, and every other
                // value builds a KeyboardNumView.
                if (finalType == 3) {
                    KeyboardView fixedKeyboardView = new KeyboardView(getCurrentActivity(), null, !finalInPopup);
                    keyboardView = fixedKeyboardView;
                    fixedKeyboardView.attachEditText(reactEditText);
                    fixedKeyboardView.setKeyBoardType(finalType);
                    fixedKeyboardView.setImeOptions(finalConfirmKeyType);


                } else if (finalType == 0) {
                    keyboardView = new KeyboardDigitalNumView(getCurrentActivity(), null);
                    keyboardView.attachEditText(reactEditText);
                    keyboardView.setImeOptions(finalConfirmKeyType);
                } else {
                    keyboardView = new KeyboardNumView(getCurrentActivity(), null);
                    keyboardView.attachEditText(reactEditText);
                    keyboardView.setImeOptions(finalConfirmKeyType);
                }
                keyboardView.setDefaultRegulationInterface(()->{
                    return true;
                });
                // Hiding is driven by the focus listener below through hideKbd.
                keyboardView.setAutoHide(false);
                keyboardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // consumes clicks so they do not reach the views underneath
                    }
                });

                // Replaces any earlier entry, so config reaches the keyboard built last for this
                // tag.
                kbdViewMap.put(tag, new WeakReference<>(keyboardView));
                //只有自定义的数字键盘点击事件才走这里，系统键盘事件不走这里
                keyboardView.setKeyClickCallBack(new KeyboardBaseView.KeyListener() {
                    @Override
                    public void onKeyAdd(String char1) {
                        // The event goes out before the edit, so JavaScript sees the key even when
                        // addChar drops it because the field is full.
                        keyPress(tag, char1);
                        addChar(reactEditText, char1);
                    }

                    @Override
                    public void onKeyDelete() {
                        keyPress(tag, "back");
                        deleteChar(reactEditText);
                    }

                    @Override
                    public void onKeyConfirm() {
                        // Confirm only sends "done"; the text and the keyboard stay as they are.
                        keyPress(tag, "done");
                    }

                });

                // Replaces any focus listener already set on the field. After each show or hide,
                // the JS side gets a focus event with "true" or "false".
                reactEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        hideSoftInput();
                        if (hasFocus) {
                            LogFacade.debug(TAG, "---show tag is %s---", tag);
                            showKbd(tag, keyboardView, callback, false, true);
                        } else {
                            LogFacade.debug(TAG, "---hide tag is %s---", tag);
                            hideKbd(tag, keyboardView);
                        }
                        sendEventToRN(tag, "focus", Boolean.toString(hasFocus));
                    }
                });

                hideSoftInput();
                // The initial show answers the callback, and it animates only when not in a popup.
                showKbd(tag, keyboardView, callback, true, !finalInPopup);
            }
        });
    }

    @ReactMethod
    public void config(int tag, boolean confirmKeyEnable) {
        LogFacade.debug(TAG, "---config---%s", confirmKeyEnable);
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing when the tag was never shown or its keyboard has been collected.
                WeakReference<KeyboardBaseView> viewWeakReference = kbdViewMap.get(tag);
                if (viewWeakReference != null && viewWeakReference.get() != null) {
                    KeyboardBaseView view = viewWeakReference.get();
                    if (view != null) {
                        view.setConfirmKeyEnable(confirmKeyEnable);
                    }
                }
            }
        });
    }

    @ReactMethod
    public void getKeyboardHeightByKeyboardType(final int keyboardType, final Promise promise) {
        LogFacade.debug(TAG, "---keyboardType--- %s", keyboardType);
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> result = new HashMap<>();
                // Resolves with a JSON string {"keyboardHeight": n}, using 255 when there is no
                // current activity.
                result.put("keyboardHeight", getCurrentActivity() != null ? KeyboardManager.calculateKeyboardHeight((Context) getCurrentActivity(), keyboardType) : 255);
                promise.resolve(GsonProvider.gson.toJson(result));
            }
        });
    }

}
