/*
 * Registers GANumKeyboard, a React Native view that embeds a KeyboardView in the JS layout. Each
 * key press becomes a direct onInput event on that view, carrying the pressed char, "back" or
 * "done" in data. The type and visible props set the keyboard layout and whether it is shown, with
 * or without animation.
 */
package com.dalveren.bke.lib.compactmodule.rn.ui.keyboard;

import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.dalveren.bke.lib.commonui.widget.keyboard.KeyboardBaseView;
import com.dalveren.bke.lib.commonui.widget.keyboard.KeyboardView;
import com.dalveren.bke.lib.log.LogFacade;

import java.util.Map;

@ReactModule(name = DBNumKeyboardViewManager.REACT_CLASS)
public class DBNumKeyboardViewManager extends SimpleViewManager<KeyboardView> {


    public final static String TAG = DBNumKeyboardViewManager.class.getSimpleName();


    public static final String REACT_CLASS = "GANumKeyboard";

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Maps the native event name onInput to the JS prop onInput; receiveEvent with "onInput"
        // below reaches the component only through this entry.
        MapBuilder.Builder builder = MapBuilder.builder();
        Map<String, String> onInput = MapBuilder.of("registrationName", "onInput");
        builder.put("onInput", onInput);
        return builder.build();
    }

    @ReactProp(name = "type")
    public void setNumKbdType(KeyboardView dbKeyboardNumView, int type) {
        dbKeyboardNumView.setKeyBoardType(type);
    }

    @ReactProp(name = "visible")
    public void setVisible(KeyboardView dbKeyboardNumView, ReadableMap config) {
        // Both keys must be in the map, since ReadableMap.getBoolean throws on a missing key.
        boolean showAnim = config.getBoolean("showAnim");
        boolean isVisible = config.getBoolean("isVisible");
        LogFacade.debug(TAG, "---setVisible--- %s, %s", showAnim, isVisible);
        if (isVisible) {
            if (showAnim) {
                dbKeyboardNumView.showAnimated();
            } else {
                dbKeyboardNumView.setVisibility(View.VISIBLE);
            }
        } else {
            if (showAnim) {
                dbKeyboardNumView.hide();
            } else {
                // Without animation the view is made INVISIBLE rather than GONE, so by Android's
                // rule it still takes its layout space.
                dbKeyboardNumView.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public KeyboardView createViewInstance(ThemedReactContext reactContext) {
        // Unlike the module's keyboards, this one gets false as the third argument. It starts at
        // type 0 with the confirm key enabled until props arrive.
        KeyboardView dbKeyboardNumView = new KeyboardView(reactContext, null, false);
        dbKeyboardNumView.setKeyBoardType(0);
        dbKeyboardNumView.setConfirmKeyEnable(true);
        dbKeyboardNumView.setKeyClickCallBack(new KeyboardBaseView.KeyListener() {
            @Override
            public void onKeyAdd(String char1) {
                WritableMap eventData = Arguments.createMap();
                eventData.putString("data", char1);
                // React Native sets a managed view's id to its React tag, so getId() targets this
                // view's own component.
                reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(dbKeyboardNumView.getId(), "onInput", eventData);
            }

            @Override
            public void onKeyDelete() {
                WritableMap eventData = Arguments.createMap();
                eventData.putString("data", "back");
                reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(dbKeyboardNumView.getId(), "onInput", eventData);
            }

            @Override
            public void onKeyConfirm() {
                WritableMap eventData = Arguments.createMap();
                eventData.putString("data", "done");
                reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(dbKeyboardNumView.getId(), "onInput", eventData);
            }
        });
        return dbKeyboardNumView;
    }



}
