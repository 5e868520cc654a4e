package com.dalveren.leego.vaf.virtualview.view.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.core.ViewBase;
import com.dalveren.leego.vaf.virtualview.core.ViewCache;

/** An image node: "src" is loaded through the context's image loader at the node's size. */
public abstract class ImageBase extends ViewBase {
    static final int KEY_SRC = "src".hashCode();
    static final int KEY_SCALE_TYPE = "scaleType".hashCode();

    protected final ImageView imageView;
    protected String mSrc;

    protected ImageBase(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        imageView = new ImageView(context.forViewConstruction());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public View getNativeView() {
        return imageView;
    }

    /** Shows the image at the url. */
    public void setSrc(String url) {
        mSrc = url;
        onParseValueFinished();
    }

    public void setImageDrawable(Drawable drawable, boolean refresh) {
        imageView.setImageDrawable(drawable);
        if (refresh) imageView.invalidate();
    }

    public void setBitmap(Bitmap bitmap, boolean refresh) {
        imageView.setImageBitmap(bitmap);
        if (refresh) imageView.invalidate();
    }

    @Override
    public boolean setAttribute(int key, int value) {
        if (key == KEY_SCALE_TYPE) {
            ImageView.ScaleType[] types = {ImageView.ScaleType.MATRIX, ImageView.ScaleType.FIT_XY,
                    ImageView.ScaleType.FIT_START, ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.FIT_END,
                    ImageView.ScaleType.CENTER, ImageView.ScaleType.CENTER_CROP, ImageView.ScaleType.CENTER_INSIDE};
            if (value >= 0 && value < types.length) imageView.setScaleType(types[value]);
            return true;
        }
        return super.setAttribute(key, value);
    }

    @Override
    protected boolean setStringValue(int key, String value) {
        if (key == KEY_SRC) {
            mSrc = value;
            return true;
        }
        return super.setStringValue(key, value);
    }

    @Override
    public void onParseValueFinished() {
        super.onParseValueFinished();
        if (!TextUtils.isEmpty(mSrc)) {
            mContext.getImageLoader().bindBitmap(mSrc, this, Math.max(mParams.mLayoutWidth, 0),
                    Math.max(mParams.mLayoutHeight, 0));
        } else {
            imageView.setImageDrawable(null);
        }
    }
}
