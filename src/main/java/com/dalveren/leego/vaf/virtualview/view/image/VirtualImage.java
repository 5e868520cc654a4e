package com.dalveren.leego.vaf.virtualview.view.image;

import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.core.ViewCache;

/** The light image node; it keeps the tag of the request that loads it, so a stale load can be told apart. */
public class VirtualImage extends ImageBase {
    public Object imgRequestTag;

    public VirtualImage(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }
}
