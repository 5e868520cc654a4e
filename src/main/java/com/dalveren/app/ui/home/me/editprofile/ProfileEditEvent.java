package com.dalveren.app.ui.home.me.editprofile;

import com.dalveren.app.data.viewmodel.ShopDetail;
import com.dalveren.app.network.RequestId;

/**
 * A shop's detail as the answer to one request: the settings screens bind it only when the id is
 * that of their own latest fetch.
 */
public class ProfileEditEvent {

    public final RequestId requestId;
    public final ShopDetail shopDetail;

    public ProfileEditEvent(RequestId requestId, ShopDetail shopDetail) {
        this.requestId = requestId;
        this.shopDetail = shopDetail;
    }
}
