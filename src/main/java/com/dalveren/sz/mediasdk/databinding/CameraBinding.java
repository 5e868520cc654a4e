/*
 * Holds direct references to the views of the camera screen layout, so callers look each view up
 * only once. inflate builds the layout from LayoutIds.camera and hands its root to bind. bind
 * finds nine required children by id in a fixed order and stops at the first one that is absent,
 * throwing a NullPointerException that names it. When all nine are found, it wraps them in one
 * immutable instance, and getRoot later returns the same root view that was passed to bind.
 */
package com.dalveren.sz.mediasdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediacamera.apis.SSZMediaCameraView;
import com.dalveren.sz.mediasdk.ui.view.tool.CameraPermissionTipsView;
import com.dalveren.sz.mediasdk.ui.view.tool.CameraToastLayout;
import com.dalveren.sz.mediasdk.ui.view.tool.SSZMediaToolPanel;
import com.dalveren.sz.mediasdk.widget.SSZMediaCountDownTextView;

public final class CameraBinding {

    public final SSZMediaToolPanel toolPanel;

    /**
     * Kept private and reached through getRoot; it is the view passed to bind, cast to
     * RelativeLayout.
     */
    private final RelativeLayout rootView;

    public final SSZMediaCountDownTextView countDownText;

    public final SSZMediaCameraView cameraView;

    public final FrameLayout frameContainer;

    public final AppCompatImageView imageView;

    public final TextView titleText;

    /**
     * Only reached from bind, after every argument has been checked non-null, so each public field
     * stays non-null for the life of the instance.
     */
    private CameraBinding(RelativeLayout rootView, FrameLayout frameContainer, SSZMediaCameraView cameraView, AppCompatImageView imageView, ImageView extraImage, SSZMediaToolPanel toolPanel, CameraPermissionTipsView permissionTips, CameraToastLayout toastLayout, SSZMediaCountDownTextView countDownText, TextView titleText) {
        this.rootView = rootView;
        this.frameContainer = frameContainer;
        this.cameraView = cameraView;
        this.imageView = imageView;
        this.toolPanel = toolPanel;
        this.countDownText = countDownText;
        this.titleText = titleText;
    }

    /**
     * Precondition: rootView must itself be a RelativeLayout, or the cast in the return throws
     * ClassCastException after all lookups succeed. id is reassigned before each lookup so that,
     * on the first failed check, it still holds that view's id. For example, if IdRes.toolPanel is
     * not found, control skips the remaining lookups and the message is built from
     * IdRes.toolPanel's resource name.
     */
    public static CameraBinding bind(View rootView) {
        int id = IdRes.cameraContainer;
        FrameLayout frameContainer = (FrameLayout) rootView.findViewById(id);
        if (frameContainer != null) {
            id = IdRes.cameraView;
            SSZMediaCameraView cameraView = (SSZMediaCameraView) rootView.findViewById(id);
            if (cameraView != null) {
                id = IdRes.mainImage;
                AppCompatImageView imageView = (AppCompatImageView) rootView.findViewById(id);
                if (imageView != null) {
                    id = IdRes.cameraExtraImage;
                    ImageView extraImage = (ImageView) rootView.findViewById(id);
                    if (extraImage != null) {
                        id = IdRes.toolPanel;
                        SSZMediaToolPanel toolPanel = (SSZMediaToolPanel) rootView.findViewById(id);
                        if (toolPanel != null) {
                            id = IdRes.permissionTips;
                            CameraPermissionTipsView permissionTips = (CameraPermissionTipsView) rootView.findViewById(id);
                            if (permissionTips != null) {
                                id = IdRes.toastLayout;
                                CameraToastLayout toastLayout = (CameraToastLayout) rootView.findViewById(id);
                                if (toastLayout != null) {
                                    id = IdRes.countDownText;
                                    SSZMediaCountDownTextView countDownText = (SSZMediaCountDownTextView) rootView.findViewById(id);
                                    if (countDownText != null) {
                                        id = IdRes.cameraTitleText;
                                        TextView titleText = (TextView) rootView.findViewById(id);
                                        if (titleText != null) {
                                            return new CameraBinding((RelativeLayout) rootView, frameContainer, cameraView, imageView, extraImage, toolPanel, permissionTips, toastLayout, countDownText, titleText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Shortcut with no parent and no attaching, so the inflated root gets no layout params from a
     * container.
     */
    public static CameraBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated with attachToRoot false, so inflate returns the layout's own
     * root rather than parent, which is the view bind needs; parent still supplies layout params.
     * When attachToParent is true, the root is added afterwards, so parent must then be non-null.
     */
    public static CameraBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.camera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
