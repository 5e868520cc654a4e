/*
 * Declares the binding for a camera screen with a status icon, a title and a tip text, and exposes
 * those views and the view model as public fields. The base constructor receives the binding
 * component, root view and observable-slot count. Each view passed in is stored as it is for the
 * subclass to bind.
 */
package com.dalveren.bke.biz.user.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.otaliastudios.cameraview.CameraView;
import com.dalveren.bke.biz.user.viewmodel.FacialVerificationViewModel;

public abstract class FacialVerificationBinding extends ViewDataBinding {
    @Bindable
    public FacialVerificationViewModel mViewModel;
    @NonNull
    public final CameraView cameraView;
    @NonNull
    public final FrameLayout flFacial;
    @NonNull
    public final ImageView ivFacialStatus;
    @NonNull
    public final RelativeLayout rlContent;
    @NonNull
    public final TextView tvFacialTitle;
    @NonNull
    public final TextView tvFacialTip;

    public FacialVerificationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CameraView cameraView
        , FrameLayout flFacial
        , ImageView ivFacialStatus
        , RelativeLayout rlContent
        , TextView tvFacialTitle
        , TextView tvFacialTip
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cameraView = cameraView;
        this.flFacial = flFacial;
        this.ivFacialStatus = ivFacialStatus;
        this.rlContent = rlContent;
        this.tvFacialTitle = tvFacialTitle;
        this.tvFacialTip = tvFacialTip;
    }
}
