/*
 * Sends each request it sees to the pre-login page, choosing the page's next target by whether a
 * user token exists. With a token, pushPath is the requested path. Without one, the video
 * verification path passes on down the chain. Any other path goes to pre-login with the login page
 * as pushPath, and a listener is registered in DefaultLoginService. On status 2, that listener
 * removes this interceptor from the request's temporary interceptors and pushes the original
 * request again from the top activity. Any other status reports onComplete(1). Apart from the
 * video pass-through, intercept returns null and the chain stops here.
 */
package com.dalveren.bke.lib.compactmodule.router.interceptor;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.dalveren.bke.lib.compactmodule.router.LiteRouter;
import com.dalveren.bke.lib.compactmodule.router.chain.Chain;
import com.dalveren.bke.lib.compactmodule.router.core.Request;
import com.dalveren.bke.lib.compactmodule.router.core.Response;
import com.dalveren.bke.lib.compactmodule.router.service.DefaultLoginService;
import com.dalveren.bke.lib.compactmodule.router.service.ILoginService;
import com.dalveren.bke.lib.compactmodule.router.utils.RouterUtils;
import com.dalveren.bke.lib.core.AdapterCore;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.bke.lib.toolkit.ServiceRegistry;
import com.dalveren.bke.lib.toolkit.user.IUserManager;

public class PreLoginInterceptor extends AbsInterceptor {
    public static final String TAG = PreLoginInterceptor.class.getSimpleName();

    public PreLoginInterceptor(InterceptorCallback callback) {
        super(callback);
    }

    private void openProLoginPageToLogin(Chain chain, Request request) {
        Bundle bundle = request.getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("pushPath", "n/seabank/user/login"); //跳转登录页
        // A pushScene already set by the caller is kept; "BEGIN" is only the default.
        if (!bundle.containsKey("pushScene")) {
            bundle.putString("pushScene", "BEGIN");
        }
        // The extras are turned into JSON because the adapter's push takes a JsonObject.
        JsonObject jsonObject = RouterUtils.getJsonObjectFromBundle(bundle);
        AdapterCore.getInstance().abstractRouterAdapterHandler.push(chain.getContext(), "n/seabank/user/prelogin",
                jsonObject);
    }

    private void openProLoginPageToNext(Chain chain, Request request) {
        Bundle bundle = request.getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Unlike the login variant, the next target here is the route that was first requested.
        bundle.putString("pushPath", request.getPath()); //传递原始路由
        if (!bundle.containsKey("pushScene")) {
            bundle.putString("pushScene", "BEGIN");
        }
        JsonObject jsonObject = RouterUtils.getJsonObjectFromBundle(bundle);
        AdapterCore.getInstance().abstractRouterAdapterHandler.push(chain.getContext(), "n/seabank/user/prelogin",
                jsonObject);
    }


    @Override
    public Response intercept(final Chain chain) {
        final Request request = chain.getRequest();
        IUserManager userManager = ServiceRegistry.getInstance().get(IUserManager.class);
        LogFacade.debug(TAG, "PreLoginInterceptor intercept, hasToken:" + !TextUtils.isEmpty(userManager.getToken()));
        // Being logged in is judged only by the token being non-empty.
        if (!TextUtils.isEmpty(userManager.getToken())) {
            //已经登录
            openProLoginPageToNext(chain, request);
        } else {
            if ("n/seabank/auth/videoverificationlive".equals(request.getPath())) {
                LogFacade.debug(TAG, "is video call page");
                // Without a token, video verification goes on without the login detour.
                return chain.process();
            }
            openProLoginPageToLogin(chain, request);
            //监听登录状态变化，是否取消或者登录完成，去执行之前的路由。
            DefaultLoginService.getInstance().setLoginService(new ILoginService() {
                @Override
                public void login(int status) {
                    // With no callback, neither outcome is acted on, but the listener is still
                    // released.
                    if (interceptorCallback != null) {
                        if (2 == status) {
                            interceptorCallback.onNext();
                            // The removal happens before the same request is pushed again.
                            request.getTempInterceptor().remove(PreLoginInterceptor.this);
                            LiteRouter.get().build(request).push(SdkConfig.getInstance().getTopActivity());
                        } else {
                            interceptorCallback.onComplete(1);
                        }
                    }
                    // Clearing the listener after any status means each registration handles a
                    // single login result.
                    DefaultLoginService.getInstance().release();
                }
            });
        }
        return null;
    }
}
