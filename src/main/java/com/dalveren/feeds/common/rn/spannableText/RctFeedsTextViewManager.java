/*
 * Registers a text view manager under the name "RCTFeedsText". Its shadow node turns the segmented
 * "value" prop into a spannable and a map from segment start to block flag, and copies
 * segment-level styles onto itself. Before layout it places that spannable in the base node's
 * prepared-text field. It then ships the same pair to the view inside FeedsTextUpdate, whose
 * getText returns it. A "PressEvent" mapped to onPress is added to the inherited direct events.
 */
package com.dalveren.feeds.common.rn.spannableText;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.NativeViewHierarchyOptimizer;
import com.facebook.react.uimanager.Spacing;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIViewOperationQueue;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.views.text.ReactTextShadowNode;
import com.facebook.react.views.text.ReactTextUpdate;
import com.facebook.yoga.YogaDirection;
import com.dalveren.feeds.common.logger.Logger2;
import com.dalveren.feeds.common.rn.expandText.RTCEllipsisTextViewManager;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class RctFeedsTextViewManager extends RTCEllipsisTextViewManager {

  public static final String REACT_CLASS = "RCTFeedsText";
  private static final String TAG = "RCTFTextViewManager";

  @Override
  public ReactTextShadowNode createShadowNodeInstance() {
    return new FeedsTextShadowNode();
  }

  @Override
  public MoreTextView createViewInstance(ThemedReactContext context) {
    return new MoreTextView(context);
  }

  @Override
  public boolean canOverrideExistingModule() {
    return true;
  }

  @Override
  public String getName() {
    return REACT_CLASS;
  }

  @Override
  public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
    Map<String, Object> baseEventTypeConstants =
      super.getExportedCustomDirectEventTypeConstants();
    // Copying into a new HashMap leaves the superclass's returned map unchanged when PressEvent is
    // added.
    Map<String, Object> eventTypeConstants = new HashMap<>(baseEventTypeConstants);
    eventTypeConstants.put("PressEvent", MapBuilder.of("registrationName", "onPress"));

    return eventTypeConstants;
  }

  @Override
  public Map<String, Object> getExportedViewConstants() {
    Map<String, Object> constants = new HashMap<>(1);

    constants.put("VERSION", "1.0");

    return constants;
  }

  /**
   * The view ignores this prop; the shadow node's setter of the same name builds the text.
   */
  @ReactProp(name = "value")
  public void setTextSegment(MoreTextView view, ReadableMap value) {
  }

  @ReactProp(name = "ellipsisText")
  public void setEllipsizeText(MoreTextView view, ReadableMap value) {
    // A failure from setEllipsisText is logged, so a bad prop value does not stop the update.
    try {
      view.setEllipsisText(value);
    } catch (Exception e) {
      Logger2.error(e, "RctFeedsTextView#ellipsisText");
    }
  }

  /**
   * spannedText holds the built text and the map from segment start offset to block flag. It stays
   * null until the "value" prop arrives.
   */
  private static class FeedsTextShadowNode extends ReactTextShadowNode {

    Pair<SpannableStringBuilder, Map<Integer, Boolean>> spannedText;

    /**
     * Under RTL, LEFT and RIGHT swap; for example, Gravity.LEFT becomes RIGHT. Any other gravity
     * passes through unchanged.
     */
    private int getTextAlign() {
      int textAlign = this.mTextAlign;

      if (getLayoutDirection() == YogaDirection.RTL) {
        if (mTextAlign == Gravity.RIGHT) {
          textAlign = Gravity.LEFT;
        } else if (mTextAlign == Gravity.LEFT) {
          textAlign = Gravity.RIGHT;
        }
      }

      return textAlign;
    }

    /**
     * After super prepares its own text, reflection overwrites the private mPreparedSpannableText
     * field with the built spannable, so measurement uses it. If spannedText is null, the
     * dereference throws, and the last catch logs it.
     */
    @Override
    public void onBeforeLayout(NativeViewHierarchyOptimizer nativeViewHierarchyOptimizer) {
      super.onBeforeLayout(nativeViewHierarchyOptimizer);
      try {
        Field field = ReactTextShadowNode.class.getDeclaredField("mPreparedSpannableText");
        field.setAccessible(true);
        field.set(this, spannedText.first);
      } catch (IllegalAccessException e) {
        Logger2.error(e, "onBeforeLayout#IllegalAccessException");
      } catch (NoSuchFieldException e) {
        Logger2.error(e, "onBeforeLayout#NoSuchFieldException");
      } catch (Exception e) {
        Logger2.error(e, "onBeforeLayout#others");
      }
    }

    @Override
    public void onCollectExtraUpdates(UIViewOperationQueue uiViewOperationQueue) {
      if (spannedText != null) {
        // The empty placeholder text and width -1 are never shown, because FeedsTextUpdate.getText
        // returns spannedText.first. Padding, alignment, break strategy and justification come
        // from this node.
        FeedsTextUpdate update = new FeedsTextUpdate(new SpannableStringBuilder(""), -1,
          mContainsImages, getPadding(Spacing.START), getPadding(Spacing.TOP),
          getPadding(Spacing.END), getPadding(Spacing.BOTTOM), getTextAlign(),
          mTextBreakStrategy, mJustificationMode);

        update.spannedText = spannedText;

        uiViewOperationQueue
          .enqueueUpdateExtraData(getReactTag(), update);
      } else {
        // Without built text, the normal update from the base node is sent instead.
        Logger2.error(new IllegalStateException("数据异常"), "textInfo is null");
        super.onCollectExtraUpdates(uiViewOperationQueue);
      }
    }

    /**
     * The text pair is stored first, and segment-level styles are applied to this node afterwards.
     * Numbers apply only when positive, and strings only when non-empty. Each string setter has
     * its own try, so one bad value skips only that style.
     */
    @ReactProp(name = "value")
    public void setTextSegment(ReadableMap value) {
      Logger2.warn(TAG, "setTextSegment:" + value);
      // 负责Span化
      Pair<SpannableStringBuilder, Map<Integer, Boolean>> toTransmit =
        SpannableTextHelper.createSpannedText(getThemedContext(), value);
      spannedText = toTransmit;
      SpanConfig segment = new SpanGroup(value);

      if (segment.getFontSize() > 0) {
        setFontSize(segment.getFontSize());
      }

      if (segment.getLineHeight() > 0) {
        setLineHeight(segment.getLineHeight());
      }

      // setColor
      if (!TextUtils.isEmpty(segment.getColor())) {
        try {
          // A three-digit "#abc" color is expanded before parsing; a parse failure is logged and
          // the color is left unchanged.
          setColor(Color
            .parseColor(SpannableTextHelper.expandShortHexColor(segment.getColor())));
        } catch (Exception e) {
          Logger2.error(e, "setTextSegment#setColor:" + segment.getColor());
        }
      }

      if (!TextUtils.isEmpty(segment.getTextAlign())) {
        try {
          setTextAlign(segment.getTextAlign());
        } catch (Exception e) {
          Logger2.error(e, "setTextSegment#setTextAlign:" + segment.getTextAlign());
        }
      }

      if (!TextUtils.isEmpty(segment.getTextTransform())) {
        try {
          setTextTransform(segment.getTextTransform());
        } catch (Exception e) {
          Logger2
            .error(e, "setTextSegment#setTextTransform:" + segment.getTextTransform());
        }
      }
      if (!TextUtils.isEmpty(segment.getFontStyle())) {
        try {
          setFontStyle(segment.getFontStyle());
        } catch (Exception e) {
          Logger2.error(e, "setTextSegment#setFontStyle:" + segment.getFontStyle());
        }
      }
      if (!TextUtils.isEmpty(segment.getFontFamily())) {
        try {
          setFontFamily(segment.getFontFamily());
        } catch (Exception e) {
          Logger2.error(e, "setTextSegment#setFontFamily:" + segment.getFontFamily());
        }
      }
      if (!TextUtils.isEmpty(segment.getFontWeight())) {
        try {
          setFontWeight(segment.getFontWeight());
        } catch (Exception e) {
          Logger2.error(e, "setTextSegment#setFontWeight:" + segment.getFontWeight());
        }
      }
      if (segment.getLetterSpacing() > 0) {
        setLetterSpacing(segment.getLetterSpacing());
      }

      // Marks the node dirty, so layout and the extra-update pass run again with the new text.
      markUpdated();
    }
  }

  /**
   * Carries the built text pair to the view; getText prefers it over the text given to the
   * constructor.
   */
  public static class FeedsTextUpdate extends ReactTextUpdate {

    public Pair<SpannableStringBuilder, Map<Integer, Boolean>> spannedText;

    public FeedsTextUpdate(Spannable spanned, int width, boolean
      containsImages, float paddingLeft, float paddingTop, float paddingRight,
                           float paddingBottom, int textAlign, int textBreakStrategy,
                           int justificationMode) {
      super(spanned, width, containsImages, paddingLeft, paddingTop, paddingRight, paddingBottom,
        textAlign, textBreakStrategy, justificationMode);
    }

    @Override
    public Spannable getText() {
      Spannable ret;
      if (spannedText != null) {
        ret = spannedText.first;
      } else {
        ret = super.getText();
      }
      return ret;
    }
  }
}
