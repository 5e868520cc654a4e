/*
 * Custom numeric keypad inflated from a layout, with ten digit keys, a delete key and a
 * fingerprint key. The view registers itself as the click handler for all twelve keys and turns
 * each click into a code string ("0" to "9", "delete" or "finger"). That string goes to a single
 * OnKeyClickListener, and clicks made before a listener is set produce no callback.
 */
package com.dalveren.bke.biz.user.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalveren.co.R;

public class UserKeyboardView extends RelativeLayout implements View.OnClickListener {

    public UserKeyboardView(Context context) {
        this(context, null);
    }

    public UserKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the keypad layout into this view, then wires each of the twelve key ids to onClick.
     */
    public UserKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.seabank_sdk_user_keyboard, this);
        findViewById(R.id.tv_1).setOnClickListener(this);
        findViewById(R.id.tv_2).setOnClickListener(this);
        findViewById(R.id.tv_3).setOnClickListener(this);
        findViewById(R.id.tv_4).setOnClickListener(this);
        findViewById(R.id.tv_5).setOnClickListener(this);
        findViewById(R.id.tv_6).setOnClickListener(this);
        findViewById(R.id.tv_7).setOnClickListener(this);
        findViewById(R.id.tv_8).setOnClickListener(this);
        findViewById(R.id.tv_9).setOnClickListener(this);
        findViewById(R.id.tv_0).setOnClickListener(this);
        findViewById(R.id.iv_delete).setOnClickListener(this);
        findViewById(R.id.iv_finger).setOnClickListener(this);
    }

    public OnKeyClickListener clickListener;

    /**
     * A null argument is ignored, so once set, the listener cannot be cleared through this method.
     */
    public void setClickActionListener(OnKeyClickListener l) {
        if (l != null) {
            clickListener = l;
        }
    }

    /**
     * Returns the fingerprint key as an ImageView, the same view that emits the "finger" code.
     */
    public ImageView getTouchIdView() {
        return (ImageView) findViewById(R.id.iv_finger);
    }

    /**
     * Copies the field to a local, then checks it for null and calls it only if set.
     */
    public final void notifyKeyClick(String code) {
        OnKeyClickListener listener = clickListener;
        if (listener != null) {
            listener.onKeyClick(code);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Each key id maps to exactly one code string; any other view id produces no callback.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_1) {
            notifyKeyClick("1");
        } else if (v.getId() == R.id.tv_2) {
            notifyKeyClick("2");
        } else if (v.getId() == R.id.tv_3) {
            notifyKeyClick("3");
        } else if (v.getId() == R.id.tv_4) {
            notifyKeyClick("4");
        } else if (v.getId() == R.id.tv_5) {
            notifyKeyClick("5");
        } else if (v.getId() == R.id.tv_6) {
            notifyKeyClick("6");
        } else if (v.getId() == R.id.tv_7) {
            notifyKeyClick("7");
        } else if (v.getId() == R.id.tv_8) {
            notifyKeyClick("8");
        } else if (v.getId() == R.id.tv_9) {
            notifyKeyClick("9");
        } else if (v.getId() == R.id.tv_0) {
            notifyKeyClick("0");
        } else if (v.getId() == R.id.iv_delete) {
            notifyKeyClick("delete");
        } else if (v.getId() == R.id.iv_finger) {
            notifyKeyClick("finger");
        }
    }
}
