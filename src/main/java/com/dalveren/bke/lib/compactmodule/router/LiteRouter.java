/*
 * Builds a navigation request fluently and dispatches it. build() creates the Request and records
 * the raw target under RAW_URI. extras() and addInterceptors() decorate that request. push() runs
 * it through a fixed interceptor chain to get an Intent, converts the Intent's extras to JSON and
 * hands them to the router adapter together with the path. Each thread has one LiteRouter whose
 * request field is replaced by every build() call, so build must come first, and a route should
 * finish before the same thread starts another.
 */
package com.dalveren.bke.lib.compactmodule.router;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.dalveren.bke.lib.compactmodule.router.chain.RealChain;
import com.dalveren.bke.lib.compactmodule.router.core.Request;
import com.dalveren.bke.lib.compactmodule.router.core.Response;
import com.dalveren.bke.lib.compactmodule.router.interceptor.DynamicFeatureInterceptor;
import com.dalveren.bke.lib.compactmodule.router.interceptor.GeneralInterceptor;
import com.dalveren.bke.lib.compactmodule.router.interceptor.Interceptor;
import com.dalveren.bke.lib.compactmodule.router.interceptor.ResultInterceptor;
import com.dalveren.bke.lib.compactmodule.router.interceptor.RnInterceptor;
import com.dalveren.bke.lib.compactmodule.router.interceptor.StackInterceptor;
import com.dalveren.bke.lib.compactmodule.router.utils.PriorityList;
import com.dalveren.bke.lib.compactmodule.router.utils.RouterUtils;
import com.dalveren.bke.lib.core.AdapterCore;
import com.dalveren.bke.lib.log.Logger;
import com.dalveren.bke.lib.toolkit.SdkConfig;

public class LiteRouter {

    public static final String TAG = "LiteRouter";

    public static final int PRIORITY_COMMON = 0;
    public static final int PRIORITY_GLOBAL = 200;

    public static final String RAW_URI = "raw_uri";
    public Request request;

    /**
     * Per-thread instance: get() on one thread keeps returning the same object, so interleaved
     * routes on one thread share and overwrite a single request, while different threads each get
     * their own.
     */
    public static final ThreadLocal<LiteRouter> mRouterThreadLocal = new ThreadLocal<LiteRouter>(){
        @Override
        public LiteRouter initialValue(){
            return new LiteRouter();
        }
    };

    public static LiteRouter get(){
        return mRouterThreadLocal.get();
    }

    private LiteRouter(){

    }

    /**
     * Starts a new request from a path and drops any earlier one on this thread. An empty path is
     * stored as null under RAW_URI.
     */
    public LiteRouter build(String path){
        request = new Request(path);
        Bundle bundle = new Bundle();
        bundle.putString(RAW_URI,TextUtils.isEmpty(path) ? null : path);
        request.setExtras(bundle);
        return this;
    }

    public LiteRouter build(Uri uri){
        request = new Request(uri);
        Bundle bundle = new Bundle();
        bundle.putString(RAW_URI,null == uri ? null : uri.toString());
        request.setExtras(bundle);
        return this;
    }

    /**
     * Adopts a caller-built request and writes RAW_URI into its existing extras bundle when there
     * is one. The uri wins over the path, and nothing is written when both are missing.
     */
    public LiteRouter build(Request request){
        this.request = request;
        Bundle bundle = request.getExtras();
        if (null == bundle){
            bundle = new Bundle();
        }
        if (null != request.getUri()){
            bundle.putString(RAW_URI,request.getUri().toString());
        } else if (!TextUtils.isEmpty(request.getPath())){
            bundle.putString(RAW_URI,request.getPath());
        }
        this.request.setExtras(bundle);
        return this;
    }

    /**
     * Both overloads forward to the request's temporary list, which ignores them when the request
     * skips temporary interceptors. request must already exist from build().
     */
    public LiteRouter addInterceptors(Interceptor interceptors){
        request.addInterceptor(interceptors);
        return this;
    }

    public LiteRouter addInterceptors(Interceptor interceptors, int priority){
        request.addInterceptor(interceptors, priority);
        return this;
    }


    /**
     * Merges the given bundle into the existing extras with putAll, so equal keys, including
     * RAW_URI, take the new values. A null or empty bundle leaves extras untouched.
     */
    public LiteRouter extras(Bundle bundle){
        if (null != bundle && !bundle.isEmpty()){
            Bundle extras = request.getExtras();
            if (null == extras){
                extras = new Bundle();
            }
            extras.putAll(bundle);
            request.setExtras(extras);
        }
        return this;
    }

    /**
     * Builds a fresh priority list on each call: GeneralInterceptor at 100; RnInterceptor,
     * DynamicFeatureInterceptor and StackInterceptor at 1; ResultInterceptor at 0. RealChain then
     * runs the list. The returned Intent is whatever the final Response carries, or null when
     * there is no Response.
     */
    public Intent getBundleData(Activity activity){
        request.setActivity(activity);
        PriorityList<Interceptor> interceptors = new PriorityList<>();
        interceptors.addItem(new GeneralInterceptor(),100);
        interceptors.addItem(new RnInterceptor(),1);
        interceptors.addItem(new DynamicFeatureInterceptor(),1);
        interceptors.addItem(new StackInterceptor(),1);
        interceptors.addItem(new ResultInterceptor(),0);

        RealChain processCall = new RealChain(activity, request, interceptors);
        Response response = processCall.process();
        if (null != response) {
            return response.getResult();
        }
        return null;
    }

    /**
     * A null activity is replaced by the SDK's current activity before the chain runs, so
     * getBundleData receives that fallback as well.
     */
    public void push(Activity activity){
        if (null == activity){
            activity = SdkConfig.getInstance().getCurrentActivity();
            Logger.i(TAG,"Use cache activity from app proxy.");
        }
        Intent intent = getBundleData(activity);
        // Navigation happens only with an activity, a non-null Intent and a non-empty path.
        // Otherwise a warning is logged, for example when the chain returns a Response without a
        // result Intent.
        if (null != activity && null != intent && !TextUtils.isEmpty(request.getPath())){
            JsonObject jsonObject = RouterUtils.getJsonObjectFromBundle(intent.getExtras());
            AdapterCore.getInstance().abstractRouterAdapterHandler.push(activity, request.getPath(), jsonObject);
        } else {
            Logger.w(TAG,"LiteRouter jump failed:" + activity + "   path:" + request.getPath());
        }

    }
}
