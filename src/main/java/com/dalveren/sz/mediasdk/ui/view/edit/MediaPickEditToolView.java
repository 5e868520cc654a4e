/*
 * Inflates a close bar into this RelativeLayout and turns taps on it into a close action. The
 * close button and the container around it run the same handler. It first calls the optional
 * EditToolCallback registered through setOnEditToolCallback, then posts a BottomBarClickEvent on
 * the default EventBus, so listeners of either kind hear each tap. Beyond the inflated views, the
 * only state kept is that callback.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.event.BottomBarClickEvent;

import org.greenrobot.eventbus.EventBus;

public class MediaPickEditToolView extends RelativeLayout {
    private ImageView closeButton;

    /**
     * Null until setOnEditToolCallback is called; both click handlers check for null, so taps made
     * without a callback still post the event.
     */
    public EditToolCallback editToolCallback;
    private View rootView;

    public MediaPickEditToolView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaPickEditToolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        // With attachToRoot true, inflate returns this view itself, so rootView lookups search the
        // children just added here.
        rootView = LayoutInflater.from(getContext()).inflate(LayoutIds.media_pick_edit_tool_view, this, true);
        closeButton = rootView.findViewById(IdRes.close_button);
        LinearLayout bottomTool = rootView.findViewById(IdRes.bottom_tool);

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editToolCallback != null) {
                    editToolCallback.onEditToolAction();
                }
                EventBus.getDefault().post(new BottomBarClickEvent());
            }
        });
        // The container gets the same handler so a tap near the button, not only on it, closes
        // too; a change to one handler has to be repeated in the other.
        rootView.findViewById(IdRes.close_container).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editToolCallback != null) {
                    editToolCallback.onEditToolAction();
                }
                EventBus.getDefault().post(new BottomBarClickEvent());
            }
        });

    }

    public void setOnEditToolCallback(EditToolCallback editToolCallback) {
        this.editToolCallback = editToolCallback;
    }

    public interface EditToolCallback {
        void onEditToolAction();
    }

}
