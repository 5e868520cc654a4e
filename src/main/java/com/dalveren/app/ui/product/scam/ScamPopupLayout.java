/*
 * Supplies the scam-report popup's content by inflating scam_popup_layout into the ScamPopupView
 * base and wiring its two buttons to the base class's actions. Construction registers the view
 * with a private notifier, and create then runs onFinishInflate, which inflates once and fires
 * onViewChanged. A tap on submit_btn dismisses any attached dialog and opens the report for the id
 * given at construction. A tap on close_btn only dismisses the dialog.
 */
package com.dalveren.app.ui.product.scam;

import android.content.Context;
import android.view.View;

import com.dalveren.co.R;

public final class ScamPopupLayout
    extends ScamPopupView
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    private boolean hasInflated = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    public ScamPopupLayout(Context context, String reportId) {
        super(context, reportId);
        setupHelper();
    }

    /**
     * The reportId passes through to the base class, which keeps it for submitReport.
     */
    public static ScamPopupView create(Context context, String reportId) {
        ScamPopupLayout rtn = new ScamPopupLayout(context, reportId);
        rtn.onFinishInflate();
        return rtn;
    }

    // Registers this view so onViewChanged runs once the layout is inflated.
    private void setupHelper() {
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // hasInflated stops a second call, such as one from the framework, from adding the layout
        // again and re-binding the listeners.
        if (!hasInflated) {
            hasInflated = true;
            inflate(getContext(), R.layout.scam_popup_layout, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        final View view_submit = hasViews.internalFindViewById(R.id.submit_btn);
        final View view_close_btn = hasViews.internalFindViewById(R.id.close_btn);
        // If the layout has no submit_btn or close_btn, that action is left unwired instead of
        // failing.
        if (view_submit != null) {
            view_submit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ScamPopupLayout.this.submitReport();
                }

            }
            );
        }
        if (view_close_btn != null) {
            view_close_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ScamPopupLayout.this.dismissDialog();
                }

            }
            );
        }

    }

}
