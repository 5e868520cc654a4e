package com.dalveren.sdk;

/**
 * The two int constants are inlined into callers. The array is a shared mutable object that is
 * read at run time.
 */
public final class AttrIds {
    public static final int zeroId = 0;
    public static final int oneId = 1;
    public static final int[] styleableIds = {2130969777, 2130969778};
}
