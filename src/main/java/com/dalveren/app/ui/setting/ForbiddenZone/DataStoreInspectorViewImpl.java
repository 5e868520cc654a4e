/*
 * Builds the view in code. The constructor registers this object as its own view-change listener,
 * and onFinishInflate inflates the layout into it once and fires that listener. onViewChanged then
 * looks up the child views. Callers should go through create, which runs onFinishInflate straight
 * away; a view made with new is not inflated from XML and would otherwise have no children.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the spinners, search button and result text onto DataStoreInspectorView and wires the two
 * buttons to loadKeys and fetchValue.
 */
public final class DataStoreInspectorViewImpl extends DataStoreInspectorView implements HasViews, OnViewChangedListener {
    /**
     * Stops a second inflation when both create and the framework call onFinishInflate.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public DataStoreInspectorViewImpl(Context context) {
        super(context);
        this.setUpViewHelper();
    }

    public static DataStoreInspectorView create(Context context) {
        DataStoreInspectorViewImpl instance = new DataStoreInspectorViewImpl(context);
        instance.onFinishInflate();
        return instance;
    }

    private void setUpViewHelper() {
        // registerOnViewChangedListener attaches to whichever notifier is current, so this view's
        // notifier is swapped in for the call. Restoring the previous one afterwards keeps the
        // registration on this view alone.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            // Passing this as the root attaches the layout's children directly to this view.
            LinearLayout.inflate(this.getContext(), R.layout.datastore_inspector_view_layout, this);
            this.viewHelper.notifyViewChanged(this);
        }
        // This runs on every call, inflated or not, so the superclass still sees each
        // onFinishInflate.
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        datastoreNamepinner = (Spinner) hasViews.internalFindViewById(R.id.datastore_name_spinner);
        keySpinner = (Spinner) hasViews.internalFindViewById(R.id.keys_spinner);
        typeSpinner = (Spinner) hasViews.internalFindViewById(R.id.type_spinner);
        // This id is taken from com.facebook.R rather than the app's own R class.
        this.searchButton = (AppCompatButton) hasViews.internalFindViewById(com.facebook.R.id.search_button);
        resultTextView = (TextView) hasViews.internalFindViewById(R.id.result_textView);
        // A missing id gives null, and the click listener is then skipped instead of throwing.
        View view = hasViews.internalFindViewById(R.id.generate_keys_button);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DataStoreInspectorViewImpl.this.loadKeys();
                }
            });
        }
        // The button is read back through the field, so the null check also covers a missing
        // search button.
        Button button = this.searchButton;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DataStoreInspectorViewImpl.this.fetchValue();
                }
            });
        }
        // initialize runs last, once every field and listener is in place.
        this.initialize();
    }
}
