package com.dalveren.app.generated.callback;

import android.view.View;

/**
 * Data binding's click callback (generated form): a view's click, told to the binding with the id
 * the binding gave the view, so that one binding serves all of its rows' clicks.
 */
public final class ClickCallback implements View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public ClickCallback(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener.handleCallback(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void handleCallback(int sourceId, View callbackArg_0);
    }
}
