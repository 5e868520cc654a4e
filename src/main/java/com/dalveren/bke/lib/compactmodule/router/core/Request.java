/*
 * Carries everything about one route: the target path and uri, a weak reference to the starting
 * activity, Intent-style fields (flags, type, action, extras, animations, request code) and a
 * per-request list of temporary interceptors. The constructors, setPath and setUri keep path and
 * uri in step by deriving each from the other. The Builder assembles a request from loose fields.
 * skipTempInterceptor decides whether addInterceptor may grow the temporary list.
 */
package com.dalveren.bke.lib.compactmodule.router.core;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalveren.bke.lib.compactmodule.router.interceptor.Interceptor;
import com.dalveren.bke.lib.compactmodule.router.utils.PriorityList;

import java.lang.ref.WeakReference;
import java.util.Set;

public class Request {

    public static final int INVALID_CODE = -1;
    public int flags;
    public String path;
    /**
     * Kept weak so a pending request does not hold a finished activity. getActivity returns null
     * once the activity is collected or if none was set.
     */
    public WeakReference<Activity> activityRef;
    public Uri uri;
    public String type;
    public String action;
    public Bundle extras;
    /**
     * -1 means no animation was chosen. The setters ignore negative values, so once set, an
     * animation cannot be put back to -1 through them.
     */
    public int enterAnim = -1;
    public int exitAnim = -1;
    public int requestCode = INVALID_CODE;

    public boolean skipTempInterceptor; // skip temporary interceptor
    // Interceptors that only apply to this request
    public PriorityList<Interceptor> tempInterceptor = new PriorityList<>();

    /**
     * The Uri constructor stores uri.toString() as the path, and the String constructor parses the
     * path with Uri.parse. After construction, both fields describe the same target.
     */
    public Request(Uri uri) {
        this.uri = uri;
        this.path = uri.toString();
    }

    public Request(String path) {
        this.path = path;
        this.uri = Uri.parse(path);
    }

    public String getAction() {
        return action;
    }

    public Activity getActivity() {
        return null != activityRef && null != activityRef.get() ? activityRef.get() : null;
    }

    public int getEnterAnim() {
        return enterAnim;
    }

    public int getExitAnim() {
        return exitAnim;
    }

    public Bundle getExtras() {
        return extras;
    }

    public int getFlags() {
        return flags;
    }

    public String getPath() {
        return path;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public PriorityList<Interceptor> getTempInterceptor() {
        return tempInterceptor;
    }

    public String getType() {
        return type;
    }

    public Uri getUri() {
        return uri;
    }

    public boolean isSkipTempInterceptor() {
        return skipTempInterceptor;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public void setEnterAnim(int enterAnim) {
        if (enterAnim >= 0) {
            this.enterAnim = enterAnim;
        }
    }

    public void setExitAnim(int exitAnim) {
        if (exitAnim >= 0) {
            this.exitAnim = exitAnim;
        }
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setPath(String path) {
        this.path = path;
        this.uri = Uri.parse(path);
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * Turning skipping on empties the temporary list at once and makes both addInterceptor
     * overloads no-ops. Turning it off later does not bring back the cleared interceptors.
     */
    public void setSkipTempInterceptor(boolean skipTempInterceptor) {
        this.skipTempInterceptor = skipTempInterceptor;
        if (skipTempInterceptor) {
            tempInterceptor.clear();
        }
    }

    public void setTempInterceptor(PriorityList<Interceptor> tempInterceptor) {
        this.tempInterceptor = tempInterceptor;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
        this.path = uri.toString();
    }

    @Override
    public String toString() {
        // Prints only the parts that are set, and shows a key whose value is null as the text
        // null.
        StringBuilder sb = new StringBuilder();
        if (null != uri) {
            sb.append("uri is: ").append(uri.toString()).append("\n");
        }
        if (!TextUtils.isEmpty(path)){
            sb.append("path is: ").append(path).append("\n");
        }
        if (null != extras) {
            Set<String> keys = extras.keySet();
            for (String key : keys) {
                sb.append("Bundle Content: [").append(key).append(" : ")
                        .append(extras.get(key) != null ? extras.get(key) : "null")
                        .append("]\n");
            }

        }
        return sb.toString();
    }

    /**
     * Adds bits with OR, so repeating a flag changes nothing. Removing flags needs clearFlags or
     * setFlags.
     */
    public void addFlasg(int flag) {
        this.flags = this.flags | flag;
    }

    public void clearFlags() {
        this.flags = 0;
    }


    public void addInterceptor(Interceptor interceptor) {
        if (skipTempInterceptor) {
            return;
        }
        tempInterceptor.add(interceptor);
    }

    public void addInterceptor(Interceptor interceptor, int priority) {
        if (skipTempInterceptor) {
            return;
        }
        tempInterceptor.addItem(interceptor,priority);
    }

    public static class Builder {
        public int flags;
        public String path;
        public boolean skipTempInterceptor;
        public Activity activity;
        public String type;
        public String action;
        public Bundle extras;

        public PriorityList<Interceptor> tempInterceptor = new PriorityList<>();


        /**
         * Skipping is applied before the list is attached, so when it is on, the request keeps its
         * own cleared list and the builder's list is dropped. requestCode and the animations are
         * not copied and stay at their defaults. A null activity is still wrapped, and getActivity
         * then returns null.
         */
        public Request build() {
            Request r = new Request(path);
            r.setFlags(flags);
            r.setActivity(activity);
            r.setType(type);
            r.setAction(action);
            r.setExtras(extras);
            r.setSkipTempInterceptor(skipTempInterceptor);
            if (!skipTempInterceptor) {
                r.setTempInterceptor(tempInterceptor);
            }
            return r;
        }
    }
}
