/*
 * Holds the web page URL and title for SeabankWebActivity, filled from a JSON parameter string
 * through RouterUtils.
 */
package com.dalveren.bke.biz.base.webview;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalveren.bke.biz.base.mvvm.BaseModel;
import com.dalveren.bke.biz.base.mvvm.BaseViewModel;
import com.dalveren.bke.lib.compactmodule.router.utils.RouterUtils;
import com.dalveren.bke.lib.log.LogFacade;

public class SeabankWebViewModel extends BaseViewModel<BaseModel> {
    public static final String TAG = SeabankWebViewModel.class.getSimpleName();

    public String url;
    public String title;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Null or empty params leave url and title as they were, null at first. Otherwise a missing
     * "url" or "webTitle" key becomes "", which the activity treats as an empty address or no
     * title.
     */
    public void setBundleData(String params) {
        LogFacade.debugFormatted(TAG,"params is %s",params);
        if (!TextUtils.isEmpty(params)) {
            Bundle bundle = RouterUtils.getBundleFromJsonObject(params);
            url = bundle.getString("url", "");
            title = bundle.getString("webTitle", "");
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
