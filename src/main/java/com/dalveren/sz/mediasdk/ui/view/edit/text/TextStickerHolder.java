/*
 * Sticker component that creates a TextStickerView for a TextEditInfo and, on bind, sizes the view
 * to the info's width and height before passing it the info.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.text;

import android.view.View;
import android.view.ViewGroup;

import com.dalveren.sz.mediasdk.sticker.framwork.StickerComponentBase;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerContext;
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo;

/**
 * 文本贴纸
 */
public class TextStickerHolder extends StickerComponentBase<TextEditInfo> {

    private TextStickerView textView;

    /**
     * Forwarded to the view in createView, where setInfo uses it to decide on a software layer.
     */
    private boolean layerTypeSoftware;

    public TextStickerHolder(StickerContext sticker, boolean layerTypeSoftware) {
        super(sticker);
        this.layerTypeSoftware = layerTypeSoftware;
    }

    @Override
    protected View createView() {
        // Kept in a field so onBindSticker can size it; binding assumes createView has already
        // run.
        textView = new TextStickerView(getContext());
        textView.setLayerTypeSoftware(layerTypeSoftware);
        ViewGroup itemContainer = getContainer();
        textView.setItemContainer(itemContainer);
        return textView;
    }

    @Override
    protected void onBindSticker(TextEditInfo data) {
        //将文字的实际宽高设置为需要展示的宽高
        ViewGroup.LayoutParams params = textView.getLayoutParams();
        params.width = data.getWidth();
        params.height = data.getHeight();
        // The same sizes also go to the view as minimums that its onMeasure will not shrink below.
        textView.setTextWidth(data.getWidth());
        textView.setTextHeight(data.getHeight());
        // getLayoutParams above must be non-null, so the view has to be attached with params
        // before binding.
        textView.setLayoutParams(params);
        ((TextStickerView) getView()).setInfo(data);
    }
}
