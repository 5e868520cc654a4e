/*
 * Builds a ServerConfigView in code. The constructor registers the view on its own notifier, and
 * create runs onFinishInflate to inflate the layout once. The resulting onViewChanged binds the
 * three edit-text and save-button pairs before attachPresenter runs.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SwitchServerView extends ServerConfigView implements HasViews, OnViewChangedListener {
    /**
     * Stops a second onFinishInflate call, first from create and then from the framework, from
     * inflating the layout again.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public SwitchServerView(Context context) {
        super(context);
        this.setUpViewHelper();
    }

    public static ServerConfigView create(Context context) {
        // The constructor only registers the listener; create must follow up with onFinishInflate
        // to get any child views.
        SwitchServerView instance = new SwitchServerView(context);
        instance.onFinishInflate();
        return instance;
    }

    private void setUpViewHelper() {
        // Swapping in this view's notifier makes registerOnViewChangedListener attach here;
        // restoring the old one leaves other views unaffected.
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
            // ScrollView.inflate is the static View.inflate, so the qualifier changes nothing.
            // With this as the root, the layout's children are added to this view.
            ScrollView.inflate(this.getContext(), R.layout.switch_server_view_layout, this);
            this.viewHelper.notifyViewChanged(this);
        }
        // This is called every time, so the superclass's own onFinishInflate always runs.
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned before attachPresenter so it sees them; an id missing from the layout
        // leaves its field null.
        hostEditText = (MaterialEditText) hasViews.internalFindViewById(R.id.connServerEdit);
        hostSaveButton = (Button) hasViews.internalFindViewById(R.id.btnSetConnServer);
        portEditText = (MaterialEditText) hasViews.internalFindViewById(R.id.webServerEdit);
        portSaveButton = (Button) hasViews.internalFindViewById(R.id.btnSetWebServer);
        dataEditText = (MaterialEditText) hasViews.internalFindViewById(R.id.trackServerEdit);
        dataSaveButton = (Button) hasViews.internalFindViewById(R.id.btnSetTrackServer);
        this.attachPresenter();
    }
}
