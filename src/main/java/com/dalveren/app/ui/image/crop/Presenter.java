package com.dalveren.app.ui.image.crop;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;

import com.ixtefen.cropimage.library.BitmapUtils;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.base.BasePresenter2;
import com.dalveren.app.util.ImageLoaderUtil;
import com.dalveren.app.util.NetworkEventBus;

import java.io.File;
import java.io.IOException;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The crop screen's work off the main thread: loads the picture to crop (sampled to about the
 * screen's size) and writes the chosen area as a JPEG file in the cache folder, whose file URI the
 * screen hands back.
 */
public class Presenter extends BasePresenter2<CropFragment> {

    private static final int JPEG_QUALITY = 90;

    private final NetworkEventBus eventBus;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public Presenter(NetworkEventBus eventBus) {
        this.eventBus = eventBus;
    }

    @Override
    public void onInit() {
        // Nothing to set up: the work starts with load().
    }

    @Override
    public void onDestroy() {
        disposables.clear();
    }

    /** Loads the picture at about width x height; the view gets it, or an error when none loads. */
    void load(final String imageUri, final int width, final int height) {
        disposables.add(Single.fromCallable(() -> {
            CropBitmapProvider provider = new CropBitmapProvider(
                    ImageLoaderUtil.getShopeeImageLoader2().createLoader(ShopeeApplication.get())
                            .asBitmap().loadString(imageUri),
                    width, height);
            Bitmap bitmap = provider.getBitmap();
            if (bitmap == null) {
                throw new IOException("Cannot load " + imageUri);
            }
            return bitmap;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                bitmap -> view.showImage(bitmap),
                error -> view.showError()));
    }

    /** Cuts the area (in the picture's pixels) out of the picture and saves it. */
    void crop(final Bitmap source, final Rect area) {
        disposables.add(Single.fromCallable(() -> {
            Bitmap cropped = Bitmap.createBitmap(source, area.left, area.top, area.width(), area.height());
            File file = new File(ShopeeApplication.get().getCacheDir(),
                    "crop_" + System.currentTimeMillis() + ".jpg");
            if (!BitmapUtils.saveBitmap(cropped, file, JPEG_QUALITY)) {
                throw new IOException("Cannot write " + file);
            }
            return Uri.fromFile(file).toString();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                uri -> view.onCropped(uri),
                error -> view.showError()));
    }
}
