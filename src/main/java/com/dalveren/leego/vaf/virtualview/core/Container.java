package com.dalveren.leego.vaf.virtualview.core;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** Holds a template instance's native view tree; the cell view the engine shows for a template type. */
public class Container extends FrameLayout implements IContainer {
    private ViewBase virtualView;

    public Container(Context context) {
        super(context);
    }

    @Override
    public ViewBase getVirtualView() {
        return virtualView;
    }

    @Override
    public void setVirtualView(ViewBase view) {
        virtualView = view;
        attachViews();
    }

    @Override
    public void attachViews() {
        removeAllViews();
        if (virtualView != null && virtualView.getNativeView() != null) {
            View child = virtualView.getNativeView();
            if (child.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) child.getParent()).removeView(child);
            }
            addView(child, new LayoutParams(virtualView.mParams.mLayoutWidth, virtualView.mParams.mLayoutHeight));
        }
    }

    @Override
    public View getHolderView() {
        return this;
    }
}
