package com.linecorp.linesdk.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the LINE Login SDK's login screen (the SDK is not served by the registries here).
 * It signs nobody in: started for a result, it closes at once with RESULT_CANCELED and no account.
 * A signed-in result carries the extras named below; only a test's own result (e.g. Robolectric's
 * {@code receiveResult}) gives one.
 */
public class LineLoginActivity extends Activity {

    public static final String EXTRA_CHANNEL_ID = "line.channel_id";
    public static final String EXTRA_ACCESS_TOKEN = "line.access_token";
    public static final String EXTRA_ID_TOKEN = "line.id_token";
    public static final String EXTRA_DISPLAY_NAME = "line.display_name";
    public static final String EXTRA_USER_ID = "line.user_id";

    /** The login screen for the given LINE channel. */
    public static Intent newIntent(Context context, String channelId) {
        return new Intent(context, LineLoginActivity.class).putExtra(EXTRA_CHANNEL_ID, channelId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
