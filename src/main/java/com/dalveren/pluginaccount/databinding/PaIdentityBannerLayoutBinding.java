package com.dalveren.pluginaccount.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalveren.co.R;

/** Binding for layout/pa_identity_banner_layout: the identity page's banner, its icon and text. */
public final class PaIdentityBannerLayoutBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView textview;

    private PaIdentityBannerLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextView textview) {
        this.rootView = rootView;
        this.icon = icon;
        this.textview = textview;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PaIdentityBannerLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.icon;
            ImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.textview;
            TextView textview = rootView.findViewById(id);
            if (textview == null) {
                break missingId;
            }
            return new PaIdentityBannerLayoutBinding((LinearLayout) rootView, icon, textview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
