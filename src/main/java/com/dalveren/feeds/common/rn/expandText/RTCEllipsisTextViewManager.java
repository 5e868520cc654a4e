/*
 * Registers a React Native text component, built on the stock text view manager, whose native view
 * is ExpandableTextView and whose layout node is ExpandableTextShadowNode. Props reach the view
 * through the setters here, and the shadow node declares several of the same prop names, so
 * measurement and drawing use the same label and tag settings. The exported event map adds the
 * three expandable-text events to those of the base manager.
 */
package com.dalveren.feeds.common.rn.expandText;

import android.graphics.Color;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.views.text.ReactTextShadowNode;
import com.facebook.react.views.text.ReactTextViewManager;

import java.util.Iterator;
import java.util.Map;

public class RTCEllipsisTextViewManager extends ReactTextViewManager {

    /**
     * Name under which JavaScript finds this native component; measureMore uses the same string as
     * its log tag.
     */
    public static final String REACT_CLASS = "RCTEllipsisText";

    /**
     * Returning true allows this manager to replace an existing module registered under the same
     * name.
     */
    @Override public boolean canOverrideExistingModule() {
        return true;
    }

    @Override public String getName() {
        return REACT_CLASS;
    }

    @Override public ExpandableTextView createViewInstance(ThemedReactContext reactContext) {
        return new ExpandableTextView(reactContext);
    }

    /**
     * Copies the base manager's entries first, then adds the three events; each entry maps a
     * native event name to the JavaScript prop that receives it, such as ExpandEvent to onExpand.
     */
    @Override public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        Map superExport = super.getExportedCustomDirectEventTypeConstants();
        MapBuilder.Builder builder = MapBuilder.builder();
        if (superExport != null) {
            for (Iterator iter = superExport.entrySet().iterator(); iter.hasNext(); ) {
                Map.Entry entry = (Map.Entry) iter.next();
                builder.put((String) entry.getKey(), entry.getValue());
            }
        }
        return builder.put("ExpandEvent", MapBuilder.of("registrationName", "onExpand"))
                .put("TextOverRowsEvent", MapBuilder.of("registrationName", "onTextOverRows"))
                .put("OnPressBlankBackground", MapBuilder.of("registrationName", "onPressBlankBackground"))
                .build();
    }

    @ReactProp(name = "ellipsisBgColor")
    public void setEllipsizeBgColor(ExpandableTextView view, String color) {
        // Color.parseColor throws on a string it cannot parse, so such a value leaves the color as it is.
        if (color == null || color.isEmpty()) {
            return;
        }
        try {
            view.setEllipsizeBgColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            // keep the current color
        }
    }

    @ReactProp(name = "ellipsisFgColor")
    public void setEllipsizeColor(ExpandableTextView view, String color) {
        // Same handling as the background color: a null, empty or unparsable string keeps the
        // previous foreground color.
        if (color == null || color.isEmpty()) {
            return;
        }
        try {
            view.setEllipsizeFgColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            // keep the current color
        }
    }

    @ReactProp(name = "ellipsisFontSize")
    public void setEllipsizeFontSize(ExpandableTextView view, int fontSize) {
        // The size arrives in dp; the view converts it to pixels.
        view.setEllipsizeFontSize(fontSize);
    }

    @ReactProp(name = "ellipsisText")
    public void setEllipsizeText(ExpandableTextView view, String ellipsizeText) {
        view.setEllipsizeText(ellipsizeText);
    }

    @ReactProp(name = "hashTagLength")
    public void setHashTagLength(ExpandableTextView view, int length) {
        view.setHashTagLength(length);
    }

    @ReactProp(name = "hashTagRegex")
    public void setHashTagRegex(ExpandableTextView view, String regex) {
        view.setHashTagRegex(regex);
    }

    @ReactProp(name = "userNameLength")
    public void setUserNameLength(ExpandableTextView view, int length) {
        view.setUserNameLength(length);
    }

    @ReactProp(name = "userNameRegex")
    public void setUserNameRegex(ExpandableTextView view, String regex) {
        view.setUserNameRegex(regex);
    }

    @Override
    public ReactTextShadowNode createShadowNodeInstance() {
        // Supplies the custom shadow node so Yoga measures the text with the expand label and line
        // limit taken into account.
        return new ExpandableTextShadowNode();
    }
}
