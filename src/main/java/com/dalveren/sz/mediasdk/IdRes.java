package com.dalveren.sz.mediasdk;

/**
 * View ids of the media SDK screens and views (res/values/ids_p9.xml).
 */
public final class IdRes {

    public static final int colorImage = R.id.colorImage;
    public static final int dateText = R.id.dateText;
    public static final int editBottomLine = R.id.editBottomLine;
    public static final int editLineContainer = R.id.editLineContainer;
    public static final int editTopLine = R.id.editTopLine;
    public static final int indicator = R.id.indicator;
    public static final int itemContentLayout = R.id.itemContentLayout;
    public static final int labelText = R.id.labelText;
    public static final int nameText = R.id.nameText;
    public static final int overlayLayout = R.id.overlayLayout;
    public static final int progressLabel = R.id.progressLabel;
    public static final int progressPercent = R.id.progressPercent;
    public static final int progressWheel = R.id.progressWheel;
    public static final int recycler_view = R.id.recycler_view;
    public static final int sizeText = R.id.sizeText;
    public static final int tab_title = R.id.tab_title;
    public static final int thumbnail = R.id.thumbnail;

    private IdRes() {
    }
}
