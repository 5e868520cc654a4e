/*
 * Custom-value input row that is built in code. The constructor attaches this view to its own
 * view-change notifier. build then calls onFinishInflate, which inflates the layout once and sends
 * the notification. onViewChanged then binds inputField and confirmButton, wires the button to
 * submitValue and registers the presenters.
 */
package com.dalveren.app.ui.product.attributes;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelfDefineAttributeInputView extends AttributeInputView
    implements HasViews, OnViewChangedListener {

    private boolean initialized = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SelfDefineAttributeInputView(Context context) {
        super(context);
        init_();
    }

    public static AttributeInputView build(Context context) {
        SelfDefineAttributeInputView instance = new SelfDefineAttributeInputView(context);
        // Called here because a view created with new is not inflated from XML, so onFinishInflate
        // would never run and the child views would stay null.
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The previous notifier is swapped out only for the registration and then restored, so
        // this view listens only to its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(
            onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated twice if onFinishInflate is called again.
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.attribute_list_self_define_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        inputField = (EditText) hasViews.internalFindViewById(R.id.sub_attribute_name);
        confirmButton = (Button) hasViews.internalFindViewById(R.id.button1);
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SelfDefineAttributeInputView.this.submitValue();
                }
            });
        }
        // Runs last, after both child views are found, since registration attaches the finished
        // view to the presenter.
        this.registerPresenters();
    }

}
