package com.dalveren.leego.vaf.virtualview.view.nlayout;

import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.core.ViewCache;
import com.dalveren.leego.vaf.virtualview.layout.VHLayout;

/** The native row or column layout (its children are native views). */
public class NVHLayout extends VHLayout {
    public NVHLayout(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }
}
