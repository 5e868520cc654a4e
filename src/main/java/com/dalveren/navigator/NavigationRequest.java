package com.dalveren.navigator;

import android.content.Intent;

/**
 * A jump handed to the jump screen in its intent (DefaultNavigator.jump starts that screen with the
 * path, the data and the jump option). It is acted on once: marking it handled clears the jump flag
 * in the intent, so the same intent seen again (recreation, a later check) does not jump again.
 */
public class NavigationRequest extends NavigationIntent {

    public NavigationRequest(Intent intent) {
        super(intent);
    }

    /** A jump that has not been handled yet and names where to go. */
    public boolean isValid() {
        return isJump() && getPath() != null;
    }

    public void markHandled() {
        getIntent().putExtra(KEY_IS_JUMP, false);
    }
}
