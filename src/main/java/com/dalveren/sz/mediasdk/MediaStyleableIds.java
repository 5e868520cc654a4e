/*
 * Holds the attribute-id arrays and index constants used to read styled XML attributes. Each int[]
 * lists attribute ids, and each index is a position inside one such array; a TypedArray obtained
 * for that array is read at that position. The first half is written as literal numbers, while the
 * second half copies arrays and indices from the generated R.styleable class, so those follow the
 * current build. The names here do not record which array an index belongs to, so each index means
 * something only together with its own array.
 */
package com.dalveren.sz.mediasdk;

/**
 * Styleable attribute arrays and their attribute indices.
 */
public final class MediaStyleableIds {
    public static final int styleIndexUpperA = 6;

    public static final int styleIndexUpperB = 7;

    public static final int styleIndexUpperC = 8;

    public static final int styleIndexUpperD = 9;

    public static final int styleIndexUpperE = 10;

    public static final int styleIndexUpperF = 11;

    public static final int styleIndexUpperG = 12;

    public static final int styleIndexUpperI = 0;

    public static final int styleIndexUpperJ = 1;

    public static final int styleIndexUpperK = 2;

    public static final int styleIndexUpperL = 3;

    public static final int styleIndexUpperM = 4;

    public static final int styleIndexUpperN = 5;

    public static final int styleIndexUpperO = 6;

    public static final int styleIndexUpperP = 7;

    public static final int styleIndexUpperQ = 8;

    public static final int styleIndexUpperR = 9;

    public static final int styleIndexUpperS = 10;

    public static final int styleIndexUpperU = 0;

    public static final int styleIndexUpperV = 1;

    public static final int styleIndexUpperW = 2;

    public static final int styleIndexUpperY = 0;

    public static final int styleIndexUpperZ = 1;

    /**
     * styleIndexLowerA0, B0 and C0 are 2, 3 and 4. The 0-suffixed run then restarts at 0 with e0
     * and counts to 10 at o0, and q0 and s0 are 0 again.
     */
    public static final int styleIndexLowerA0 = 2;

    /**
     * The bare lower indices for b, d, e, f, g, h, i, j, k and l are 0, 1, 3, 4, 5, 8, 10, 11, 13
     * and 14. The largest, 14, fits only styleAttrsC among the literal arrays, since it is the
     * only one with 15 entries.
     */
    public static final int styleIndexLowerB = 0;

    public static final int styleIndexLowerB0 = 3;

    public static final int styleIndexLowerC0 = 4;

    public static final int styleIndexLowerD = 1;

    public static final int styleIndexLowerE = 3;

    public static final int styleIndexLowerE0 = 0;

    public static final int styleIndexLowerF = 4;

    public static final int styleIndexLowerF0 = 1;

    public static final int styleIndexLowerG = 5;

    public static final int styleIndexLowerG0 = 2;

    public static final int styleIndexLowerH = 8;

    public static final int styleIndexLowerH0 = 3;

    public static final int styleIndexLowerI = 10;

    public static final int styleIndexLowerI0 = 4;

    public static final int styleIndexLowerJ = 11;

    public static final int styleIndexLowerJ0 = 5;

    public static final int styleIndexLowerK = 13;

    public static final int styleIndexLowerK0 = 6;

    public static final int styleIndexLowerL = 14;

    public static final int styleIndexLowerL0 = 7;

    public static final int styleIndexLowerM0 = 8;

    /**
     * Bare numbering restarts at 0 with n (0, 1, 2 for n to p, then 4, 5, 6 for q, r, s) and once
     * more with u through z, which count 0 to 5.
     */
    public static final int styleIndexLowerN = 0;

    public static final int styleIndexLowerN0 = 9;

    public static final int styleIndexLowerO = 1;

    public static final int styleIndexLowerO0 = 10;

    public static final int styleIndexLowerP = 2;

    public static final int styleIndexLowerQ = 4;

    public static final int styleIndexLowerQ0 = 0;

    public static final int styleIndexLowerR = 5;

    public static final int styleIndexLowerS = 6;

    public static final int styleIndexLowerS0 = 0;

    public static final int styleIndexLowerU = 0;

    public static final int styleIndexLowerV = 1;

    public static final int styleIndexLowerW = 2;

    public static final int styleIndexLowerX = 3;

    public static final int styleIndexLowerY = 4;

    public static final int styleIndexLowerZ = 5;

    /**
     * A single-entry array, so 0 is its only valid index; the same is true of styleAttrsP0 and
     * styleAttrsR0.
     */
    public static final int[] styleAttrsA = {2130969271};

    /**
     * Fifteen consecutive ids, 2130969004 to 2130969018, so its valid indices are 0 to 14.
     */
    public static final int[] styleAttrsC = {2130969004, 2130969005, 2130969006, 2130969007, 2130969008, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969014, 2130969015, 2130969016, 2130969017, 2130969018};

    public static final int[] styleAttrsM = {2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214};

    /**
     * Thirteen entries, so its valid indices are 0 to 12, and 13 or 14 would fall outside it. Its
     * first id is far smaller than the rest. Like every array here, its entries are in ascending
     * order, the order Android's generated styleable arrays use.
     */
    public static final int[] styleAttrsT = {16843037, 2130969710, 2130969711, 2130969712, 2130969713, 2130969714, 2130969715, 2130969716, 2130969717, 2130969718, 2130969720, 2130969722, 2130969724};

    /**
     * Eleven entries, indices 0 to 10; styleAttrsD0 also has eleven, while styleAttrsM and
     * styleAttrsUpperX have seven and styleAttrsUpperT has three.
     */
    public static final int[] styleAttrsH = {2130969665, 2130969666, 2130969667, 2130969668, 2130969669, 2130969670, 2130969671, 2130969672, 2130969673, 2130969674, 2130969675};

    public static final int[] styleAttrsUpperT = {2130969511, 2130969636, 2130969637};

    public static final int[] styleAttrsUpperX = {2130968990, 2130969479, 2130969706, 2130969707, 2130969708, 2130970000, 2130970009};

    public static final int[] styleAttrsD0 = {2130969678, 2130969679, 2130969680, 2130969681, 2130969682, 2130969683, 2130969684, 2130969685, 2130969686, 2130969687, 2130969688};

    public static final int[] styleAttrsP0 = {2130969648};

    public static final int[] styleAttrsR0 = {2130969403};

    /* Attribute arrays and indices with no numeric ids in the code: res/values/attrs_p9.xml. */
    public static final int[] gradientProgressBar = R.styleable.MediaSdkGradientProgressBar;
    public static final int[] ringProgressView = R.styleable.MediaSdkRingProgressView;

    /**
     * Each generated constant named Array_attr holds the position of attr within
     * R.styleable.Array, so it must be read from a TypedArray obtained with that same array, here
     * gradientProgressBar.
     */
    public static final int gradientProgressBarMax = R.styleable.MediaSdkGradientProgressBar_mediaSdkGpbMax;
    public static final int gradientProgressBarProgress = R.styleable.MediaSdkGradientProgressBar_mediaSdkGpbProgress;
    public static final int gradientProgressBarBgColor = R.styleable.MediaSdkGradientProgressBar_mediaSdkGpbBgColor;
    public static final int gradientProgressBarStartColor = R.styleable.MediaSdkGradientProgressBar_mediaSdkGpbStartColor;
    public static final int gradientProgressBarEndColor = R.styleable.MediaSdkGradientProgressBar_mediaSdkGpbEndColor;
    public static final int gradientProgressBarRadius = R.styleable.MediaSdkGradientProgressBar_mediaSdkGpbRadius;
    /**
     * These five indices pair with ringProgressView, the copy of
     * R.styleable.MediaSdkRingProgressView.
     */
    public static final int ringProgressViewTrackColor = R.styleable.MediaSdkRingProgressView_mediaSdkRpvTrackColor;
    public static final int ringProgressViewProgressColor = R.styleable.MediaSdkRingProgressView_mediaSdkRpvProgressColor;
    public static final int ringProgressViewStrokeWidth = R.styleable.MediaSdkRingProgressView_mediaSdkRpvStrokeWidth;
    public static final int ringProgressViewProgress = R.styleable.MediaSdkRingProgressView_mediaSdkRpvProgress;
    public static final int ringProgressViewMaxProgress = R.styleable.MediaSdkRingProgressView_mediaSdkRpvMaxProgress;
    public static final int[] voicePointViewStyleable = R.styleable.MediaSdkVoicePointView;
    public static final int voicePointViewColorIndex = R.styleable.MediaSdkVoicePointView_mediaSdkVpvColor;
    public static final int[] SSZVoiceoverMediaFrameView = R.styleable.SSZVoiceoverMediaFrameView;
    public static final int SSZVoiceoverMediaFrameView_swipeEnable = R.styleable.SSZVoiceoverMediaFrameView_swipeEnable;
    public static final int[] voiceCutViewAttrs = R.styleable.MediaSdkBgmVoiceCutView;
    /**
     * Pairs with voiceCutViewAttrs; both local names differ from the generated ones but hold the
     * same array and index.
     */
    public static final int voiceCutViewBackgroundFlag = R.styleable.MediaSdkBgmVoiceCutView_mediaSdkVcvDefaultBackground;
}
