/*
 * Stand-in for @react-native-community/clipboard's package (npm only): the "RNCClipboard" module
 * over the system clipboard (plain text).
 */
package com.reactnativecommunity.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class ClipboardPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.singletonList(new ClipboardModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    public static class ClipboardModule extends ReactContextBaseJavaModule {

        public ClipboardModule(ReactApplicationContext context) {
            super(context);
        }

        @Override
        public String getName() {
            return "RNCClipboard";
        }

        private ClipboardManager clipboard() {
            return (ClipboardManager) getReactApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        }

        /** The clipboard's first item as text, "" when it holds none. */
        @ReactMethod
        public void getString(Promise promise) {
            ClipData clip = clipboard().getPrimaryClip();
            if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
                promise.resolve("");
            } else {
                promise.resolve(clip.getItemAt(0).getText().toString());
            }
        }

        @ReactMethod
        public void setString(String text) {
            clipboard().setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }
}
