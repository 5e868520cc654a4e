/*
 * Inflates the hint bubble layout, sets its message by sticker type and forwards taps anywhere on
 * the bubble to one listener.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.tooltip.hint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.sticker.StickerType;

public class HintTipView {
    private Context context;
    private View rootView;
    private TextView textView;
    private TipClickListener listener;

    public HintTipView(Context context) {
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflated with no parent so the root can be handed to the popup as content.
        rootView = LayoutInflater.from(context).inflate(LayoutIds.layout_sticker_hint_tip, null, false);
        textView = (TextView) rootView.findViewById(IdRes.tv_hint);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it may be set after construction; with none
                // set, the tap is dropped.
                if (listener != null) {
                    listener.onTipClick();
                }
            }
        });
    }

    /**
     * Text stickers get their own hint string. Every other type code, including unknown ones,
     * falls back to the generic sticker hint.
     */
    public String getTipText(int type) {
        if (type == StickerType.Text.code) {
            return ResourceHelper.getString(MediaResourceIds.text_sticker_hint);
        } else {
            return ResourceHelper.getString(MediaResourceIds.sticker_hint);
        }
    }

    public View getRootView() {
        return rootView;
    }

    public void setListener(TipClickListener listener) {
        this.listener = listener;
    }

    public void updateText(int type) {
        textView.setText(getTipText(type));
    }


    public interface TipClickListener {
        void onTipClick();
    }
}
