/*
 * Builds a folder row from code. The constructor reads padding and height dimensions and registers
 * the view on its own change notifier, and create() forces the folder layout to inflate. Inflation
 * fires onViewChanged, which binds the inherited view fields and calls render. Because the
 * constructor reads the dimensions first, they are set before the first render uses them.
 */
package com.dalveren.app.ui.actionbox2.item;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveren.co.R;
import com.dalveren.design.badgeview.BadgeView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ActionFolderView extends FolderItemView implements HasViews, OnViewChangedListener {

    private boolean hasInflated = false;
    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    public ActionFolderView(Context context) {
        super(context);
        initDimens();
    }

    public static FolderItemView create(Context context) {
        ActionFolderView instance = new ActionFolderView(context);
        // Views stay unbound until this call, and the parent class's setters dereference them, so
        // build this view with create() rather than the bare constructor.
        instance.onFinishInflate();
        return instance;
    }

    private void initDimens() {
        // registerOnViewChangedListener is static and attaches to whichever notifier is current.
        // helper is swapped in for the registration so it lands on this view, and the previous
        // notifier is put back afterwards.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(helper);
        Resources resources_ = this.getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        paddingHorizontal = resources_.getDimensionPixelSize(R.dimen.dp16);
        paddingVertical = resources_.getDimensionPixelSize(R.dimen.dp8);
        minHeight = resources_.getDimensionPixelSize(R.dimen.dp64);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation happen once, so a second onFinishInflate call does not add
        // another copy of the layout inside this view.
        if (!hasInflated) {
            hasInflated = true;
            inflate(getContext(), R.layout.action_box_folder_view, this);
            helper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        folderIcon = (ImageView) hasViews.internalFindViewById(R.id.icon);
        titleView = (TextView) hasViews.internalFindViewById(R.id.title);
        subTitleView = (TextView) hasViews.internalFindViewById(R.id.sub_title);
        badgeView = (BadgeView) hasViews.internalFindViewById(R.id.badge);
        arrowView = (ImageView) hasViews.internalFindViewById(R.id.arrow);
        dividerView = hasViews.internalFindViewById(R.id.divider);
        parentContainer = hasViews.internalFindViewById(R.id.parent_container);

        render();
    }
}
