package com.dalveren.bke.lib.compactmodule.rn;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.dalveren.bke.lib.compactmodule.rn.encrypt.EncryptModule;
import com.dalveren.bke.lib.compactmodule.rn.ui.keyboard.DBNumKeyboardModule;
import com.dalveren.bke.lib.compactmodule.rn.ui.keyboard.DBNumKeyboardViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The bank SDK library's React Native entry, given to the app's React host with the SDK's own
 * package by {@code SeabankFeatureProvider.provideReactPackages}: the encryptor ("GAEncryptor"),
 * the safe digit keyboard for text inputs ("GADigitalKeyboard") and the inline keyboard view
 * ("GANumKeyboard").
 */
public class ReactAppPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new EncryptModule(reactContext));
        modules.add(new DBNumKeyboardModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> managers = new ArrayList<>();
        managers.add(new DBNumKeyboardViewManager());
        return managers;
    }
}
