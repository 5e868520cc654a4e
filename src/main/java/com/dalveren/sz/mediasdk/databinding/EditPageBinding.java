/*
 * Caches the views of the media edit page layout in public final fields. inflate builds
 * LayoutIds.editPage and passes its root to bind. bind looks up thirteen required children by id
 * one after another and casts the root to RelativeLayout partway through. It either builds an
 * instance from them or throws a NullPointerException naming the first id it could not find. The
 * same root object fills both the rootView and rootLayout constructor arguments, and only
 * rootLayout is kept as a field.
 */
package com.dalveren.sz.mediasdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPickEditBottomBarView;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickEditToolView;
import com.dalveren.sz.mediasdk.widget.SSZMarqueeTextView;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

public final class EditPageBinding {

    public final FrameLayout frameContainer;

    public final MediaPickEditToolView editToolView;

    public final ImageView imageView;

    public final LinearLayout leftPanel;

    public final LinearLayout rightPanel;

    public final MediaPickEditBottomBarView bottomBar;

    public final FrameLayout startContainer;

    public final FrameLayout endContainer;

    public final ProgressWheel progressWheel;

    /**
     * Holds the bound root view itself, cast to RelativeLayout, not a child found by id.
     */
    public final RelativeLayout rootLayout;

    public final RobotoTextView titleText;

    public final SSZMarqueeTextView marqueeText;

    /**
     * Declared as plain View, so any view type under IdRes.editDivider is accepted with no cast.
     */
    public final View dividerView;

    /**
     * rootView and rootLayout receive the same object from bind, and only rootLayout is stored.
     * Every stored argument has already been checked non-null by bind.
     */
    private EditPageBinding(RelativeLayout rootView, FrameLayout frameContainer, MediaPickEditToolView editToolView, ImageView imageView, LinearLayout leftPanel, LinearLayout rightPanel, MediaPickEditBottomBarView bottomBar, FrameLayout startContainer, FrameLayout endContainer, ProgressWheel progressWheel, RelativeLayout rootLayout, RobotoTextView titleText, SSZMarqueeTextView marqueeText, TextView extraText, View dividerView) {
        this.frameContainer = frameContainer;
        this.editToolView = editToolView;
        this.imageView = imageView;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.bottomBar = bottomBar;
        this.startContainer = startContainer;
        this.endContainer = endContainer;
        this.progressWheel = progressWheel;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.marqueeText = marqueeText;
        this.dividerView = dividerView;
    }

    /**
     * Lookups run in a fixed order and stop at the first null. On fall-through, id carries the id
     * of the lookup that failed, so the exception names exactly one view. For instance, if
     * IdRes.marqueeText is absent, the chain falls through with id equal to IdRes.marqueeText, and
     * the two later ids are never queried.
     */
    public static EditPageBinding bind(View rootView) {
        int id = IdRes.editFrameContainer;
        FrameLayout frameContainer = (FrameLayout) rootView.findViewById(id);
        if (frameContainer != null) {
            id = IdRes.pageEditToolView;
            MediaPickEditToolView editToolView = (MediaPickEditToolView) rootView.findViewById(id);
            if (editToolView != null) {
                id = IdRes.editImage;
                ImageView imageView = (ImageView) rootView.findViewById(id);
                if (imageView != null) {
                    id = IdRes.leftPanel;
                    LinearLayout leftPanel = (LinearLayout) rootView.findViewById(id);
                    if (leftPanel != null) {
                        id = IdRes.rightPanel;
                        LinearLayout rightPanel = (LinearLayout) rootView.findViewById(id);
                        if (rightPanel != null) {
                            id = IdRes.bottomBar;
                            MediaPickEditBottomBarView bottomBar = (MediaPickEditBottomBarView) rootView.findViewById(id);
                            if (bottomBar != null) {
                                id = IdRes.startContainer;
                                FrameLayout startContainer = (FrameLayout) rootView.findViewById(id);
                                if (startContainer != null) {
                                    id = IdRes.endContainer;
                                    FrameLayout endContainer = (FrameLayout) rootView.findViewById(id);
                                    if (endContainer != null) {
                                        id = IdRes.progressWheel;
                                        ProgressWheel progressWheel = (ProgressWheel) rootView.findViewById(id);
                                        if (progressWheel != null) {
                                            // This cast runs after the first nine lookups have
                                            // succeeded and before the title lookup. A root that
                                            // is not a RelativeLayout therefore fails here with
                                            // ClassCastException rather than the missing-view
                                            // exception, even if later views are also absent.
                                            RelativeLayout rootLayout = (RelativeLayout) rootView;
                                            id = IdRes.editPageTitleText;
                                            RobotoTextView titleText = (RobotoTextView) rootView.findViewById(id);
                                            if (titleText != null) {
                                                id = IdRes.marqueeText;
                                                SSZMarqueeTextView marqueeText = (SSZMarqueeTextView) rootView.findViewById(id);
                                                if (marqueeText != null) {
                                                    id = IdRes.extraText;
                                                    TextView extraText = (TextView) rootView.findViewById(id);
                                                    if (extraText != null) {
                                                        id = IdRes.editDivider;
                                                        View dividerView = rootView.findViewById(id);
                                                        if (dividerView != null) {
                                                            return new EditPageBinding(rootLayout, frameContainer, editToolView, imageView, leftPanel, rightPanel, bottomBar, startContainer, endContainer, progressWheel, rootLayout, titleText, marqueeText, extraText, dividerView);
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
                }
            }
        }
        // Only reached on a failed lookup; the numeric id is translated to its resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * attachToRoot is fixed to false so inflate returns the layout root rather than parent, which
     * bind requires; parent, if given, still supplies layout params. With attachToParent true, the
     * root is added by addView, so parent must not be null in that case.
     */
    public static EditPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.editPage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
