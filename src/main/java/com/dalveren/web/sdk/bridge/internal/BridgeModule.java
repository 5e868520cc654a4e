package com.dalveren.web.sdk.bridge.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * Request and Response classes are kept so getRequestClass and getResponseClass can report them.
 */
public abstract class BridgeModule<Request, Response> {

    public abstract String getModuleName();

    /**
     * get android context
     * @return
     */
    protected Context getContext(){
        return mContext;
    }

    /**
     * send response back to webview
     * @param  response
     */
    protected void sendResponse(Response response){
        // Answers a call at most once. The promise is cleared after use, so later calls do nothing
        // until the next onBridgeCalled. Nothing is sent once the WebView has been collected.
        if(getView() != null && mPromise != null){
            mPromise.respond(response);
            mPromise = null;
        }
    }

    /**
     * get the bridge emitter so that you can send event back
     * @return
     */
    protected BridgeEmitter getEmitter(){
        return mEventEmitter;
    }

    public Class getRequestClass(){
        return mRequestClass;
    }

    /**
     * get webview
     * @return
     */
    protected WebView getView(){
        // mView is null until onAttachView runs, so calling this earlier throws.
        return mView.get();
    }

    public Class getResponseClass(){
        return mResponseClass;
    }

    /**
     * do whatever you want when it is called from js
     * @param request
     */
    protected abstract void onBridgeCalled(Request request);

    public WebPromise<Response> getWebPromise(){
        return mPromise;
    }

    /**
     * Called when webview is attached to window
     * @param view
     */
    public void onAttachView(WebView view, BridgeEmitter emitter){
        // Weak reference, so the module does not keep the WebView alive.
        this.mView = new WeakReference<>(view);
        this.mEventEmitter = emitter;
    }

    /**
     * Called when webview starts to call the module to do some task
     * @param callbackId
     * @param request
     */
    public void onBridgeCalled(String callbackId, Request request){
        // Calls are dropped while hidden or before an emitter is attached. mIsActive starts false,
        // so onShowView must run first. A new call replaces any unanswered promise.
        if(mIsActive && mEventEmitter != null) {
            this.mPromise = new WebPromise<>(callbackId, mEventEmitter);
            onBridgeCalled(request);
        }
    }

    /**
     * Called when the module is destroyed
     */
    public void onDestroy(){}

    /**
     * Forward a new intent sent to the activity to the module
     */
    public void onNewIntent(Intent intent){}

    /**
     * Forward the onActivityResult of the activity to the module
     *
     * @param   requestCode
     * @param   resultCode
     * @param   data
     */
    public void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data){}

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,int[] grantResults){}

    /**
     * Called when a {@link WebView} is no longer in view
     */
    public void onHideView(){
        mIsActive = false;
    }

    /**
     * Called when {@link WebView} is in view
     */
    public void onShowView(){
        mIsActive = true;
    }

    public BridgeModule(Context context, Class<Request> tRequest, Class<Response> tResponse){
        mContext = context;
        mRequestClass = tRequest;
        mResponseClass = tResponse;
    }

    private Context mContext;

    private Class<Request> mRequestClass;

    private Class<Response> mResponseClass;

    private WebPromise<Response> mPromise;

    private BridgeEmitter mEventEmitter;

    private WeakReference<WebView> mView;

    private boolean mIsActive;
}
