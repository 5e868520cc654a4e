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

    public static final int editToolView = R.id.editToolView;
    public static final int toolContainer = R.id.toolContainer;
    public static final int editToolTitleText = R.id.editToolTitleText;
    public static final int firstText = R.id.firstText;
    public static final int secondText = R.id.secondText;
    public static final int thirdText = R.id.thirdText;
    public static final int rv_sticker_menu = R.id.rv_sticker_menu;
    public static final int rv_media_folder = R.id.rv_media_folder;
    public static final int item_icon = R.id.item_icon;
    public static final int item_title = R.id.item_title;
    public static final int iv_menu_icon = R.id.iv_menu_icon;
    public static final int tv_menu_title = R.id.tv_menu_title;
    public static final int ll_menu_item = R.id.ll_menu_item;
    public static final int tv_folder_name = R.id.tv_folder_name;
    public static final int loadingFailedMessage = R.id.loadingFailedMessage;
    public static final int loadingFailedRetry = R.id.loadingFailedRetry;
    public static final int tvWifiError = R.id.tvWifiError;
    public static final int tvPoorConnectionErr = R.id.tvPoorConnectionErr;
    public static final int tvRetry = R.id.tvRetry;
    public static final int musicIcon = R.id.musicIcon;
    public static final int musicTitle = R.id.musicTitle;
    public static final int musicArrow = R.id.musicArrow;
    public static final int musicSubtitle = R.id.musicSubtitle;
    public static final int tv_hint = R.id.tv_hint;
    public static final int layout_back = R.id.layout_back;
    public static final int layout_title = R.id.layout_title;
    public static final int tv_title = R.id.tv_title;
    public static final int iv_arrow = R.id.iv_arrow;
    public static final int iv_icon = R.id.iv_icon;
    public static final int beautyTitle = R.id.beautyTitle;
    public static final int beautySeekBar = R.id.beautySeekBar;
    public static final int ringProgress = R.id.ringProgress;
    public static final int ringProgressPercent = R.id.ringProgressPercent;
    public static final int ringProgressLabel = R.id.ringProgressLabel;
    public static final int volume_panel_root = R.id.volume_panel_root;
    public static final int original_volume_label = R.id.original_volume_label;
    public static final int original_seek_bar = R.id.original_seek_bar;
    public static final int music_volume_label = R.id.music_volume_label;
    public static final int music_seek_bar = R.id.music_seek_bar;

    public static final int layout_multi = R.id.layout_multi;
    public static final int layout_title_container = R.id.layout_title_container;
    public static final int tv_product = R.id.tv_product;
    public static final int roundedImage = R.id.roundedImage;
    public static final int itemImage = R.id.itemImage;
    public static final int infoLayout = R.id.infoLayout;
    public static final int itemDivider = R.id.itemDivider;
    public static final int highlightEditText = R.id.highlightEditText;
    private IdRes() {
    }
    public static final int beautyIcon = R.id.beautyIcon;
    public static final int beautyContainer = R.id.beautyContainer;

    // the beauty panel (layout/media_sdk_beauty_panel.xml)
    public static final int seekBarContainer = R.id.seekBarContainer;
    public static final int thumbView = R.id.thumbView;
    public static final int progressText = R.id.progressText;
    public static final int progressIndicator = R.id.progressIndicator;
    public static final int seekBar = R.id.seekBar;
    public static final int topGestureArea = R.id.topGestureArea;
    public static final int titleText = R.id.titleText;
    public static final int arrowIcon = R.id.arrowIcon;
    public static final int contentPlaceholder = R.id.contentPlaceholder;
    public static final int beautyList = R.id.beautyList;
    public static final int bottomGestureArea = R.id.bottomGestureArea;
    public static final int loadingView = R.id.loadingView;
    public static final int iv_thumb = R.id.iv_thumb;
    public static final int video_frames_recyclerView = R.id.video_frames_recyclerView;
    public static final int voiceover_highlight_view = R.id.voiceover_highlight_view;
    public static final int seek_bar_view = R.id.seek_bar_view;
}
