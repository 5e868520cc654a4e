package com.dalveren.sz.yasea.render;

import com.dalveren.sz.yasea.SSZLivePushConfig;
import com.seu.magicfilter.base.gpuimage.GPUImageFilter;

/**
 * Makes the camera source's GPU filter for the filter type the push config asks for. The filter
 * is set up later, on the GL thread (init).
 */
public final class GPUFilterFactory {

    private GPUFilterFactory() {
    }

    public static GPUImageFilter initFilters(SSZLivePushConfig config) {
        return new GPUImageFilter(config.getFilterType());
    }
}
