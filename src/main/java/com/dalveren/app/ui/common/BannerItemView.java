/*
 * Shows one banner image, center-cropped, and on tap opens its page in a web screen. A nonempty
 * navigation URL wins and is opened with the banner's navbar message and page config; otherwise a
 * nonempty plain page URL opens a simpler web screen whose navbar message carries only the
 * banner's title. With both URLs empty the tap does nothing.
 */
package com.dalveren.app.ui.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dalveren.app.data.viewmodel.BannerData;
import com.dalveren.app.ui.base.DataConsumer;
import com.dalveren.app.ui.webview.WebPageActivity_;
import com.dalveren.app.ui.webview.simpleweb.SimpleWebPageActivity_;
import com.dalveren.app.util.ImageLoaderUtil;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.NavbarMessage;
import com.dalveren.core.imageloader.BaseRequestBuilder;
import com.dalveren.core.imageloader.RequestBuilder;

public class BannerItemView extends ImageView implements DataConsumer<BannerData> {

    public BannerItemView(Context context) {
        super(context);
    }

    @Override
    public void accept(final BannerData banner) {
        // Each accept call reloads the image and replaces the click listener, so the view acts on
        // the last banner passed in.
        BaseRequestBuilder r = ImageLoaderUtil.INSTANCE.getShopeeImageLoader2().with(getContext()).load(banner.getBannerImage());
        r.centerCrop();
        ((RequestBuilder) r).intoImageView(this);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(banner.getPageUrlNav())) {
                    WebPageActivity_.intent(getContext())
                            .url(banner.getPageUrlNav())
                            .navbarMsg(banner.getNavbarMsg())
                            .pageConfig(banner.getPageConfig())
                            .start();
                } else if (!TextUtils.isEmpty(banner.getPageUrl())) {
                    // The navbar message holds only the title and is passed as a JSON string built
                    // with the shared Gson instance.
                    final NavbarMessage navbarMessage = new NavbarMessage();
                    navbarMessage.setTitle(banner.getPageTitle());
                    SimpleWebPageActivity_.intent(getContext()).navbarMsg(WebRegister.GSON.toJson(navbarMessage)).url(banner.getPageUrl()).start();
                }
            }
        });
    }

}
