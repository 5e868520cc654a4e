/*
 * Builds the Intent that starts a login and turns the returned Intent into a LineLoginResult.
 */
package com.dalveren.user.externalaccount.line;

import android.content.Context;
import android.content.Intent;

public interface LineLoginContract
{

    Intent createLoginIntent(Context context, String s);

    LineLoginResult parseResult(Intent intent);

}
