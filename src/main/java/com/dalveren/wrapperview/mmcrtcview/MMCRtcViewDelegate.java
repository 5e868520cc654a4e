/*
 * Callbacks BaseMMCRtcView uses to check tap focus and report tap points.
 */
package com.dalveren.wrapperview.mmcrtcview;

public interface MMCRtcViewDelegate {
    void onFocusPoint(float x, float y);

    boolean isFocusEnabled();
}
