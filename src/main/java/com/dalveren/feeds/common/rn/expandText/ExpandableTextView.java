/*
 * React text view that, when its text needs more lines than the maximum, cuts it and appends a
 * clickable expand label. On each onMeasure, and after each text update once a size is known,
 * measureMore asks findEllipsisOffset for a cut in the last visible line that leaves room for the
 * label, possibly moved to a link boundary or to the start of a user name or hash tag near the
 * cut. The text is then rebuilt with the label and set back. Switches between cut and uncut states
 * are sent as TextOverRowsEvent, and label taps as ExpandEvent, when a dispatcher exists.
 */
package com.dalveren.feeds.common.rn.expandText;

import android.graphics.Paint;
import android.text.Editable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.view.View;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.facebook.react.views.text.ReactTagSpan;
import com.facebook.react.views.text.ReactTextUpdate;
import com.facebook.react.views.text.ReactTextView;
import com.dalveren.feeds.common.logger.Logger2;
import com.dalveren.feeds.common.rn.expandText.event.ExpandEvent;
import com.dalveren.feeds.common.rn.expandText.event.OnPressBlankBackgroundEvent;
import com.dalveren.feeds.common.rn.expandText.event.TextOverRowsEvent;
import com.dalveren.feeds.common.rn.spannableText.ExpandLinkMovementMethod;
import com.dalveren.feeds.common.rn.spannableText.SpannableTextHelper;

import java.util.Date;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Text view that cuts its text at the max line count and appends a clickable expand text,
 * trying not to cut a user name or hash tag in the last line.
 */
public class ExpandableTextView extends ReactTextView {

    /**
     * Label styling; the colors default to 0 and the font size stays 0 (use the view's own paint)
     * until a prop sets it in pixels.
     */
    private int ellipsizeFgColor = 0;
    private int ellipsizeBgColor = 0;
    private String ellipsizeText = "";
    private int ellipsizeFontSize = 0;
    protected EventDispatcher eventDispatcher;

    /**
     * A length of zero or below, or a null pattern, turns that tag search off in findTagOffset.
     */
    private int hashTagLength;
    private int userNameLength;
    private Pattern hashTagPattern;
    private Pattern userNamePattern;

    private float density = 0;
    /**
     * -1 means no state reported yet, 0 uncut and 1 cut; starting at -1 makes the first measure
     * always report.
     */
    private int lastMeasureState = -1;
    /**
     * When spannableEnabled is set, the cut is snapped with spannableTagMap instead of the user
     * name and hash tag patterns.
     */
    protected boolean spannableEnabled;
    protected Map<Integer, Boolean> spannableTagMap;

    /**
     * Length of the rebuilt text including the label, or 0 when the last measure did not cut; sent
     * in TextOverRowsEvent.
     */
    private int expandedLength = 0;

    public ExpandableTextView(ThemedReactContext context) {
        this(context, false);
    }

    /**
     * With noEventDispatcher true the dispatcher stays null, which turns off every event and the
     * label's click span.
     */
    public ExpandableTextView(ThemedReactContext context, boolean noEventDispatcher) {
        super(context);
        if (!noEventDispatcher) {
            this.eventDispatcher = (context.getNativeModule(UIManagerModule.class)).getEventDispatcher();
        }
    }


    /**
     * Returns the offset in text where the cut text should end, or 0 when the layout is not
     * ellipsized. A negative lastLineWidth means the label leaves no room on the last line, so the
     * cut goes to that line's start or its first newline. Otherwise the last line, up to its first
     * newline, is ellipsized to lastLineWidth and the cut goes where TextUtils reports the
     * ellipsis starts.
     */
    private int findEllipsisOffset(Layout layout, CharSequence text, int lastLineWidth) {
        final int maxLines = getMaxLines();
        final int lineCount = Math.min(layout.getLineCount(), maxLines);

        if (isEllipsized(layout)) {
            final int lastLineStart = layout.getLineStart(lineCount - 1);
            if (lastLineWidth < 0) {
                //  return '\n' ahead the lastLineStart if find '\n' or else lastLineStart
                final String lastLineString = text.subSequence(lastLineStart, text.length()).toString();

                final int newlineInLastLine = lastLineString.indexOf('\n');
                if (newlineInLastLine >= 0) {
                    return lastLineStart + newlineInLastLine;
                } else {
                    return lastLineStart;
                }
            }

            // Only the last line's text before its first newline is measured, since anything after
            // that newline would be on a later line.
            final String lastString = text.subSequence(lastLineStart, text.length()).toString();
            final int newlineIndex = lastString.indexOf('\n');
            final int lastEndIndex;
            if (newlineIndex >= 0) {
                lastEndIndex = lastLineStart + newlineIndex;
            } else {
                lastEndIndex = text.length();
            }
            final CharSequence lastLineChars = text.subSequence(lastLineStart, lastEndIndex);
            final TextPaint paint = layout.getPaint();
            final int[] offset = new int[]{0, 0};
            TextUtils.ellipsize(lastLineChars, paint, lastLineWidth, TextUtils.TruncateAt.END, false,
                    new TextUtils.EllipsizeCallback() {
                        @Override
                        public void ellipsized(int start, int end) {
                            offset[0] = start;
                            offset[1] = end;
                        }
                    });
            // Offsets left at 0,0 mean nothing was cut from that stretch, so the whole stretch
            // fits and the cut goes at its end.
            if (offset[0] == 0 && offset[1] == 0) {
                return lastEndIndex;
            }
            // offset[0] is relative to the last line; adding lastLineStart turns it into an offset
            // in the whole text.
            int endIndex = offset[0] + lastLineStart;
            if (spannableEnabled) {
                endIndex = SpannableTextHelper.snapToLinkBoundary(endIndex, spannableTagMap);
            } else {
                int endUserName = findTagOffset(userNamePattern, text, lastLineStart, endIndex, userNameLength);
                int endHashTag = findTagOffset(hashTagPattern, text, lastLineStart, endIndex, hashTagLength);
                // The later of the two tag starts wins and the cut moves back to just before that
                // tag; when neither pattern matches both are -1 and endIndex stays.
                if (endUserName > 0 && endUserName > endHashTag) {
                    endIndex = endUserName;
                } else if (endHashTag > 0 && endHashTag > endUserName) {
                    endIndex = endHashTag;
                }
            }
            return endIndex;
        }
        return 0;
    }

    /**
     * Whether the last shown line is ellipsized or the text has more lines than max lines.
     */
    private boolean isEllipsized(Layout layout) {
        int nMaxLine = getMaxLines();
        // Clamping to maxLines checks the last visible line rather than the last laid-out one.
        int nLine = Math.min(layout.getLineCount(), nMaxLine);
        return layout.getEllipsisCount(nLine - 1) > 0 || layout.getLineCount() > nMaxLine;
    }

    private float getDensity() {
        // Display density is read on first use and cached; 0 marks it as not yet read.
        if (density == 0) {
            density = getResources().getDisplayMetrics().density;
        }
        return density;
    }

    /**
     * Looks for a tag whose match starts within pattenLength characters before the cut. It scans
     * from max(line start, cut minus length) to one past the cut and returns the first match start
     * as a whole-text offset, or -1. Example: cut 120, length 15, line start 100 gives the window
     * [105, 121); a match at window index 3 returns 108.
     */
    private int findTagOffset(
        Pattern pattern,
        CharSequence text,
        int firstLineStartOffset,
        int lastLineEndOffset,
        int pattenLength
    ) {
        if (pattenLength <= 0) {
            Logger2.debug("patternLength <= 0 for " + pattern);
            return -1;
        }
        if (pattern == null) {
            Logger2.debug("pattern is null for " + pattern);
            return -1;
        }
        int startOffset = Math.max(firstLineStartOffset, lastLineEndOffset - pattenLength);
        int endOffset = Math.min(lastLineEndOffset + 1, text.length());
        if (startOffset < endOffset) {
            final CharSequence lastLineText = text.subSequence(startOffset, endOffset);
            Matcher matcher = pattern.matcher(lastLineText);
            if (matcher.find()) {
                int index = startOffset + matcher.start();
                Logger2.debug("Found userName or hashTag in ... more, regex = " + pattern);
                return index;
            }
        }
        return -1;
    }

    private void measureMore() {
        // Reset first so a measure that finds no cut reports a length of 0.
        expandedLength = 0;
        SpannableString expandText = getExpandText();
        int expandTextLength = measureTextWidth(expandText);
        Layout layout = getLayout();

        final int maxLines = getMaxLines();
        setMaxLines(maxLines);

        // The space kept for the label is one and a half label widths: width 600 and label 100
        // give 450; a 500 label gives -150, which takes the negative branch in findEllipsisOffset.
        int startOffset = findEllipsisOffset(layout, getText(), (int) (layout.getWidth() - expandTextLength * 1.5));

        // Only a positive offset counts as cut, so an offset of 0 from findEllipsisOffset is
        // treated as uncut.
        boolean currentState = startOffset > 0;
        Logger2.warn("RCTEllipsisText", "measureMore " + (currentState ? 1 : 0));
        if (currentState) {
            int ellipsizeLineNumber = maxLines;
            int lineCount = Math.min(layout.getLineCount(), ellipsizeLineNumber);

            int newLineWidth = measureTextWidth("\n");

            // Starts from the text before the cut; spans from the original text are carried into
            // the builder.
            Editable s = new SpannableStringBuilder(getText().subSequence(0, startOffset));
            int index = lineCount - 2;
            if (index >= 0) {
                int insertOffset = Math.min(layout.getLineEnd(index), startOffset) - 1;
                if (insertOffset >= 0 && insertOffset < getText().length()) {
                    char c = getText().charAt(insertOffset);
                    // Skipping surrogate characters keeps the inserted newline from landing
                    // between the two halves of a surrogate pair.
                    if (c != '\n' && !isSurrogate(c) && layout.getWidth() - layout.getLineWidth(index) > newLineWidth) {
                        // add '\n' guarantee the expanded text show in a independent line when only has one text.
                        s.insert(insertOffset, "\n");
                    }
                }
            }
            int expandStartIndex = layout.getLineStart(lineCount - 1);
            // Marks where the label starts in s, before any newline is appended for it.
            int expandSpanStartIndex = s.length();
            if (expandStartIndex == startOffset && s.charAt(s.length() - 1) != '\n') {
                //  If last line can't display more text, convert to a new line to display.
                s.append("\n").append(expandText);
            } else {
                s.append(expandText);
            }
            // ReactTagSpans from the cut text that reach into the label are trimmed to end where
            // the label starts, and any that start inside it are removed, so only the label's own
            // spans cover it.
            ReactTagSpan[] spans = s.getSpans(expandSpanStartIndex, s.length(), ReactTagSpan.class);
            if (spans != null) {
                for (ReactTagSpan span : spans) {
                    int spanStart = s.getSpanStart(span);
                    if (spanStart < expandSpanStartIndex) {
                        s.setSpan(span, spanStart, expandSpanStartIndex, s.getSpanFlags(span));
                    } else {
                        s.removeSpan(span);
                    }
                }
            }
            setText(s);

            expandedLength = s.length();

            setHighlightColor(ellipsizeBgColor);
            setMovementMethod(new ExpandLinkMovementMethod());
        } else if (spannableEnabled) {
            setMovementMethod(new ExpandLinkMovementMethod());
        }
        // An event is sent only when the cut state changes, or on the first measure, not on every
        // measure; onMeasureMoreEvent sees it before dispatch.
        if (lastMeasureState != (currentState ? 1 : 0)) {
            lastMeasureState = currentState ? 1 : 0;
            Logger2.warn("", "measureMore get length " + expandedLength);
            if (eventDispatcher != null) {
                TextOverRowsEvent event = new TextOverRowsEvent(getId(), currentState, new Date().getTime(), expandedLength);
                onMeasureMoreEvent(event);
                eventDispatcher.dispatchEvent(event);
            }
        }
    }

    /**
     * Does nothing here; a subclass can override it to see or change each TextOverRowsEvent before
     * it is dispatched.
     */
    protected void onMeasureMoreEvent(TextOverRowsEvent event) {

    }

    /**
     * Width in pixels: with a label font size set, a new default Paint at that size measures the
     * text, so the view's typeface and other paint settings are not used; otherwise the view's own
     * paint measures it.
     */
    private int measureTextWidth(CharSequence charSequence) {
        int result;
        if (ellipsizeFontSize > 0) {
            Paint textPaint = new Paint();
            float originalTextSize = textPaint.getTextSize();
            textPaint.setTextSize(ellipsizeFontSize);
            result = (int) textPaint.measureText(charSequence.toString());
            textPaint.setTextSize(originalTextSize);
        } else {
            result = (int) getPaint().measureText(charSequence.toString());
        }
        return result;
    }

    private float dpToPx(int fontSize) {
        float scale = getDensity();
        return fontSize * scale;
    }

    /**
     * Builds the label as a leading space plus ellipsizeText, sized by an AbsoluteSizeSpan in
     * pixels when a font size is set, and clickable only when a dispatcher exists; a click
     * dispatches ExpandEvent with the view id and current time.
     */
    public SpannableString getExpandText() {
        String ellipsizeText = " " + this.ellipsizeText;
        SpannableString spannableString = new SpannableString(ellipsizeText);
        if (ellipsizeFontSize > 0) {
            AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(ellipsizeFontSize);
            spannableString.setSpan(textSizeSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (eventDispatcher != null) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    eventDispatcher.dispatchEvent(new ExpandEvent(getId(), new Date().getTime()));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Draws the label in ellipsizeFgColor and turns off the usual link underline.
                    ds.setColor(ellipsizeFgColor);
                    ds.setUnderlineText(false);
                }
            };
            spannableString.setSpan(clickableSpan, 0, spannableString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    /**
     * Dispatches OnPressBlankBackgroundEvent for this view; without a dispatcher it does nothing.
     */
    public void dispatchPressBlankBackground() {
        if (eventDispatcher != null) {
            OnPressBlankBackgroundEvent event = new OnPressBlankBackgroundEvent(getId());
            eventDispatcher.dispatchEvent(event);
        }
    }

    /**
     * True for any UTF-16 surrogate, high or low, from U+D800 through U+DFFF.
     */
    public static boolean isSurrogate(char ch) {
        return ch >= '\ud800' && ch < '\ue000';
    }

    public void setEllipsizeBgColor(int ellipsizeBgColor) {
        this.ellipsizeBgColor = ellipsizeBgColor;
    }

    public void setEllipsizeFgColor(int ellipsizeColor) {
        this.ellipsizeFgColor = ellipsizeColor;
    }

    public void setEllipsizeFontSize(int ellipsizeFontSize) {
        // The prop is in dp and is stored as whole pixels: 14 at density 2.75 gives 38.5,
        // truncated to 38.
        this.ellipsizeFontSize = (int) dpToPx(ellipsizeFontSize);
    }

    public void setEllipsizeText(String ellipsizeText) {
        this.ellipsizeText = ellipsizeText;
    }

    public void setHashTagLength(int hashTagLength) {
        this.hashTagLength = hashTagLength;
    }

    public void setHashTagRegex(String hashTagRegex) {
        // Empty input and an invalid regex are both logged and leave the previous pattern in
        // place.
        if (TextUtils.isEmpty(hashTagRegex)) {
            Logger2.info("RN pass you a empty hashTagRegex for ...more.");
            return;
        }
        try {
            hashTagPattern = Pattern.compile(hashTagRegex);
        } catch (PatternSyntaxException e) {
            Logger2.error(e, "Compile hash tag regex error.");
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The base measure runs first because measureMore reads getLayout(); errors in measureMore
        // are logged, leaving the base measurement in place.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        try {
            measureMore();
        } catch (Exception e) {
            Logger2.error(e, "Measure more error");
        }
    }

    @Override
    public void setText(ReactTextUpdate reactTextUpdate) {
        super.setText(reactTextUpdate);
        // Re-measures at the last measured size with EXACTLY specs so the label is applied to the
        // new text at once; before the first measure both sizes are 0 and this step is skipped.
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        if (height > 0 && width > 0) {
            onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    public void setUserNameLength(int userNameLength) {
        this.userNameLength = userNameLength;
    }

    public void setUserNameRegex(String userNameRegex) {
        // Same rule as the hash tag regex: empty or invalid input keeps the previous pattern.
        if (TextUtils.isEmpty(userNameRegex)) {
            Logger2.info("RN pass you a empty userNameRegex for ...more.");
            return;
        }

        try {
            userNamePattern = Pattern.compile(userNameRegex);
        } catch (PatternSyntaxException e) {
            Logger2.error(e, "Compile user name regex error.");
        }
    }
}
