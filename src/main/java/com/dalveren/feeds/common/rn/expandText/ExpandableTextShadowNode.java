/*
 * React Native shadow node that measures its text by running a real ExpandableTextView through
 * Android's measure pass. The node flattens its text into a Spannable in onBeforeLayout, and the
 * Yoga measure function then sets that text on the view and measures it with specs built from
 * Yoga's width and height modes. The view is created in setThemedContext and the prop setters
 * forward to it, so the measured size reflects the same ellipsis text, font size, line limit and
 * tag settings the real view uses.
 */
package com.dalveren.feeds.common.rn.expandText;

import android.text.Spannable;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.facebook.react.uimanager.NativeViewHierarchyOptimizer;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.views.text.ReactTextShadowNode;
import com.facebook.react.views.view.MeasureUtil;
import com.facebook.yoga.YogaMeasureFunction;
import com.facebook.yoga.YogaMeasureMode;
import com.facebook.yoga.YogaMeasureOutput;
import com.facebook.yoga.YogaNode;

public class ExpandableTextShadowNode extends ReactTextShadowNode {
    private final YogaMeasureFunction measureFunction = new YogaMeasureFunction() {
        public long measure(YogaNode node, float width, YogaMeasureMode widthMode, float height,
                YogaMeasureMode heightMode) {
            // Uses the text flattened in onBeforeLayout, so Yoga must call onBeforeLayout before
            // it measures.
            textView.setText(spannedText);
            textView.measure(
                    MeasureUtil.getMeasureSpec(width, widthMode),
                    MeasureUtil.getMeasureSpec(height, heightMode));

            return YogaMeasureOutput.make(textView.getMeasuredWidth(), textView.getMeasuredHeight());
        }
    };

    private ExpandableTextView textView;
    private Spannable spannedText;

    public ExpandableTextShadowNode() {
        super();
        // Virtual nodes are laid out inside their parent's text, so only a non-virtual node
        // registers a measure function.
        if (!isVirtual()) {
            setMeasureFunction(measureFunction);
        }
    }

    @Override
    public void onBeforeLayout(NativeViewHierarchyOptimizer nativeViewHierarchyOptimizer) {
        super.onBeforeLayout(nativeViewHierarchyOptimizer);
        spannedText = spannedFromShadowNode(
                this,
                null,
                true,
                nativeViewHierarchyOptimizer);
    }

    @ReactProp(name = "ellipsisFontSize")
    public void setEllipsizeFontSize(int fontSize) {
        textView.setEllipsizeFontSize(fontSize);
    }

    @ReactProp(name = "ellipsisText")
    public void setEllipsizeText(String ellipsizeText) {
        textView.setEllipsizeText(ellipsizeText);
    }

    @ReactProp(name = "hashTagLength")
    public void setHashTagLength(int length) {
        textView.setHashTagLength(length);
    }

    @ReactProp(name = "hashTagRegex")
    public void setHashTagRegex(String regex) {
        textView.setHashTagRegex(regex);
    }

    public void setNumberOfLines(int numberOfLines) {
        super.setNumberOfLines(numberOfLines);
        // Zero means no line limit and becomes Integer.MAX_VALUE before it reaches the view;
        // exactly 1 also switches the view to single-line mode.
        if (numberOfLines == 0) {
            numberOfLines = Integer.MAX_VALUE;
        }
        textView.setSingleLine(numberOfLines == 1);
        textView.setMaxLines(numberOfLines);
    }

    @Override
    public void setThemedContext(ThemedReactContext themedContext) {
        super.setThemedContext(themedContext);
        // Passing true leaves the view without an event dispatcher, so this measuring copy never
        // dispatches expand, over-rows or background-press events and its label gets no click
        // span.
        textView = new ExpandableTextView(themedContext, true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @ReactProp(name = "userNameLength")
    public void setUserNameLength(int length) {
        textView.setUserNameLength(length);
    }

    @ReactProp(name = "userNameRegex")
    public void setUserNameRegex(String regex) {
        textView.setUserNameRegex(regex);
    }
}
