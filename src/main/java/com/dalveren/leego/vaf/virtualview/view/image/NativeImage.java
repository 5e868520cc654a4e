package com.dalveren.leego.vaf.virtualview.view.image;

import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.core.ViewCache;

/** The image node shown by a native image view. */
public class NativeImage extends ImageBase {
    public NativeImage(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }
}
