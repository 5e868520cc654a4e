package com.dalveren.sdk;

/**
 * The two int constants are inlined into callers. The array is a shared mutable object that is
 * read at run time.
 */
public final class AttrIds {
    public static final int shadowDrawableIndex = 0;
    public static final int drawShadowIndex = 1;
    // Were 0x7f0404b1/0x7f0404b2; aapt 1 gives attrs type 0x01, so the compiled styleable is named.
    public static final int[] styleableIds = com.dalveren.co.R.styleable.DrawShadowFrameLayout;
}
