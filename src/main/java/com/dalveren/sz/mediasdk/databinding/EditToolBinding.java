/*
 * Binds the three required views of the edit tool layout, checks them in a fixed order and throws
 * a NullPointerException with the resource name of the first missing id. The root must be a
 * RelativeLayout and is returned by getRoot. There is no inflate method; the binding is made from
 * an already inflated view, as PagerToastBinding does with its included tool section.
 */
package com.dalveren.sz.mediasdk.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickEditToolView;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

public final class EditToolBinding {

    private final RelativeLayout rootView;

    public final RobotoTextView titleText;

    private EditToolBinding(RelativeLayout rootView, MediaPickEditToolView editToolView, RelativeLayout toolContainer, RobotoTextView titleText) {
        this.rootView = rootView;
        this.titleText = titleText;
    }

    /**
     * id is updated before each lookup so that, on fall-through, it still names the view that was
     * not found. For example, a missing IdRes.toolContainer leaves the title lookup unrun and is
     * what the message reports.
     */
    public static EditToolBinding bind(View rootView) {
        int id = IdRes.editToolView;
        MediaPickEditToolView editToolView = (MediaPickEditToolView) rootView.findViewById(id);
        if (editToolView != null) {
            id = IdRes.toolContainer;
            RelativeLayout toolContainer = (RelativeLayout) rootView.findViewById(id);
            if (toolContainer != null) {
                id = IdRes.editToolTitleText;
                RobotoTextView titleText = (RobotoTextView) rootView.findViewById(id);
                if (titleText != null) {
                    return new EditToolBinding((RelativeLayout) rootView, editToolView, toolContainer, titleText);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
