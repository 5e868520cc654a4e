/*
 * Handles the answer to queryToken. A response carrying both a token and a refresh token completes
 * the login through loginSuccess, using the phone from the response itself. Anything else ends in
 * onError, which only logs and hides loading.
 */
package com.dalveren.bke.biz.user.viewmodel.login;

import android.text.TextUtils;

import com.dalveren.bke.lib.data.user.net.resp.BaseInfoResp;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.net.resp.BaseRespV2Observer;

public class QueryTokenObserver extends BaseRespV2Observer<BaseInfoResp> {
    public final LoginViewModel viewModel;

    public QueryTokenObserver(LoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(BaseInfoResp baseInfoResp) {
        LogFacade.debug(LoginViewModel.getTag(), "getQueryToken onSuccess:" + baseInfoResp);
        // Both tokens are required. For example, a token with an empty refreshToken goes to
        // onError with code "-1", so nothing is saved.
        if (TextUtils.isEmpty(baseInfoResp.token) || TextUtils.isEmpty(baseInfoResp.refreshToken)) {
            onError("-1", "reponse token:" + baseInfoResp.token
                    + "   refreshToken:" + baseInfoResp.refreshToken);
        } else {
            viewModel.loginSuccess(baseInfoResp, baseInfoResp.phone);
        }
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        // Only hides loading: no failEvent, toast or callback follows, so the screen stays as it
        // was.
        LogFacade.debug(LoginViewModel.getTag(), "getQueryToken onError:" + errorCode + "   msg:" + errorMsg);
        viewModel.hideLoading();
    }
}
