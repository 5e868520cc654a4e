/*
 * Binds the views of a frame layout that holds an included edit tool section, a directional pager,
 * an overlay and a toast view. inflate builds LayoutIds.pagerToast and hands the root to bind.
 * bind delegates the included section to EditToolBinding.bind, checks the other views in order,
 * and throws a NullPointerException for the first id not found. The root FrameLayout is stored
 * both as container and as the value getRoot returns.
 */
package com.dalveren.sz.mediasdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.ui.viewpager.DirectionalViewPager;
import com.dalveren.sz.mediasdk.widget.toast.SSZMediaToastView;

public final class PagerToastBinding {

    /**
     * Child binding for the included section, so its views are reached through this object rather
     * than as direct fields.
     */
    public final EditToolBinding toolContainer;

    public final FrameLayout container;

    public final DirectionalViewPager pager;

    public final View overlayView;

    private final FrameLayout rootView;

    private PagerToastBinding(FrameLayout rootView, FrameLayout container, EditToolBinding toolContainer, DirectionalViewPager pager, View overlayView, SSZMediaToastView toastView) {
        this.rootView = rootView;
        this.container = container;
        this.toolContainer = toolContainer;
        this.pager = pager;
        this.overlayView = overlayView;
    }

    /**
     * The root is cast to FrameLayout before any lookup, so a wrong root type fails first with
     * ClassCastException. A view missing inside the included section makes EditToolBinding.bind
     * throw with that inner id before the pager is looked up.
     */
    public static PagerToastBinding bind(View rootView) {
        FrameLayout frameLayout = (FrameLayout) rootView;
        int id = IdRes.editToolInclude;
        View toolContainer = rootView.findViewById(id);
        if (toolContainer != null) {
            EditToolBinding toolBinding = EditToolBinding.bind(toolContainer);
            id = IdRes.directionalPager;
            DirectionalViewPager pager = (DirectionalViewPager) rootView.findViewById(id);
            if (pager != null) {
                id = IdRes.overlayView;
                View overlayView = rootView.findViewById(id);
                if (overlayView != null) {
                    id = IdRes.toastView;
                    SSZMediaToastView toastView = (SSZMediaToastView) rootView.findViewById(id);
                    if (toastView != null) {
                        return new PagerToastBinding(frameLayout, frameLayout, toolBinding, pager, overlayView, toastView);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static PagerToastBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is passed as false so the call returns the inflated root for bind;
     * attachToParent true then needs a non-null parent for addView.
     */
    public static PagerToastBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.pagerToast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public FrameLayout getRoot() {
        return this.rootView;
    }
}
