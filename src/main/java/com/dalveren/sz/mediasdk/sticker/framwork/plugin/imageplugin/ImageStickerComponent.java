/*
 * Shows an image sticker. createView inflates the overlay layout and keeps its drawee view;
 * onBindSticker sizes that view to the view model's pixel dimensions and loads its URL through
 * Fresco. Success is reported to the host manager's load callback and failure to
 * handleLoadFailure. createView must run before onBindSticker, which uses the stored view.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.plugin.imageplugin;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.sticker.StickerIds;
import com.dalveren.sz.mediasdk.sticker.StickerResIds;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerComponentBase;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerContext;

public class ImageStickerComponent extends StickerComponentBase<ImageStickerVm> {

    private SimpleDraweeView imageView;


    public ImageStickerComponent(StickerContext context) {
        super(context);
    }

    @Override
    public View createView() {
        // Inflated with attachToRoot false, so the container only supplies layout params and the
        // caller adds the view.
        View view = LayoutInflater.from(getContext()).inflate(StickerResIds.STICKER_OVERLAY_LAYOUT, getContainer(), false);
        imageView = (SimpleDraweeView) view.findViewById(StickerIds.stickerImageView);
        return view;
    }

    @Override
    public void onBindSticker(ImageStickerVm vm) {
        // The existing params are changed and then reassigned so the view requests a new layout at
        // the view model's size.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = vm.pixelWidth;
        layoutParams.height = vm.pixelHeight;
        imageView.setLayoutParams(layoutParams);
        // Progressive rendering lets an image show in stages; the listener below ignores those
        // intermediate results.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(vm.url))
                .setProgressiveRenderingEnabled(true).build();

        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setControllerListener(new ControllerListener<ImageInfo>() {
                    @Override
                    public void onSubmit(String id, Object callerContext) {
                    }

                    @Override
                    public void onFinalImageSet(
                            String id,
                            ImageInfo imageInfo,
                            Animatable animatable) {
                        // Success is reported only once the final image is set, not on
                        // intermediate images.
                        host.manager.getLoadCallback().onLoadSuccess(vm);
                    }

                    @Override
                    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                    }

                    @Override
                    public void onIntermediateImageFailed(String id, Throwable throwable) {
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        // A failed final image hands the view model to the manager.
                        host.manager.handleLoadFailure(vm);
                        MediaLog.e("ImageStickerComponent", "onError");
                    }

                    @Override
                    public void onRelease(String id) {
                    }
                }).build();
        // A new controller on each bind replaces the previous request for this view.
        imageView.setController(controller);
    }

}
