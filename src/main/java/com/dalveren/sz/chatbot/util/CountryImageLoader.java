/*
 * Chooses country-specific placeholder avatars and loads customer-service or user avatars into
 * ImageViews with Picasso. The constructor reads the country code once from the SDK app config and
 * resolves a default drawable and an agent drawable. Callers then set the avatar and fallback URLs
 * and call displayAvatar, which pairs the agent drawable with avatarUrl for customer service and
 * the default drawable with fallbackUrl otherwise. A non-empty URL is loaded resized,
 * center-cropped and circled, with the placeholder shown while loading and on error; an empty or
 * null URL sets the placeholder directly.
 */
package com.dalveren.sz.chatbot.util;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.app.application.ApplicationModule;
import com.dalveren.sdk.modules.app.application.AppConfig;
import com.dalveren.sz.chatbot.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class CountryImageLoader {

    private final Drawable defaultDrawable;
    private final Drawable agentDrawable;
    private String fallbackUrl;
    private String avatarUrl;

    public CountryImageLoader() {
        // Placeholder avatars depend on the current country
        int defaultRes;
        int agentRes;
        // Any unmatched code, including "COUNTRY" when no app config exists, falls to the default
        // case; MX and the default case both reuse the BR agent avatar.
        switch (getCountryCode()) {
            case "SG":
                defaultRes = R.drawable.sg_default_avatar;
                agentRes = R.drawable.sg_agent_avatar_en;
                break;
            case "ID":
                defaultRes = R.drawable.id_default_avatar;
                agentRes = R.drawable.id_agent_avatar;
                break;
            case "MY":
                defaultRes = R.drawable.my_default_avatar;
                agentRes = R.drawable.my_agent_avatar_en;
                break;
            case "VN":
                defaultRes = R.drawable.vn_default_avatar;
                agentRes = R.drawable.vn_agent_avatar;
                break;
            case "TH":
                defaultRes = R.drawable.th_default_avatar;
                agentRes = R.drawable.th_agent_avatar;
                break;
            case "PH":
                defaultRes = R.drawable.ph_default_avatar;
                agentRes = R.drawable.ph_agent_avatar;
                break;
            case "TW":
                defaultRes = R.drawable.tw_default_avatar;
                agentRes = R.drawable.tw_agent_avatar;
                break;
            case "BR":
                defaultRes = R.drawable.br_default_avatar;
                agentRes = R.drawable.br_agent_avatar;
                break;
            case "MX":
                defaultRes = R.drawable.mx_default_avatar;
                agentRes = R.drawable.br_agent_avatar;
                break;
            default:
                defaultRes = R.drawable.default_avatar;
                agentRes = R.drawable.br_agent_avatar;
                break;
        }
        // Both drawables are resolved once here and shared by every load this instance makes.
        defaultDrawable = ResourceHelper.getDrawable(defaultRes);
        agentDrawable = ResourceHelper.getDrawable(agentRes);
    }

    /**
     * Returns null when either the SDK modules or the application module is absent.
     */
    private static AppConfig getAppInfo() {
        SdkModules sdkModules = ShopeeSdk.getModules();
        if (sdkModules != null) {
            ApplicationModule appModule = sdkModules.getApplication();
            if (appModule != null) {
                return appModule.getAppConfig();
            }
        }
        return null;
    }

    /**
     * The value returned is the config's app key, which the constructor's switch compares against
     * two-letter codes such as "SG".
     */
    public static String getCountryCode() {
        AppConfig appInfo = getAppInfo();
        if (appInfo == null) {
            return "COUNTRY";
        }
        return appInfo.getAppKey();
    }

    public void setFallbackUrl(String fallbackUrl) {
        this.fallbackUrl = fallbackUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * Null views are ignored; true uses avatarUrl with the agent placeholder, false uses
     * fallbackUrl with the default placeholder.
     */
    public void displayAvatar(ImageView imageView, boolean isCSAvatar) {
        if (null == imageView) {
            return;
        }
        if (isCSAvatar) {
            loadImage(imageView, avatarUrl, agentDrawable);
        } else {
            loadImage(imageView, fallbackUrl, defaultDrawable);
        }
    }

    private void loadImage(ImageView view, String url, Drawable placeHolder) {
        if (!TextUtils.isEmpty(url)) {
            // After resize and centerCrop the image is exactly size by size, so CircleTransform's
            // square crop keeps the whole image.
            int size = view.getContext().getResources().getDimensionPixelSize(R.dimen.avatar_size);
            RequestCreator creator = Picasso.with(view.getContext().getApplicationContext()).load(url);
            creator.placeholder(placeHolder);
            creator.resize(size, size);
            creator.centerCrop();
            creator.transform(new CircleTransform(view.getContext()));
            creator.error(placeHolder);
            creator.into(view);
        } else {
            view.setImageDrawable(placeHolder);
        }
    }
}
