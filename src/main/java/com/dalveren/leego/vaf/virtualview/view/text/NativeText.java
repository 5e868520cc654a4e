package com.dalveren.leego.vaf.virtualview.view.text;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.dalveren.leego.dataparser.concrete.Style;
import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.core.ViewBase;
import com.dalveren.leego.vaf.virtualview.core.ViewCache;

/** A text node: "text", "textColor", "textSize" (dp), "lines". */
public class NativeText extends ViewBase {
    static final int KEY_TEXT = "text".hashCode();
    static final int KEY_TEXT_COLOR = "textColor".hashCode();
    static final int KEY_TEXT_SIZE = "textSize".hashCode();
    static final int KEY_LINES = "lines".hashCode();

    private final TextView textView;

    public NativeText(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        textView = new TextView(context.forViewConstruction());
    }

    @Override
    public View getNativeView() {
        return textView;
    }

    @Override
    public boolean setAttribute(int key, int value) {
        if (key == KEY_TEXT_COLOR) textView.setTextColor(value);
        else if (key == KEY_TEXT_SIZE) textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Style.dp2px(value));
        else if (key == KEY_LINES) textView.setMaxLines(value);
        else return super.setAttribute(key, value);
        return true;
    }

    @Override
    protected boolean setStringValue(int key, String value) {
        if (key == KEY_TEXT) textView.setText(value);
        else if (key == KEY_TEXT_COLOR) textView.setTextColor(Style.parseColor(value));
        else return super.setStringValue(key, value);
        return true;
    }
}
