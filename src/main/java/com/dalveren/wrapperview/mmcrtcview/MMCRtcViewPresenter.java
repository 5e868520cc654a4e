/*
 * Creates an MMCRtcView on the application context and registers itself as that view's delegate,
 * so the view's tap handling asks it whether focus is enabled. Focus stays off until bindEngine
 * sets active from resetDefaultCamera.
 */
package com.dalveren.wrapperview.mmcrtcview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.dalveren.sszrtc.RtcEngine;
import com.dalveren.sszrtc.interfaces.LocalEventListener;

public class MMCRtcViewPresenter implements MMCRtcViewDelegate {
    private MMCRtcView view;
    private Context context;
    private RtcEngine engine;
    private boolean active;


    public MMCRtcViewPresenter(Context context) {
        // Uses the application context, so the created view does not hold the caller's context.
        this.context = context.getApplicationContext();
        view = new MMCRtcView(this.context);
        view.setDelegate(this);
    }

    @Override
    public void onFocusPoint(float x, float y) {
        if (active) {
        }
    }

    @Override
    public boolean isFocusEnabled() {
        // True only when the view and its render view exist and active is set. Before bindEngine
        // runs, active is false.
        return view != null && view.getRenderView() != null && active;
    }

    public View getView() {
        return view;
    }

    public void bindEngine(RtcEngine engine, LocalEventListener listener, boolean resetDefaultCamera, Bitmap watermarkBitmap) {
        this.engine = engine;
        active = resetDefaultCamera;

    }
}
