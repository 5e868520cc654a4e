/*
 * Full-screen swipeable viewer for rating images, showing one page per image with a
 * RatingImageOverlay on top. setup wires it: the presenter is registered and attached, an adapter
 * reads the comments list, and loadInitial starts the first fetch. The presenter pushes pages back
 * through setComments and setCurrentIndex, and onPageChanged asks for more near the end. Tapping
 * an image fades the controls, and leaving returns the selected page's comment id to the activity.
 */
package com.dalveren.app.ui.product.rating;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.uikit.image.browser.BaseImageBrowserAdapter;
import com.ixtefen.android.uikit.image.browser.GImageBrowserView;
import com.ixtefen.android.uikit.image.touch.GTouchImageLoadingView;
import com.google.gson.JsonObject;
import com.dalveren.app.data.viewmodel.ItemCommentInfo;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.ImageLoaderUtil;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;
import com.dalveren.core.imageloader.RequestBuilder;
import com.dalveren.core.imageloader.target.Target2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RatingImageView extends FrameLayout implements RatingItemBase.ToggleListener, View.OnClickListener, GImageBrowserView.PageSelectListener {

    /**
     * Package-private so RatingImageViewInjector and RatingImageViewGenerated can set them. They
     * stay null until then.
     */
    PresenterScope eventBus;
    LoadingOverlay progressDialog;
    RatingPresenter presenter;
    ImageButton backButton;
    TextView countDisplay;
    GImageBrowserView browser;
    Activity activity;
    NetworkEventBus navigator;

    private final int shopId;
    private final long itemId;

    private final int ratingFilter;
    private final boolean withMedia;
    /**
     * Passed to the presenter as the comment index and the image index to open on.
     */
    private int offsetValue;
    private int pageSizeValue;
    private String eventId;
    /**
     * The flattened pages, one per image. The adapter reads this list, so it is replaced before
     * each browser reload.
     */
    private List<ItemCommentInfo> comments;
    /**
     * Live page overlays keyed by position. Entries are added when a page view is created and
     * removed when it is recycled.
     */
    private HashMap<Integer, RatingItemBase> pageViews;
    /**
     * New overlays start with this visibility, so pages created after a tap match the others.
     */
    private boolean controlsVisible = true;

    public RatingImageView(Context context, int shopId, long itemId, int ratingFilter, boolean withMedia, int offset, int pageSize, String eventId) {
        super(context);
        this.shopId = shopId;
        this.itemId = itemId;
        this.ratingFilter = ratingFilter;
        this.withMedia = withMedia;
        this.offsetValue = offset;
        this.pageSizeValue = pageSize;
        this.eventId = eventId;
        ((RatingView)((Provider2) context).get2()).registerImageView(this);
    }

    private void fadeIn(final View view) {
        Animation a = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_animation);
        view.startAnimation(a);
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Made visible at the start so the fade-in is drawn.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void fadeOut(final View view) {
        Animation a = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out_animation);
        view.startAnimation(a);
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Set at the end so the view stays hidden once the animation stops, while keeping
                // its layout space.
                view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onToggle() {
        // Forwards a toggle from one overlay to every live overlay so they stay in step.
        for (Map.Entry<Integer, RatingItemBase> page : pageViews.entrySet()) {
            page.getValue().toggleControls();
        }
    }

    @Override
    public void onPageChanged(int before, int index) {
        // Shown 1-based: page index 4 of 30 reads 5/30.
        countDisplay.setText((browser.getSelectedIndex()+1) + "/" + comments.size());
        // Prefetches when within two pages of the end. With 20 pages, reaching index 18 asks the
        // presenter, which ignores the call once hasMore is false.
        if (index >= (comments.size() - 2)) {
            presenter.loadMore();
        }
    }

    void loadInitial() {
        presenter.init(shopId, itemId, ratingFilter, withMedia, offsetValue, pageSizeValue);
        // The loading overlay can be dismissed by tapping it.
        progressDialog.setDismissOnClick(true);
        progressDialog.show();
    }

    public void trackLoadMore() {
        JsonObject data = new JsonObject();
        data.addProperty("shopID", shopId);
        data.addProperty("itemID", itemId);
        data.addProperty("eventID", eventId);
        // Posted through navigator under rating_load_more, with the shop, item and event ids.
        navigator.post("rating_load_more", new EventBusEvent(data));
    }

    void onBackClicked() {
        finishWithResult();
    }

    public void onDestroyed() {
        // A static flag, so it is set for every RatingItemBase, not only this view's pages.
        RatingItemBase.destroyed = true;
    }

    void setup() {
        // Registration and attach come first, because loadInitial makes the presenter request data
        // that later comes back into this view.
        eventBus.register(presenter);
        presenter.attach(this);
        // Both collections must exist before the adapter is set and reloaded, since fetchItems and
        // createImageView read them.
        comments = new ArrayList<>();
        pageViews = new HashMap<>();
        this.browser.setBackgroundColor(Color.BLACK);
        this.browser.setAdapter(new ImageAdapter());
        this.browser.reload();
        this.browser.setPageChangeListener(this);
        loadInitial();
    }

    public void setComments(List<ItemCommentInfo> comments) {
        progressDialog.hide();
        // A copy, so the adapter's data changes only through this method.
        this.comments = new ArrayList<>(comments);
        this.browser.reload();
        countDisplay.setText((browser.getSelectedIndex()+1) + "/" + this.comments.size());
        // Overlays already created get the data now at their position. Those past the new end keep
        // their old data.
        for (Map.Entry<Integer, RatingItemBase> page : pageViews.entrySet()) {
            int position = page.getKey();
            if (position < this.comments.size()) {
                page.getValue().setData(this.comments.get(position));
            }
        }
    }

    public void finishWithResult() {
        // With no pages yet, index 0 is not below size 0, so the activity closes without a result.
        if (browser.getSelectedIndex() < this.comments.size()) {
            Intent data = new Intent();
            // The caller receives, under commentId, the id of the comment whose image is on
            // screen.
            data.putExtra("commentId", this.comments.get(browser.getSelectedIndex()).getCmtId());
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        } else {
            activity.finish();
        }
    }

    void showToast(String msg) {
        ToastManager.getInstance().showToast(msg);
    }

    @Override
    public void onClick(View view) {
        // The flag flips even when no page exists. The back button and counter are animated once
        // for each live page.
        controlsVisible = !controlsVisible;
        for (Map.Entry<Integer, RatingItemBase> page : pageViews.entrySet()) {
            View pageView = page.getValue();
            if (controlsVisible) {
                fadeIn(pageView);
                fadeIn(backButton);
                fadeIn(countDisplay);
            } else {
                fadeOut(pageView);
                fadeOut(backButton);
                fadeOut(countDisplay);
            }
        }
    }

    public void setCurrentIndex(int index) {
        this.browser.setSelectedIndex(index);
    }

    /**
     * Holds the page view weakly, so a pending load does not keep a recycled page alive.
     */
    private static class ImageTarget implements Target2<Bitmap> {
        
        private WeakReference<GTouchImageLoadingView> bitmapView;
        
        @Override
        public void onLoadFailed(Drawable drawable) {
        }

        @Override
        public void onResourceReady(Bitmap resource) {
            GTouchImageLoadingView view = bitmapView.get();
            // The view may already have been collected when the bitmap arrives.
            if (view != null) {
                view.setImageBitmap(resource);
            }
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            
        }
        
        private ImageTarget(GTouchImageLoadingView view, String url) {
            bitmapView = new WeakReference<>(view);
        }
    }
    
    private class ImageAdapter extends BaseImageBrowserAdapter<ItemCommentInfo> {

        @Override
        public View createImageView(Context context, int position) {
            RatingItemBase overlay = RatingImageOverlay.create(context);
            overlay.setData(comments.get(position));
            overlay.setToggleListener(RatingImageView.this);
            overlay.setVisibility(controlsVisible ? VISIBLE : INVISIBLE);
            // Tracked so setComments, onToggle and onClick can reach this page.
            pageViews.put(position, overlay);
            return overlay;
        }

        @Override
        public void onPageRecycled(View view, View imageView, int index) {
            super.onPageRecycled(view, imageView, index);
            // Removed so recycled overlays are no longer toggled or rebound.
            pageViews.remove(index);
        }

        @Override
        public List<ItemCommentInfo> fetchItems() {
            return comments;
        }

        @Override
        public void bindImage(GTouchImageLoadingView view, ItemCommentInfo item, int index) {
            // Pages built by the interactor hold exactly one image, so the first one is the one
            // shown.
            String image = "https://cdn.images.example/file/" + item.getImages().get(0);
            ImageTarget target = new ImageTarget(view, image);
            // The tag gives the target a strong reference from the view, since the target only
            // holds the view weakly.
            view.setTag(target);
            view.showProgress();
            view.getActualImageView().setOnClickListener(RatingImageView.this);
            // Decoding is capped at 1.5 times the screen width and one screen height, and the
            // image is fitted inside. A 1080-pixel-wide screen, for example, gives a width limit
            // of 1620.
            double widthLimit = ResourceHelper.getScreenWidth() * 1.5;
            int heightLimit = ResourceHelper.getScreenHeight();
            RequestBuilder<Bitmap> b = ImageLoaderUtil.getShopeeImageLoader2().with(getContext()).asBitmap();
            b.loadString(image);
            b.overrideSize((int)widthLimit, heightLimit);
            b.centerInside();
            b.dontAnimate(true);
            b.intoTarget(target);
        }
    }

}
