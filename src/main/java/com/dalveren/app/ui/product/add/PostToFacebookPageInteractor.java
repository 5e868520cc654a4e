/*
 * Interactor that posts a link to a Facebook page's feed. post stores the link and the page in
 * fields before calling execute, because onExecute reads both fields. onExecute sends an
 * asynchronous Graph API POST whose parameters carry the page's own access token. If the response
 * carries an error, the saved Facebook page in the UI status store is cleared to null.
 */
package com.dalveren.app.ui.product.add;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.domain.interactor.BaseInteractor;
import com.dalveren.app.util.NetworkEventBus;

public class PostToFacebookPageInteractor
        extends BaseInteractor {

    String link;
    PageInfo pageInfo;
    UiStatusStore shopStore;

    protected PostToFacebookPageInteractor(NetworkEventBus eventBus, UiStatusStore shopStore) {
        super(eventBus);
        this.shopStore = shopStore;
    }

    private boolean hasError(GraphResponse response) {
        FacebookRequestError error = response.getError();
        return error != null;
    }

    @Override
    protected String getName() {
        return "PostToFacebookPageInteractor";
    }

    @Override
    protected void onExecute() {
        Bundle params = new Bundle();
        params.putString("link", link);
        // The page's own token goes in the parameters, alongside the current user token that is
        // given to the request itself.
        params.putString("access_token", pageInfo.getAccessToken());
        GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/" + pageInfo.getPageId() + "/feed",
                params,
                HttpMethod.POST,
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        // Any exception while handling the response is logged and dropped, so the
                        // callback never throws.
                        try {
                            if (hasError(response)) {
                                shopStore.setFacebookPage(null);
                            }
                        } catch (Exception e) {
                            Logger2.d(e);
                        }

                    }
                }
        );
        request.executeAsync();
    }

    public void post(String link, PageInfo pInfo) {
        this.link = link;
        this.pageInfo = pInfo;
        execute();
    }
}
