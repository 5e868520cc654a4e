package com.dalveren.app.react.view.sketchview;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

/**
 * The drawing pad of a React page ("SketchView", {@link SketchView}): stroke colour and width
 * (DIP) as props, "clear" and "save" as commands, "onImageAvailable" and "onSaveComplete" as
 * events.
 */
public class SketchViewManager extends SimpleViewManager<SketchView> {

    static final int COMMAND_CLEAR = 1;
    static final int COMMAND_SAVE = 2;

    @Override
    public String getName() {
        return "SketchView";
    }

    @Override
    protected SketchView createViewInstance(ThemedReactContext context) {
        return new SketchView(context);
    }

    @ReactProp(name = "strokeColor", customType = "Color")
    public void setStrokeColor(SketchView view, Integer color) {
        if (color != null) {
            view.strokeColor = color;
        }
    }

    @ReactProp(name = "strokeWidth", defaultFloat = 2f)
    public void setStrokeWidth(SketchView view, float width) {
        view.strokeWidth = PixelUtil.toPixelFromDIP(width);
    }

    @Override
    public Map<String, Integer> getCommandsMap() {
        return MapBuilder.of("clear", COMMAND_CLEAR, "save", COMMAND_SAVE);
    }

    @Override
    public void receiveCommand(SketchView view, String commandId, ReadableArray args) {
        if ("clear".equals(commandId) || String.valueOf(COMMAND_CLEAR).equals(commandId)) {
            view.clear();
        } else if ("save".equals(commandId) || String.valueOf(COMMAND_SAVE).equals(commandId)) {
            view.save();
        }
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return MapBuilder.of(
                "onImageAvailable", MapBuilder.of("registrationName", "onImageAvailable"),
                "onSaveComplete", MapBuilder.of("registrationName", "onSaveComplete"));
    }
}
