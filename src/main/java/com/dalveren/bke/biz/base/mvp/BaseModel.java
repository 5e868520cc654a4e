/*
 * Holds a Context from onCreate until onDestroy; getContext returns null before onCreate and after
 * onDestroy.
 */
package com.dalveren.bke.biz.base.mvp;

import android.content.Context;

public abstract class BaseModel {

    public Context mContext;

    public final Context getContext() {
        return mContext;
    }

    public final void onCreate(Context context) {
        this.mContext = context;
    }

    public final void onDestroy() {
        this.mContext = null;
    }
}
