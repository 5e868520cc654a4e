/*
 * Loads up to four image URLs into an ImageView, either as one resized image or as a grid collage
 * built from bitmaps downloaded one by one. loadInto trims the list, resets the shared counters
 * and bitmap list, tags the view with a key made from the URLs and starts the downloads. Each
 * BitmapTarget callback then updates the expected and loaded counters held by the loader. Once
 * every request has loaded or failed, the grid is drawn on a background executor and posted back.
 * It is applied only if the view's tag still matches the key, so a view reused for other URLs is
 * not overwritten.
 */
package com.dalveren.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.facebook.R;
import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.ixtefen.android.appkit.tools.helper.SpacingConstants;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CollageLoader {
  private final Context context;
  /**
   * Held weakly so that pending downloads do not keep the view alive; callbacks drop their result
   * once the view is gone.
   */
  private WeakReference<ImageView> targetView;
  private List<Bitmap> bitmaps;
  private List<String> urls;
  /**
   * Keeps the Picasso targets strongly reachable during the load, since Picasso itself holds
   * targets only weakly.
   */
  private List<BitmapTarget> targets;
  /**
   * Starts at the URL count and drops by one for each failed download.
   */
  private int expected;
  private int loaded;

  private CollageLoader(final Context context) {
    this.context = context;
    targets = new ArrayList<>();
  }

  /**
   * With more than one URL, each URL is fetched through Picasso into its own BitmapTarget, resized
   * to a square IMAGE_SIZE and center-cropped. With exactly one URL, that URL goes unchanged to
   * ImageLoader2 for the view itself, and no targets are created.
   */
  private void loadImages() {
    Picasso picasso = Picasso.with(context);
    if (expected != 1) {
      for (String url : urls) {
        BitmapTarget target = new BitmapTarget();
        targets.add(target);
        // Only the text before the first comma is used as the file path, e.g. "a.jpg,b" requests
        // "a.jpg".
        String imageUrl = url.split(",")[0];
        RequestCreator requestCreator = picasso.load("https://cdn.example/file/" + imageUrl);
        requestCreator.resize(SpacingConstants.IMAGE_SIZE, SpacingConstants.IMAGE_SIZE);
        requestCreator.centerCrop();
        requestCreator.into(target);
      }
    } else {
      ImageView imageView = targetView.get();
      if (imageView != null) {
        ImageLoader2.ResizedImageRequest request = ImageLoader2.resizedRequest(context);
        request.setUrl(urls.get(0));
        request.loadInto(imageView);
      }
    }
  }

  /**
   * Concatenates the URLs without separators, so the key changes whenever the list or its order
   * changes.
   */
  private String buildKey() {
    StringBuilder stringBuilder = new StringBuilder();
    for (String url : urls) {
      stringBuilder.append(url);
    }
    return stringBuilder.toString();
  }

  public static CollageLoader create(final Context context) {
    return new CollageLoader(context);
  }

  public void loadInto(List<String> urls, ImageView imageView) {
    // set a tag with empty value
    if (urls == null || urls.isEmpty()) {
      // An empty tag cannot match a non-empty key, so a collage still pending for this view is not
      // applied.
      imageView.setTag("");
      return;
    }
    // Only take the first 4 images if we have more
    if (urls.size() > 4) {
      // E.g. six URLs keep only indices 0 to 3, which gives a four-cell grid.
      urls = urls.subList(0, 4);
    }

    // State is reset before loadImages, because Picasso can deliver a memory-cached bitmap to a
    // target synchronously inside into().
    this.urls = urls;
    expected = urls.size();
    loaded = 0;
    bitmaps = new ArrayList<>();
    // The key is set before loading starts, so every callback compares against the current key.
    imageView.setTag(buildKey());
    targetView = new WeakReference<>(imageView);
    loadImages();
    // Stores the target list on the view under a resource id, so the targets stay reachable as
    // long as the view is.
    imageView.setTag(R.id.image, targets);
  }

  // Lays the loaded bitmaps out as a grid on a canvas the size of the given bitmap.
  public Bitmap composeGrid(Bitmap bitmapTemp) {
    int imageWidth = bitmapTemp.getWidth();
    int imageHeight = bitmapTemp.getHeight();

    Bitmap finalBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(finalBitmap);

    // Cells come from halves of the canvas. A 200x200 canvas gives 100x100 quadrants, with a
    // 2-pixel gap between neighbours from the -1 and +1 offsets, and oneFouthWidth is 50.
    int halfWidth = imageWidth / 2;
    int halfHeight = imageHeight / 2;
    int oneFouthWidth = imageWidth / 4;

    Paint paint = new Paint();
    Rect rectFinal = new Rect(0, 0, halfWidth, halfHeight);
    paint.setAntiAlias(true);

    canvas.drawColor(Color.parseColor("#F3F3F3"));
    List<RectF> rects = new ArrayList<>();

    // With two images they sit side by side, moved down a quarter width, e.g. (0,50,99,150) and
    // (101,50,200,150) on a 200x200 canvas. Three put one centered on top and two below, and four
    // fill the quadrants.
    switch (bitmaps.size()) {
      case 1:
        rects.add(new RectF(0, 0, imageWidth, imageHeight));
      case 2:
        rects.add(new RectF(0, oneFouthWidth, halfWidth - 1, halfHeight + oneFouthWidth));
        rects.add(new RectF(halfWidth + 1, oneFouthWidth, 2 * halfWidth, halfWidth + oneFouthWidth));
        break;
      case 3:
        rects.add(new RectF(oneFouthWidth, 0, halfWidth + oneFouthWidth, halfHeight - 1));
        rects.add(new RectF(0, halfHeight + 1, halfWidth - 1, 2 * halfHeight));
        rects.add(new RectF(halfWidth + 1, halfHeight + 1, 2 * halfWidth, 2 * halfHeight));
        break;
      case 4:
        rects.add(new RectF(0, 0, halfWidth - 1, halfHeight - 1));
        rects.add(new RectF(halfWidth + 1, 0, 2 * halfWidth, halfHeight - 1));
        rects.add(new RectF(0, halfHeight + 1, halfWidth - 1, 2 * halfHeight));
        rects.add(new RectF(halfWidth + 1, halfHeight + 1, 2 * halfWidth, 2 * halfHeight));
        break;
      default:
        break;
    }
    int size = bitmaps.size();
    // Bitmaps are drawn in arrival order, not URL order, each scaled into its rectangle.
    for (int i = 0; i < size; i++) {
      canvas.drawBitmap(bitmaps.get(i), null, rects.get(i), paint);
    }
    return finalBitmap;
  }

  /**
   * One instance exists per requested URL, and all instances share the loader's counters, bitmap
   * list and view reference.
   */
  private class BitmapTarget implements Target {
    @Override
    public void onBitmapLoaded(final Bitmap bitmap, final Picasso.LoadedFrom from) {
      ImageView imageView = targetView.get();
      // A collected view ends this callback without counting the image.
      if (imageView == null) {
        return;
      }

      // Only successful loads count, and each failure lowers the expected count, so composition
      // runs once every requested image has loaded or failed.
      loaded++;
      bitmaps.add(bitmap);
      // Composition starts only on the callback that brings loaded up to expected.
      if (loaded == expected) {
        ThreadExecutors.getInstance()
            .execute(
                new Runnable() {
                  @Override
                  public void run() {
                    // The bitmap just delivered sets the width and height of the composed canvas.
                    final Bitmap composed = composeGrid(bitmap);
                    ThreadExecutors.getInstance()
                        .post(
                            new Runnable() {
                              @Override
                              public void run() {
                                ImageView imageView = targetView.get();
                                // The view and its tag are checked again on the posted runnable,
                                // so a view rebound to other URLs in the meantime keeps its own
                                // image.
                                if (imageView != null
                                    && ((String) imageView.getTag()).equals(buildKey())) {
                                  imageView.setImageBitmap(composed);
                                }
                              }
                            });
                    bitmaps.clear();
                    targets.clear();
                  }
                });
      }
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
      // A failed image is dropped from the grid, so the remaining images are still composed.
      expected--;
      // When a failure leaves every remaining image already loaded, the last bitmap is taken back
      // and replayed through onBitmapLoaded so the completion check runs. E.g. with 3 expected and
      // 2 loaded, one failure makes expected 2, loaded drops to 1 and the replay brings it back to
      // 2. If every image fails, expected reaches 0 and nothing is composed.
      if (expected > 0 && loaded == expected) {
        Bitmap last = bitmaps.remove(--loaded);
        onBitmapLoaded(last, null);
      }
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {}
  }
}
