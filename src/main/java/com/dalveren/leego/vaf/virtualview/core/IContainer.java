package com.dalveren.leego.vaf.virtualview.core;

import android.view.View;

/** The native view that holds one template instance. */
public interface IContainer {
    ViewBase getVirtualView();

    void setVirtualView(ViewBase view);

    void attachViews();

    View getHolderView();
}
