package com.dalveren.sz.drc;

import com.dalveren.co.R;

/**
 * The evidence screens' strings (res/values/strings_drc.xml).
 */
public final class AppStrings {
    public static final int takePhotoTitle = R.string.drc_take_photo;
    public static final int recordVideoTitle = R.string.drc_record_video;
    public static final int albumTitle = R.string.drc_album;
    public static final int cancel = R.string.drc_cancel;
    public static final int choose_photo_default_title = R.string.drc_choose_photo_default_title;
    public static final int choose_photo_empty_hint = R.string.drc_choose_photo_empty_hint;
    public static final int choose_photo_next = R.string.drc_choose_photo_next;
    public static final int baseUrlDomainLive = R.string.drc_base_url_domain_live;
    public static final int envStaging = R.string.drc_env_staging;
    public static final int envTest = R.string.drc_env_test;
    public static final int envUat = R.string.drc_env_uat;

    private AppStrings() {
    }
}
