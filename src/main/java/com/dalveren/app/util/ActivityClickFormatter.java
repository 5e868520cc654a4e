/*
 * Builds a clickable text formatter whose click passes the fixed index to onLinkClick on the
 * ActivityHost returned by get2 of the context, which must be a Provider2.
 */
package com.dalveren.app.util;

import android.content.Context;
import android.view.View;

import com.dalveren.app.activity.ActivityHost;

public class ActivityClickFormatter extends ClickableFormatter {
    public ActivityClickFormatter(final Context context, final int index) {
        super(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActivityHost) ((Provider2) context).get2()).getAppUtil().onLinkClick(index);
            }
        });
    }
}
