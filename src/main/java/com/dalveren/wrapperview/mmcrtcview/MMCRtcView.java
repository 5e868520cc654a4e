/*
 * Concrete BaseMMCRtcView whose render view is a new RtcTextureView built with the view's context
 * and null attributes.
 */
package com.dalveren.wrapperview.mmcrtcview;

import android.content.Context;
import android.util.AttributeSet;

import com.dalveren.sszrtc.view.RtcTextureView;

public class MMCRtcView extends BaseMMCRtcView {

    public MMCRtcView(Context context) {
        this(context, null);
    }

    public MMCRtcView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public RtcTextureView createRenderView() {
        return new RtcTextureView(getContext(), null);
    }
}
