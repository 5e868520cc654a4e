package com.dalveren.app.ui.home.handler;

import android.app.Activity;
import android.content.Intent;

/**
 * One part of the home screen's work, told of the screen's results, pause, resume and destroy
 * (through {@link CompositeHandler}); a handler overrides the steps it takes part in.
 */
public abstract class BaseHandler {

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
