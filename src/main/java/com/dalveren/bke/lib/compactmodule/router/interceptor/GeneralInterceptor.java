/*
 * On a cold start, meaning no current activity, adds a PreLoginInterceptor to this chain's
 * interceptors at position 199 for any route except pre-login. Then it continues the chain.
 */
package com.dalveren.bke.lib.compactmodule.router.interceptor;

import com.dalveren.bke.lib.compactmodule.router.chain.Chain;
import com.dalveren.bke.lib.compactmodule.router.core.Request;
import com.dalveren.bke.lib.compactmodule.router.core.Response;
import com.dalveren.bke.lib.toolkit.SdkConfig;

/**
 * 通用逻辑全局拦截器
 */
public class GeneralInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) {
        Request request = chain.getRequest();
        if (SdkConfig.getInstance().getCurrentActivity() == null
                && !request.getPath().equals("n/seabank/user/prelogin")) {
            // 检测app拉起状态，是否为冷启动，插入预登录拦截器。
            chain.getInterceptors().addItem(new PreLoginInterceptor(new Interceptor.InterceptorCallback() {
                @Override
                public void onComplete(int error) {

                }

                @Override
                public void onNext() {

                }
            }), 199);
        }
        return chain.process();
    }
}
