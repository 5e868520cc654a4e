/*
 * Builds the bio editor view in code and binds its child views once the layout is in place. create
 * runs the constructor, whose init_ registers the instance as a listener on its own notifier, and
 * then calls onFinishInflate by hand. That call inflates the layout into the view once and fires
 * the notifier, which calls back onViewChanged to look up the edit text and hint views and hand
 * off to setupView. The constructor must finish before any inflation, or the notifier would have
 * no listener to call.
 */
package com.dalveren.app.ui.home.me.editprofile.bio;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalveren.app.ui.common.RobotoClearableEditText;
import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AnnotatedEditBioView extends EditBioView implements HasViews, OnViewChangedListener {

    private boolean _alreadyInflated_ = false;
    private final OnViewChangedNotifier _onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * The view is built in code rather than from XML, so nothing else calls onFinishInflate, and
     * without this call the layout would never be inflated.
     */
    public static EditBioView create(Context context, String initialText, int maxLength, int errorRes, int counterRes, int counterMode, boolean autoFocus, boolean showKeyboard, int errorPluralRes, int counterPluralRes) {
        AnnotatedEditBioView instance = new AnnotatedEditBioView(context, initialText, maxLength, errorRes, counterRes, counterMode, autoFocus, showKeyboard, errorPluralRes, counterPluralRes);
        instance.onFinishInflate();
        return instance;
    }

    public AnnotatedEditBioView(Context context, String initialText, int maxLength, int errorRes, int counterRes, int counterMode, boolean autoFocus, boolean showKeyboard, int errorPluralRes, int counterPluralRes) {
        super(context, initialText, maxLength, errorRes, counterRes, counterMode, autoFocus, showKeyboard, errorPluralRes, counterPluralRes);
        init_();
    }

    private void init_() {
        // Swapping in this instance's notifier makes the static register call attach the listener
        // to it. Restoring the previous notifier afterwards leaves any other notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(_onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a view of the wrong type fails with ClassCastException at the
        // caller's assignment.
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a second onFinishInflate from adding the layout twice.
        if (!_alreadyInflated_) {
            _alreadyInflated_ = true;
            inflate(getContext(), R.layout.sp_edit_bio_layout, this);
            _onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both fields must be set before setupView, which reads them.
        editText = (RobotoClearableEditText) hasViews.internalFindViewById(com.facebook.R.id.text);
        hintView = (TextView) hasViews.internalFindViewById(R.id.hint);
        setupView();
    }

}
