/*
 * Places the chat view inside the current activity's content area. Position is set by view
 * translation, and hiding only changes visibility. The view moves from one activity to the next
 * through attach, which first detaches it from any earlier parent.
 */
package com.dalveren.sz.chatbot.window;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.sz.chatbot.util.UserSessionHelper;

public class InlineChatWindow extends BaseChatWindow {
    @Override
    public void hide() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateX(int offsetX) {
        if (view != null) {
            view.setTranslationX(offsetX);
        }
    }

    @Override
    public void removeView() {
        if (view != null) {
            // The view is only hidden when it actually had a parent, so a detached view keeps its
            // visibility.
            ViewGroup viewGroup = (ViewGroup) view.getParent();

            if (viewGroup != null) {
                viewGroup.removeView(view);
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void updatePosition(int offsetX, int offsetY) {
        if (view != null) {
            // Translation moves the view from the top-left spot where addContentView placed it,
            // without a new layout pass.
            view.setTranslationX(offsetX);
            view.setTranslationY(offsetY);
        }
    }

    @Override
    public void show() {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void attach(Activity activity) {
        if (view != null && !UserSessionHelper.isActivityGone(activity)) {
            // A view can have only one parent, so it is removed from the previous activity before
            // being added here.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }

            // The wrap-content params make the view take only its own size on top of the
            // activity's content.
            activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
