package com.dalveren.leego.vaf.virtualview.event;

import android.view.View;

import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.core.ViewBase;

/** What an event of a virtual view carries: the view that sent it and its native view. */
public class EventData {
    public final VafContext mVafContext;
    public final ViewBase mVB;
    public final View mView;

    public EventData(VafContext context, ViewBase vb) {
        mVafContext = context;
        mVB = vb;
        mView = vb != null ? vb.getNativeView() : null;
    }
}
