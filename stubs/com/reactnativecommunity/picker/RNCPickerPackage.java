/*
 * Stand-in for @react-native-community/picker's package (npm only): the "RNCAndroidDialogPicker"
 * view, a spinner in dialog mode over the items' labels; the chosen row is sent as
 * "onSelect" {position}.
 */
package com.reactnativecommunity.picker;

import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.view.View;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class RNCPickerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.singletonList(new DialogPickerManager());
    }

    public static class DialogPickerManager extends SimpleViewManager<Spinner> {

        @Override
        public String getName() {
            return "RNCAndroidDialogPicker";
        }

        @Override
        protected Spinner createViewInstance(ThemedReactContext context) {
            Spinner spinner = new Spinner(context, Spinner.MODE_DIALOG);
            spinner.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item,
                    new ArrayList<>()));
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    WritableMap event = Arguments.createMap();
                    event.putInt("position", position);
                    context.getJSModule(RCTEventEmitter.class).receiveEvent(spinner.getId(), "topSelect", event);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            return spinner;
        }

        /** items: [{label}, …]. */
        @SuppressWarnings("unchecked")
        @ReactProp(name = "items")
        public void setItems(Spinner view, ReadableArray items) {
            ArrayAdapter<String> adapter = (ArrayAdapter<String>) view.getAdapter();
            adapter.clear();
            for (int i = 0; items != null && i < items.size(); i++) {
                adapter.add(items.getMap(i).getString("label"));
            }
            adapter.notifyDataSetChanged();
        }

        @ReactProp(name = "selected")
        public void setSelected(Spinner view, int selected) {
            view.setSelection(selected, false);
        }

        @ReactProp(name = "prompt")
        public void setPrompt(Spinner view, String prompt) {
            view.setPrompt(prompt);
        }

        @Override
        public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
            return MapBuilder.of("topSelect", MapBuilder.of("registrationName", "onSelect"));
        }
    }
}
