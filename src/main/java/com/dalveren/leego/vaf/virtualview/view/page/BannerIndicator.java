/*
 * Shows a horizontal row of image dots, one per item, where the dot at the current position uses
 * the focus image and the rest use the normal image. Setters for count, either URL, size or
 * spacing store the value and rebuild the whole row. The row only appears once the count is
 * positive and both URLs are non-empty. Changing the position reloads bitmaps into the existing
 * dots instead of rebuilding.
 */
package com.dalveren.leego.vaf.virtualview.view.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.Helper.ImageLoader;
import com.dalveren.leego.vaf.virtualview.core.ViewCache;
import com.dalveren.leego.vaf.virtualview.view.image.NativeImage;

public class BannerIndicator extends LinearLayout {
    private VafContext vafContext;
    private ViewCache viewCache;
    private Context context;

    private String urlNor;
    private String urlFocus;
    private int indicatorSpace = 0;
    private int itemCount = 0;
    private int currPos = 0;
    private int indicatorHeight = 0;

    private NativeImage[] mImageViews;

    public BannerIndicator(VafContext vafContext, ViewCache viewCache) {
        super(vafContext.forViewConstruction());
        this.vafContext = vafContext;
        this.viewCache = viewCache;
        context = vafContext.forViewConstruction();
        // Frame params are set here so setCustomGravity can cast them and change their gravity
        // inside the parent frame.
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void initAndAddViews() {
        // Old dots are dropped first, so every call starts from an empty row even when the checks
        // below fail.
        removeAllViews();
        if (itemCount > 0
                && !TextUtils.isEmpty(urlFocus)
                && !TextUtils.isEmpty(urlNor)) {
            // Brings a position set under an earlier, larger count into the new range; e.g.
            // position 5 with a new count of 3 becomes 2.
            currPos = currPos % itemCount;
            mImageViews = new NativeImage[itemCount];
            for (int i = 0; i < itemCount; i++) {
                mImageViews[i] = new NativeImage(vafContext, viewCache);
                ((ImageView) mImageViews[i].getNativeView()).setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (i == currPos) {
                    mImageViews[i].setSrc(urlFocus);
                } else {
                    mImageViews[i].setSrc(urlNor);
                }
                LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // A positive height makes each dot a square of that size; otherwise the dot wraps
                // its image.
                if (indicatorHeight > 0) {
                    layoutParams.height = indicatorHeight;
                    layoutParams.width = indicatorHeight;
                }
                // Spacing goes only to the right of each dot except the last, so 4 dots with space
                // 10 add 30 in total.
                if (i != itemCount - 1 && indicatorSpace > 0) {
                    layoutParams.rightMargin = indicatorSpace;
                }
                addView(mImageViews[i].getNativeView(), layoutParams);
            }
        }
    }

    /**
     * Repaints existing dots without recreating them: each dot requests the focus or normal image
     * from the image loader and sets the returned bitmap. The drawable and failure callbacks are
     * empty, so a dot keeps its old image when loading fails.
     */
    private void setCurrPosView() {
        if (mImageViews == null) {
            return;
        }
        for (int i = 0; i < mImageViews.length; i++) {
            String url = i == currPos ? urlFocus : urlNor;
            final NativeImage nativeImage = mImageViews[i];
            vafContext.getImageLoader().getBitmap(url, 0, 0, new ImageLoader.Listener() {
                @Override
                public void onImageLoadSuccess(Drawable drawable) {
                }

                @Override
                public void onImageLoadSuccess(Bitmap bitmap) {
                    try {
                        nativeImage.setBitmap(bitmap, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onImageLoadFailed() {

                }
            });
        }
    }

    /**
     * Negative positions and calls made before a positive item count are ignored; other positions
     * wrap, so position 7 with 5 items selects dot 2.
     */
    public void setCurrPos(int currPos) {
        if (currPos >= 0 && itemCount > 0) {
            this.currPos = currPos % itemCount;
            setCurrPosView();
        }
    }

    // Maps the custom gravity flags to android.view.Gravity values.
    public void setCustomGravity(int newGravity) {
        // Zero or negative flags leave the current gravity untouched.
        if (newGravity <= 0) {
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        if (params == null) {
            return;
        }

        // Bits map as 1 left, 2 right, 4 horizontal center, 8 top, 16 bottom and 32 vertical
        // center, and set bits are OR-ed together; e.g. 20 is 16 plus 4, bottom and horizontally
        // centered.
        int gravity = 0;

        if ((newGravity & 1) != 0) {
            gravity |= Gravity.LEFT;
        }

        if ((newGravity & 2) != 0) {
            gravity |= Gravity.RIGHT;
        }

        if ((newGravity & 8) != 0) {
            gravity |= Gravity.TOP;
        }

        if ((newGravity & 16) != 0) {
            gravity |= Gravity.BOTTOM;
        }

        if ((newGravity & 32) != 0) {
            gravity |= Gravity.CENTER_VERTICAL;
        }

        if ((newGravity & 4) != 0) {
            gravity |= Gravity.CENTER_HORIZONTAL;
        }


        params.gravity = gravity;
    }

    public void setFocusUrl(String focusUrl) {
        this.urlFocus = focusUrl;
        initAndAddViews();
    }

    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        initAndAddViews();
    }

    public void setIndicatorSpace(int indicatorSpace) {
        this.indicatorSpace = indicatorSpace;
        // A negative value is still stored but triggers no rebuild; later rebuilds apply only
        // positive spacing.
        if (indicatorSpace < 0) {
            return;
        }
        initAndAddViews();
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
        initAndAddViews();
    }

    public void setLayoutPaddingBottom(int layoutPaddingBottom) {
        if (layoutPaddingBottom < 0) {
            return;
        }
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), layoutPaddingBottom);
    }

    public void setLayoutPaddingLeft(int layoutPaddingLeft) {
        if (layoutPaddingLeft < 0) {
            return;
        }
        setPadding(layoutPaddingLeft, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    public void setNormalUrl(String urlNor) {
        this.urlNor = urlNor;
        initAndAddViews();
    }
}
