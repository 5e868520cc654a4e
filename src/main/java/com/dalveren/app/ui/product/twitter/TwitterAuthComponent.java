package com.dalveren.app.ui.product.twitter;

import com.dalveren.app.activity.ActivityHost;

/**
 * The graph DaggerTwitterAuthComponent builds: the host services and view injectors the screen's views ask for,
 * and the screen's own injection points.
 */
public interface TwitterAuthComponent extends
        ActivityHost {
    void injectTwitterPage(BaseTwitterAuthPage twitterAuthPage);
}
