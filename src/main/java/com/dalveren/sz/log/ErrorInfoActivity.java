/*
 * Full-screen view of a reported error: start packs the message and stack trace into extras,
 * onCreate shows them in two text views, and the close button finishes the activity.
 */
package com.dalveren.sz.log;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class ErrorInfoActivity extends Activity {

    public static void start(Context context, String msg, String stackTrace){
        Intent intent = new Intent();
        intent.setClass(context, ErrorInfoActivity.class);
        intent.putExtra("extra_msg", msg);
        intent.putExtra("extra_stack_trace", stackTrace);
        // Callers pass non-activity contexts, such as the application context held by ErrorToast,
        // and starting an activity from those needs a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.ERROR_INFO_LAYOUT);
        // These keys must match those written in start; a missing extra yields null and an empty
        // text view.
        final String msg = getIntent().getStringExtra("extra_msg");
        final String stackTrace = getIntent().getStringExtra("extra_stack_trace");

        TextView messageView = findViewById(ErrorViewIds.MESSAGE_VIEW);
        TextView stackTraceView = findViewById(ErrorViewIds.STACK_TRACE_VIEW);
        messageView.setText(msg);
        stackTraceView.setText(stackTrace);

        View closeButton = findViewById(ErrorViewIds.CLOSE_BUTTON);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
