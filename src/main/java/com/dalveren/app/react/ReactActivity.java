package com.dalveren.app.react;

import android.os.Bundle;

/**
 * The full-screen React page that routes and screens open by module name. Its display mode (how
 * the page shows itself, e.g. as a picker that answers with a result) goes to the page in its
 * props.
 */
public class ReactActivity extends BaseMediaActivity {

    protected int displayMode;

    @Override
    protected Bundle buildLaunchOptions() {
        Bundle options = super.buildLaunchOptions();
        options.putInt("displayMode", displayMode);
        return options;
    }
}
