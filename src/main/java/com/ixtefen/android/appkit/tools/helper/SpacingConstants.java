package com.ixtefen.android.appkit.tools.helper;

import android.content.res.Resources;

/**
 * The app's spacing and size scale, in pixels for the device's density (dp values below).
 */
public final class SpacingConstants {

    public static final int ONE_DP = px(1);
    public static final int STROKE_WIDTH = px(1);
    public static final int BADGE_RIGHT_MARGIN_SMALL = px(2);
    public static final int BADGE_TOP_MARGIN_SMALL = px(2);
    public static final int BASE_CORNER_RADIUS = px(2);
    public static final int DOT_TOP_MARGIN_SMALL = px(2);
    public static final int SHADOW_HEIGHT = px(2);
    public static final int TAB_INDICATOR_HEIGHT = px(2);
    public static final int shadowHeight = px(2);
    public static final int shadowSize = px(2);
    public static final int PAGE_INDICATOR_RADIUS = px(3);
    public static final int indicatorRadius = px(3);
    public static final int BADGE_RIGHT_MARGIN = px(4);
    public static final int CORNER_RADIUS = px(4);
    public static final int DOT_TOP_MARGIN = px(4);
    public static final int RADIUS = px(4);
    public static final int ROW_SPACING = px(4);
    public static final int SPACE_SMALL = px(4);
    public static final int SPACING_UNIT = px(4);
    public static final int actionPaddingSmall = px(4);
    public static final int baseUnit = px(4);
    public static final int cornerRadius = px(4);
    public static final int gap = px(4);
    public static final int scrollBarSpacing = px(4);
    public static final int spacingSmall = px(4);
    public static final int unit = px(4);
    public static final int verticalSpacing = px(4);
    public static final int BASE_SPACING = px(8);
    public static final int DEFAULT_SPACING = px(8);
    public static final int DOT_SIZE = px(8);
    public static final int ITEM_MARGIN = px(8);
    public static final int ITEM_SPACING = px(8);
    public static final int MARGIN = px(8);
    public static final int MEDIUM = px(8);
    public static final int PADDING = px(8);
    public static final int PAGE_INDICATOR_MARGIN = px(8);
    public static final int POPUP_OFFSET = px(8);
    public static final int SPACING = px(8);
    public static final int STANDARD_SPACING = px(8);
    public static final int VERTICAL_PADDING = px(8);
    public static final int baseSpacing = px(8);
    public static final int gridItemMargin = px(8);
    public static final int horizontalSpacing = px(8);
    public static final int iconTopPadding = px(8);
    public static final int itemMargin = px(8);
    public static final int itemPadding = px(8);
    public static final int spacingMedium = px(8);
    public static final int verticalPadding = px(8);
    public static final int CONTENT_PADDING_END = px(12);
    public static final int actionIconPadding = px(12);
    public static final int indicatorBottomMargin = px(12);
    public static final int tagListEndSpacing = px(12);
    public static final int FONT_SIZE = px(14);
    public static final int CONTENT_PADDING_BOTTOM = px(16);
    public static final int DEFAULT_MARGIN = px(16);
    public static final int DEFAULT_PADDING = px(16);
    public static final int EDGE_PADDING = px(16);
    public static final int EDGE_SPACING = px(16);
    public static final int HORIZONTAL_PADDING = px(16);
    public static final int LAST_ITEM_SPACING = px(16);
    public static final int SPACE_LARGE = px(16);
    public static final int contentPadding = px(16);
    public static final int defaultMargin = px(16);
    public static final int defaultPadding = px(16);
    public static final int horizontalMargin = px(16);
    public static final int horizontalPadding = px(16);
    public static final int leftPadding = px(16);
    public static final int spacingLarge = px(16);
    public static final int searchIconSize = px(20);
    public static final int ICON_SIZE = px(24);
    public static final int size = px(24);
    public static final int LOADING_SIZE = px(36);
    public static final int LOADING_VIEW_SIZE = px(36);
    public static final int loadingViewSize = px(36);
    public static final int MIN_HEIGHT = px(48);
    public static final int actionBarHeight = px(56);
    public static final int DEFAULT_IMAGE_SIZE = px(64);
    public static final int IMAGE_SIZE = px(64);
    public static final int thumbnailSize = px(64);
    public static final int stickerSize = px(80);
    public static final int singleImageSize = px(160);

    private SpacingConstants() {
    }

    private static int px(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
