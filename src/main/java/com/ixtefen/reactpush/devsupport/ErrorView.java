package com.ixtefen.reactpush.devsupport;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows one reported error: its kind (level 0 fatal, 1 soft), tag and stack trace, with a button
 * that closes the dialog holding it, or takes the view off the screen it overlays.
 */
public class ErrorView extends LinearLayout {
    private Dialog dialog;

    public ErrorView(Context context, int level, String tag, Throwable throwable) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(level == 0 ? Color.rgb(150, 20, 20) : Color.rgb(150, 110, 0));

        TextView title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setText((level == 0 ? "Fatal error" : "Error") + (tag != null ? " [" + tag + "]" : ""));
        addView(title);

        TextView trace = new TextView(context);
        trace.setTextColor(Color.WHITE);
        trace.setText(Log.getStackTraceString(throwable));
        ScrollView scroll = new ScrollView(context);
        scroll.addView(trace);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        Button dismiss = new Button(context);
        dismiss.setText("Dismiss");
        dismiss.setOnClickListener(v -> dismiss());
        addView(dismiss);
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
