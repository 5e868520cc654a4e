/*
 * A React Native text view built on the expandable text view: it adds a clickable "more" suffix,
 * reports the clickable segments it shows once measuring is done, and adjusts touch handling.
 * setEllipsisText stores a SpanConfig and passes its text, size and color to the parent's
 * ellipsize setters. getExpandText later builds the suffix from that same config. setText takes
 * the tag map from a feeds update before handing off to the parent. On the listed manufacturers,
 * dispatchTouchEvent stops the parent from intercepting until the finger has moved past half the
 * touch slop. onTouchEvent consumes the release that ends a long press.
 */
package com.dalveren.feeds.common.rn.spannableText;

import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.views.text.ReactSpan;
import com.facebook.react.views.text.ReactTextUpdate;
import com.dalveren.feeds.common.logger.Logger2;
import com.dalveren.feeds.common.rn.expandText.ExpandableTextView;
import com.dalveren.feeds.common.rn.expandText.event.ExpandEvent;
import com.dalveren.feeds.common.rn.expandText.event.TextOverRowsEvent;
import com.dalveren.feeds.common.vendor.VendorCheck;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class MoreTextView extends ExpandableTextView
{

    static {
        new ViewGroup.LayoutParams(0, 0);
    }

    /**
     * Null until setEllipsisText runs, and getExpandText returns an empty suffix while it is null.
     */
    private SpanConfig ellipsisStyle;

    /**
     * Set by the gesture detector when a long press is recognized and cleared at the start of
     * every gesture, so it only describes the current touch.
     */
    private boolean longPressed = false;

    private GestureDetector gestureDetector;

    public MoreTextView(ThemedReactContext reactContext) {
        super(reactContext);
        spannableEnabled = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this. setBreakStrategy(1);
        }

        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                Logger2.warn("MoreLinkMovementMethod: ", "onLongPress");
                longPressed = true;
            }
        });
    }

    /**
     * Coordinates of the last ACTION_DOWN, recorded only when isSpecialVendor is true, used to
     * measure how far the finger has moved.
     */
    int downX;
    int downY;

    private boolean isSpecialVendor() {
        return VendorCheck.isHuawei() || VendorCheck.isSamsung() || VendorCheck.isXiaomi() || VendorCheck.isGoogle();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (isSpecialVendor()) {
            int mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            // Halving makes the view give up its hold sooner: if the scaled slop were 16 px, a 9
            // px move would already hand the gesture back to the parent.
            mTouchSlop /= 2;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    downX = (int) event.getX();
                    downY = (int) event.getY();
                    // Stops the parent from stealing the press, so a tap can reach the spans.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (Math.abs(downX - event.getX()) > mTouchSlop ||
                            Math.abs(downY - event.getY()) > mTouchSlop) {
                        // Once the finger travels past the threshold, the parent may intercept
                        // again, for example to scroll.
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                }
            }
        }
        // Every event, on any device, still goes through normal dispatch after this bookkeeping.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public SpannableString getExpandText() {
        if (this.ellipsisStyle == null) {
            return new SpannableString("");
        }
        String text = this.ellipsisStyle.getText();
        List<ReactSpan> spans = SpannableTextHelper.createSpans(getContext(), this.ellipsisStyle);

        SpannableString result = new SpannableString(text);
        for (Object span: spans) {
            // Segment spans are dropped so the suffix has exactly one click behaviour, the expand
            // event added below.
            if (span == null || span instanceof SegmentSpan ) {
                continue;
            }
            // Each remaining style span covers the whole suffix.
            result.setSpan(span, 0, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                eventDispatcher.dispatchEvent(new ExpandEvent(getId(), new Date().getTime()));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Not calling super keeps the default link color from replacing the style spans'
                // color; only the underline is turned off.
                ds.setUnderlineText(false);
            }
        };

        result.setSpan(clickSpan, 0, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    @Override
    protected void onMeasureMoreEvent(TextOverRowsEvent event) {
        super.onMeasureMoreEvent(event);

        // After the parent has filled the event, this attaches every SegmentSpan in the displayed
        // text as a map of type, text and extra. No segments yields an empty array.
        CharSequence text = this.getText();
        if (text instanceof Spanned) {
            Spanned spanned = (Spanned) text;
            SegmentSpan[] spans = spanned.getSpans(0, spanned.length(), SegmentSpan.class);
            if (spans != null) {
                WritableArray array = Arguments.createArray();
                for (SegmentSpan span: spans) {
                    WritableMap map = Arguments.createMap();
                    map.putInt("type", span.type);
                    map.putString("text", span.text);
                    map.putString("extra", span.extra);
                    array.pushMap(map);
                }
                event.renderedClickableItems = array;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event so it can time the long press.
        gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.longPressed = false;
        } else if (event.getAction() == MotionEvent.ACTION_UP && this.longPressed) {
            // a long press consumes the release so no click follows
            this.longPressed = false;
            return true;
        }

        return super.onTouchEvent(event);
    }

    public void setEllipsisText(ReadableMap ellipsiConfig) {
        // No parent map is given, so none of the suffix's style keys can fall back.
        this.ellipsisStyle = new SpanConfig(ellipsiConfig, null);
        this.setEllipsizeText(this.ellipsisStyle.getText());
        // A missing fontSize reads as 0 and is skipped, which leaves the parent's size as it was.
        if (this.ellipsisStyle.getFontSize() > 0) {
            this.setEllipsizeFontSize(this.ellipsisStyle.getFontSize());
        }
        // Short hex colors are expanded before parsing; an unparsable color is logged and the
        // previous color is kept.
        try {
            if (!TextUtils.isEmpty(this.ellipsisStyle.getColor())) {
                this.setEllipsizeFgColor(Color.parseColor(SpannableTextHelper.expandShortHexColor(this.ellipsisStyle.getColor())));
            }
        } catch (Exception e) {
            Logger2.error(e, "parseColor");
        }
    }

    @Override
    public void setText(ReactTextUpdate update) {
        // Only feeds updates carry a tag map; for any other update, or a null spannedText, the
        // earlier map stays in place.
        if (update instanceof RctFeedsTextViewManager.FeedsTextUpdate) {
            Pair<SpannableStringBuilder, Map<Integer, Boolean>> spannedText = ((RctFeedsTextViewManager.FeedsTextUpdate)update).spannedText;
            if (spannedText != null) {
                spannableTagMap = spannedText.second;
            }
        }
        super.setText(update);
    }
}
