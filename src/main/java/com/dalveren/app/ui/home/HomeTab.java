/*
 * Defines bottom-tab descriptors as static constants. Each holds resource ids for its label,
 * title, icons and colour, an optional list of animated sub-items, and a promotional text that
 * expires. The constructors are private and chain downward filling in defaults, so instances can
 * only be created inside this class. Promo state is mutable on these shared constants, so a
 * setPromo call on one is seen by every holder of that constant.
 */
package com.dalveren.app.ui.home;

import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.dalveren.co.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeTab {
    /**
     * Built through the five-argument constructor, so its label and title are both
     * sp_home_tab_animation_title. Its sub-item list comes from Arrays.asList and is fixed in
     * size.
     */
    public static final HomeTab TAB_ANIMATION = new HomeTab(
            R.string.sp_home_tab_animation_title,
            R.string.sp_home_tab_buy,
            R.drawable.ic_home,
            R.drawable.ic_home_selected,
            R.color.primary,
            Arrays.asList(
                    new HomeTabItem(R.raw.home2dd_2x, R.string.sp_home_tab_animation_title),
                    new HomeTabItem(R.raw.dd2home_2x, R.string.sp_home_tab_buy)
            )
    );

    public static final HomeTab TAB_HOME = new HomeTab(
            R.string.sp_home_tab_home, R.drawable.ic_feed_line, R.drawable.ic_feed_colorlump);

    static {
        new HomeTab(R.string.sp_home_tab_buy, R.drawable.ic_home, R.drawable.ic_home_selected);
        new HomeTab(R.string.sp_home_tab_sell, R.drawable.ic_sell_line, R.drawable.ic_sell_line);
        new HomeTab(R.string.sp_home_tab_mall, R.drawable.ic_mall, R.drawable.ic_mall_selected);
    }

    /**
     * This is the only constant whose colour is not R.color.primary.
     */
    public static final HomeTab TAB_OFFICIAL_SHOP = new HomeTab(
            R.string.sp_home_tab_mall,
            R.drawable.ic_mall,
            R.drawable.ic_mall_selected,
            R.color.red_official_shop
    );

    public static final HomeTab TAB_LIVE_STREAMING = new HomeTab(
            R.string.sp_home_tab_live_streaming,
            R.drawable.ic_livestreaming_line,
            R.drawable.ic_livestreaming_selected
    );

    public static final HomeTab TAB_VIDEO = new HomeTab(
            R.string.sp_home_tab_video,
            R.drawable.ic_hometab_video,
            R.drawable.ic_hometab_video_selected
    );

    public static final HomeTab TAB_NOTIFICATIONS = new HomeTab(
            R.string.sp_notifications,
            R.drawable.ic_notifications_line,
            R.drawable.ic_notifications_colorlump
    );

    public static final HomeTab TAB_ME = new HomeTab(
            R.string.sp_home_tab_me, R.drawable.ic_me_line, R.drawable.ic_me_colorlump);

    public static final HomeTab TAB_CATEGORY = new HomeTab(
            R.string.sp_home_tab_category,
            R.drawable.ic_hometab_category,
            R.drawable.ic_hometab_category_selected
    );

    public static final HomeTab TAB_GAME = new HomeTab(
            R.string.sp_home_tab_game, R.drawable.ic_reward, R.drawable.ic_reward_selected);

    private List<HomeTabItem> subItems;
    private final int labelRes;

    private final int titleRes;
    private final int iconRes;
    private final int selectedIconRes;
    private final int colorRes;

    private String promoText;
    /**
     * The value -1 keeps the promo hidden until setPromo supplies a later end time.
     */
    private long promoEndTime = -1;

    /**
     * Defaults the colour to R.color.primary. The next constructor adds an empty ArrayList of
     * sub-items, and the one after that uses the title as the label, so a three-argument tab has
     * labelRes equal to titleRes.
     */
    private HomeTab(int titleRes, int iconRes, int selectedRes) {
        this(titleRes, iconRes, selectedRes, R.color.primary);
    }

    private HomeTab(int titleRes, int iconRes, int selectedRes, int colorRes) {
        this(titleRes, iconRes, selectedRes, colorRes, new ArrayList<HomeTabItem>());
    }

    private HomeTab(int titleRes, int iconRes, int selectedRes, int colorRes,
                    List<HomeTabItem> subItems) {
        this(titleRes, titleRes, iconRes, selectedRes, colorRes, subItems);
    }

    private HomeTab(int labelRes, int titleRes, int iconRes, int selectedRes,
                    int colorRes, List<HomeTabItem> subItems) {
        this.labelRes = labelRes;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.selectedIconRes = selectedRes;
        this.colorRes = colorRes;
        this.subItems = subItems;
    }

    /**
     * Returns the stored list itself, so any change made through it affects the shared constant.
     */
    public List<HomeTabItem> getSubItems() {
        return subItems;
    }

    public int getSelectedIconRes() {
        return selectedIconRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getPromoText() {
        // The promo shows only while now is strictly before the end time. With an end time of
        // 1000, a now of 999 returns the text and a now of 1000 returns null. endTime must use the
        // same clock units as BBTimeHelper.now.
        return BBTimeHelper.now() < promoEndTime ? promoText : null;
    }

    public int getColorRes() {
        return colorRes;
    }

    public int getLabelRes() {
        return labelRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public void setPromo(String promoText, long endTime) {
        this.promoText = promoText;
        this.promoEndTime = endTime;
    }

    /**
     * Pairs a raw animation resource with a label string for one entry of a tab's sub-item list.
     */
    public static class HomeTabItem {
        private int animRes;
        private int labelRes;

        public HomeTabItem(int animRes, int labelRes) {
            this.animRes = animRes;
            this.labelRes = labelRes;
        }

        public int getAnimRes() {
            return animRes;
        }

        public int getLabelRes() {
            return labelRes;
        }
    }
}
