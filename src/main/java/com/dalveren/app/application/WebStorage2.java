package com.dalveren.app.application;

import android.content.Context;

/** The storage web pages keep their data in; WebViewTask opens it at launch. */
public interface WebStorage2 {
    void init(Context context);
}
