/*
 * Holds direct references to the views of a frame layout that combines a view pager with a
 * progress bar, a loading view, an image, three text views and an included info-text section.
 * inflate builds LayoutIds.progressPager and passes its root to bind. bind runs ten lookups in a
 * fixed order, delegates the included section to InfoTextBinding.bind, and throws a
 * NullPointerException naming the first missing id. The included section is exposed as a nested
 * InfoTextBinding in includedInfo, and getRoot returns the bound root.
 */
package com.dalveren.sz.mediasdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.widget.GradientProgressBar;
import com.dalveren.sz.mediasdk.widget.loading.SSZMediaLoadingView;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

public final class ProgressPagerBinding {

    /**
     * Found under IdRes.mainImage, the same id CameraBinding reads. The lookup searches only this
     * layout's tree, so the shared id does not clash.
     */
    public final ImageView coverImage;

    public final ConstraintLayout contentLayout;

    public final ConstraintLayout secondaryLayout;

    public final GradientProgressBar progressBar;

    /**
     * Nested binding built from the view with IdRes.infoInclude; its text views are reached
     * through it, and its root is that included ConstraintLayout.
     */
    public final InfoTextBinding includedInfo;

    public final RobotoTextView titleText;

    public final RobotoTextView subtitleText;

    public final RobotoTextView footerText;

    public final SSZMediaLoadingView loadingView;

    public final ViewPager pager;

    /**
     * The view passed to bind, cast to FrameLayout and returned by getRoot.
     */
    private final FrameLayout rootView;

    private ProgressPagerBinding(FrameLayout rootView, ConstraintLayout contentLayout, ConstraintLayout secondaryLayout, GradientProgressBar progressBar, ImageView coverImage, SSZMediaLoadingView loadingView, InfoTextBinding includedInfo, RobotoTextView titleText, RobotoTextView subtitleText, RobotoTextView footerText, ViewPager pager) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.secondaryLayout = secondaryLayout;
        this.progressBar = progressBar;
        this.coverImage = coverImage;
        this.loadingView = loadingView;
        this.includedInfo = includedInfo;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.pager = pager;
    }

    /**
     * id is reassigned before each lookup, so a failed check leaves it naming that view. For
     * example, if IdRes.loadingView is not found, the info section is never bound and the message
     * uses IdRes.loadingView. Once the included view exists, InfoTextBinding.bind may itself throw
     * for a missing inner text view, naming that inner id instead.
     */
    public static ProgressPagerBinding bind(View rootView) {
        int id = IdRes.contentLayout;
        ConstraintLayout contentLayout = (ConstraintLayout) rootView.findViewById(id);
        if (contentLayout != null) {
            id = IdRes.secondaryLayout;
            ConstraintLayout secondaryLayout = (ConstraintLayout) rootView.findViewById(id);
            if (secondaryLayout != null) {
                id = IdRes.progressBar;
                GradientProgressBar progressBar = (GradientProgressBar) rootView.findViewById(id);
                if (progressBar != null) {
                    id = IdRes.mainImage;
                    ImageView coverImage = (ImageView) rootView.findViewById(id);
                    if (coverImage != null) {
                        id = IdRes.loadingView;
                        SSZMediaLoadingView loadingView = (SSZMediaLoadingView) rootView.findViewById(id);
                        if (loadingView != null) {
                            id = IdRes.infoInclude;
                            View includedInfo = rootView.findViewById(id);
                            if (includedInfo != null) {
                                // Runs before the title lookups, so an include that lacks an inner
                                // text view or is not a ConstraintLayout stops binding here.
                                InfoTextBinding includedInfoBinding = InfoTextBinding.bind(includedInfo);
                                id = IdRes.pagerTitleText;
                                RobotoTextView titleText = (RobotoTextView) rootView.findViewById(id);
                                if (titleText != null) {
                                    id = IdRes.pagerSubtitleText;
                                    RobotoTextView subtitleText = (RobotoTextView) rootView.findViewById(id);
                                    if (subtitleText != null) {
                                        id = IdRes.pagerFooterText;
                                        RobotoTextView footerText = (RobotoTextView) rootView.findViewById(id);
                                        if (footerText != null) {
                                            id = IdRes.viewPager;
                                            ViewPager pager = (ViewPager) rootView.findViewById(id);
                                            if (pager != null) {
                                                // The FrameLayout cast comes last, after every
                                                // lookup succeeded, so a root of another type fails
                                                // with ClassCastException only when all views are
                                                // present.
                                                return new ProgressPagerBinding((FrameLayout) rootView, contentLayout, secondaryLayout, progressBar, coverImage, loadingView, includedInfoBinding, titleText, subtitleText, footerText, pager);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Convenience form with no parent and no attaching.
     */
    public static ProgressPagerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attachToRoot false makes inflate return the layout root rather than parent,
     * which bind expects. If attachToParent is true, parent must be non-null for addView.
     */
    public static ProgressPagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.progressPager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public FrameLayout getRoot() {
        return this.rootView;
    }
}
