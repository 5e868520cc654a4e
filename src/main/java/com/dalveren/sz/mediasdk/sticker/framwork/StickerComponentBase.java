package com.dalveren.sz.mediasdk.sticker.framwork;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.sz.mediasdk.sticker.framwork.common.component.StickerComponent;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

/**
 * Base class of all sticker pieces.
 */
public abstract class StickerComponentBase<T extends StickerVm> implements StickerComponent<T> {

    protected final Context context;
    protected final StickerContext host;
    /**
     * Null until onCreate runs; getView returns it as is.
     */
    protected View stickerView;

    public StickerComponentBase(StickerContext host) {
        this.context = host.context;
        this.host = host;
    }

    @Override
    public void onBind(T vm) {
        onBindSticker(vm);
    }

    @Override
    public void onCreate(T vm) {
        stickerView = createView();
    }

    /**
     * @return Android context.
     */
    public Context getContext() {
        return context;
    }

    protected abstract void onBindSticker(T vm);

    protected abstract View createView();

    /**
     * @return The logical 'container' this component is supposed to be added into - null if none can be found.
     */
    public ViewGroup getContainer() {
        // Delegates to StickerContext, which falls back to the layer's overlay container.
        return host.getContainer();
    }

    @Override
    public View getView() {
        return stickerView;
    }
}
