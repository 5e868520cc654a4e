/*
 * A clickable span that marks one segment of text with a type, its text and an extra payload. It
 * draws no styling of its own. When clicked, it sends a SpanPressEvent with the host view's id and
 * the extra. MoreTextView reads these spans back to report which segments were rendered.
 */
package com.dalveren.feeds.common.rn.spannableText;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.views.text.ReactSpan;
import com.dalveren.feeds.common.logger.Logger2;
import com.dalveren.feeds.common.rn.spannableText.event.SpanPressEvent;

public class SegmentSpan extends ClickableSpan implements ReactSpan {

	public final String text;
	public final int type;
	public final String extra;

	public SegmentSpan(int type, String text, String extra) {
		this.text = text;
		this.type = type;
		this.extra = extra;
	}

	/**
	 * The empty override suppresses ClickableSpan's default link color and underline, so the
	 * segment looks like the text around it.
	 */
	@Override public void updateDrawState(TextPaint ds) {
	}

	@Override public void onClick(View widget) {
		Logger2.debug("SegmentItemClickableSpan onClick");
		Context context = widget.getContext();
		// Only a React themed context can supply the UIManager's event dispatcher; any other
		// context just logs the click.
		if (context instanceof ThemedReactContext) {
			UIManagerModule uiManager = ((ThemedReactContext) context).getNativeModule(UIManagerModule.class);
			uiManager.getEventDispatcher().dispatchEvent(new SpanPressEvent(widget.getId(), this.extra));
			Logger2.debug("SegmentItemClickableSpan dispatchEvent");
		} else {
			Logger2.info("SegmentItemClickableSpan onClick Exception:\n context" + context + " is not instanceof ThemedReactContext");
		}
	}
}
