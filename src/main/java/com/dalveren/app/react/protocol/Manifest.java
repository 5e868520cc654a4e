/*
 * Describes a set of bundles with an updated_at stamp. isEmpty reports whether both of those are
 * absent.
 */
package com.dalveren.app.react.protocol;

import android.text.TextUtils;

import com.dalveren.app.util.ListUtils;
import com.ixtefen.reactpush.data.ReactBundle;

import java.util.List;

public class Manifest {
    private String updated_at;
    private List<ReactBundle> bundles;

    public List<ReactBundle> getBundles() {
        return bundles;
    }

    public boolean isEmpty() {
        // True only when both parts are missing. For example, an empty bundle list with a
        // non-empty updated_at still counts as not empty.
        return TextUtils.isEmpty(updated_at) && ListUtils.isNullOrEmpty(bundles);
    }
}
