package com.dalveren.app.ui.product.add;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.dalveren.app.domain.interactor.BaseInteractor;
import com.dalveren.app.util.NetworkEventBus;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The Facebook pages the signed-in user manages (Graph API {@code me/accounts}: id, name and the
 * page's own access token, which posting to the page needs), posted as FACEBOOK_PAGE_LIST_LOADED.
 * Without a sign-in or on a Graph API error the list is empty.
 */
public class FacebookPagesInteractor extends BaseInteractor {

    public FacebookPagesInteractor(NetworkEventBus eventBus) {
        super(eventBus);
    }

    @Override
    protected String getName() {
        return "FacebookPagesInteractor";
    }

    @Override
    protected void onExecute() {
        List<PageInfo> pages = new ArrayList<>();
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token != null && !token.isExpired()) {
            Bundle params = new Bundle();
            params.putString("fields", "id,name,access_token");
            GraphResponse response = new GraphRequest(token, "/me/accounts", params, HttpMethod.GET, null).executeAndWait();
            JSONObject body = response.getError() == null ? response.getJSONObject() : null;
            JSONArray data = body == null ? null : body.optJSONArray("data");
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject page = data.optJSONObject(i);
                if (page == null) {
                    continue;
                }
                PageInfo info = new PageInfo();
                info.setPageId(page.optString("id"));
                info.setName(page.optString("name"));
                info.setAccessToken(page.optString("access_token"));
                pages.add(info);
            }
        }
        eventBus.post("FACEBOOK_PAGE_LIST_LOADED", pages);
    }
}
