package com.dalveren.react.sdk.bridge.protocol;

import android.text.TextUtils;

import com.google.gson.r;
import com.google.gson.t;
import com.dalveren.navigator.a_2;

import java.util.Objects;

public class PopData {

    private int count;
    private String data;

    public r getDataAsJson() {
        if (TextUtils.isEmpty(data)) {
            return new r();
        } else {
            Objects.requireNonNull(a_2.b);
            return t.c(data).g();
        }
    }

    public int getCount() {
        return count;
    }

    public String getData() {
        return data;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setData(String data) {
        this.data = data;
    }
}
