/*
 * Declares two blur policy constants, RS_BLUR and FAST_BLUR, with no behavior attached.
 */
package com.dalveren.sz.bizcommon.utils.blurlibrary;

public enum EasyBlur$BlurPolicy {
        RS_BLUR,
        FAST_BLUR;
    }
