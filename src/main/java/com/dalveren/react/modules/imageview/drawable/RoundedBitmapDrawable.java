/*
 * Draws a bitmap inside a rounded outline with an optional stroked border, then paints a fill
 * color over everything outside that outline. updatePaths recomputes the geometry whenever the
 * bounds, scale type, corner radii or border width change. It builds a shader matrix that maps the
 * bitmap onto an image rectangle, plus the image, border and background paths. draw rebuilds the
 * BitmapShader only when the state is marked dirty, then paints the image, the border and the
 * background, in that order. All settings live in a ConstantState that drawables made from it
 * share until mutate gives one drawable its own copy.
 */
package com.dalveren.react.modules.imageview.drawable;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.Drawable;
import android.widget.ImageView.ScaleType;

public class RoundedBitmapDrawable extends Drawable implements RoundedDrawable {

    /**
     * Set once mutate has copied the state, so later mutate calls return without copying again.
     */
    private boolean mutated;

    // Final variable
    private final RectF bounds = new RectF();
    /**
     * Area the bitmap covers after scaling and the border inset; in circle mode it is also the
     * oval the image is drawn in.
     */
    private final RectF imageRect = new RectF();
    /**
     * The bitmap's own size at the origin; the source rectangle for every shader mapping.
     */
    private final RectF imageBounds = new RectF();
    /**
     * Scratch rectangle used while building the background path.
     */
    private final RectF borderRect = new RectF();
    /**
     * Used twice in updatePaths: first as the target the bitmap maps into, then reset for the
     * border stroke.
     */
    private final RectF strokeRect = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    /**
     * Eight values per array, an x and a y radius for each corner, in Path.addRoundRect order:
     * top-left, top-right, bottom-right, bottom-left.
     */
    private final float[] innerRadii = new float[8];
    private final float[] outerRadii = new float[8];
    private final float[] radii = new float[8];
    /**
     * The background path is filled with EVEN_ODD, so only the area between the bounds and the
     * outer outline is painted.
     */
    private final Path backgroundPath = new Path();
    private final Path borderPath = new Path();
    private final Path imagePath = new Path();
    // Non final variable
    private RoundedBitmapState state;

    /**
     * Holds every setting, the Paint objects included, so setters on one drawable reach every
     * drawable built from the same state until mutate runs.
     */
    private static class RoundedBitmapState extends ConstantState {
        Paint backgroundPaint;

        Bitmap bitmap;
        Paint bitmapPaint;

        int width;
        int height;

        Paint borderPaint;

        TileMode tileModeX = TileMode.CLAMP;
        TileMode tileModeY = TileMode.CLAMP;
        /**
         * True when bitmapPaint needs a new shader; draw clears it after building one.
         */
        boolean dirty = true;

        /**
         * One radius per corner, in the order top-left, top-right, bottom-right, bottom-left.
         */
        float[] cornerRadii = new float[]{0f, 0f, 0f, 0f};
        boolean circle = false;
        float borderWidth = 0;
        ColorStateList borderColor = ColorStateList.valueOf(Color.TRANSPARENT);
        ScaleType scaleType = ScaleType.FIT_CENTER;
        int backgroundColor = Color.TRANSPARENT;

        /**
         * Width and height are read from the bitmap once, here; a null bitmap throws at this
         * point.
         */
        public RoundedBitmapState(Bitmap bitmap) {
            this.bitmap = bitmap;
            width = bitmap.getWidth();
            height = bitmap.getHeight();

            bitmapPaint = new Paint();
            bitmapPaint.setStyle(Paint.Style.FILL);
            bitmapPaint.setAntiAlias(true);

            borderPaint = new Paint();
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setAntiAlias(true);
            borderPaint.setColor(Color.TRANSPARENT);
            borderPaint.setStrokeWidth(borderWidth);

            backgroundPaint = new Paint();
            backgroundPaint.setStyle(Paint.Style.FILL);
            backgroundPaint.setAntiAlias(true);
            backgroundPaint.setStrokeWidth(0);
            backgroundPaint.setColor(backgroundColor);
        }

        @Override
        public int getChangingConfigurations() {
            // Reports no configuration changes that the state depends on.
            return 0;
        }

        @Override
        public Drawable newDrawable() {
            // The new drawable shares this same state object.
            return new RoundedBitmapDrawable(this);
        }

        /**
         * The Paint objects and the cornerRadii array are copied; the bitmap stays shared with the
         * source state.
         */
        RoundedBitmapState(RoundedBitmapState state) {
            backgroundPaint = new Paint(state.backgroundPaint);
            bitmap = state.bitmap;
            bitmapPaint = new Paint(state.bitmapPaint);
            width = state.width;
            height = state.height;
            borderPaint = new Paint(state.borderPaint);
            tileModeX = state.tileModeX;
            tileModeY = state.tileModeY;
            dirty = state.dirty;
            cornerRadii = state.cornerRadii.clone();
            circle = state.circle;
            borderWidth = state.borderWidth;
            borderColor = state.borderColor;
            scaleType = state.scaleType;
            backgroundColor = state.backgroundColor;
        }
    }

    public RoundedBitmapDrawable(Bitmap bitmap) {
        state = new RoundedBitmapState(bitmap);
        // Only the bitmap rectangle is set here; the matrix and paths stay empty until
        // onBoundsChange calls updatePaths.
        updateImageBounds();
    }

    RoundedBitmapDrawable(RoundedBitmapState state) {
        this.state = state;
        updateImageBounds();
    }

    private void updateImageBounds() {
        imageBounds.set(0, 0, state.width, state.height);
    }

    /**
     * Expands the four corner values into eight, then derives the inner radii for the image edge
     * and the outer radii for the border's outer edge. Example: radius 10 with border 4 gives
     * inner 8 and outer 12. A zero corner stays zero in all three arrays, so square corners stay
     * square.
     */
    private void updateRadii() {
        radii[0] = radii[1] = this.state.cornerRadii[0];
        radii[2] = radii[3] = this.state.cornerRadii[1];
        radii[4] = radii[5] = this.state.cornerRadii[2];
        radii[6] = radii[7] = this.state.cornerRadii[3];

        for (int i = 0; i < radii.length; i++) {
            if (radii[i] != 0) {
                innerRadii[i] = radii[i] - state.borderWidth / 2f;
                outerRadii[i] = radii[i] + state.borderWidth / 2f;
            } else {
                innerRadii[i] = 0f;
                outerRadii[i] = 0f;
            }
        }
    }

    /**
     * Picks where the bitmap lands for the current scale type, leaving imageRect as that area and
     * shaderMatrix as the mapping onto it. It then builds the three paths from bounds and the
     * radii. It reads bounds, so the result is empty until onBoundsChange has set them.
     */
    private void updatePaths() {
        switch (this.state.scaleType) {
            case FIT_XY: {
                // Stretches the bitmap to fill the bounds, less the full border width on every
                // side.
                this.strokeRect.set(bounds);
                this.strokeRect.inset(state.borderWidth, state.borderWidth);

                this.shaderMatrix.reset();
                this.shaderMatrix.setRectToRect(imageBounds, this.strokeRect, Matrix.ScaleToFit.FILL);

                break;
            }
            // First maps the bitmap into bounds, keeping its aspect ratio and aligned top-left, to
            // find the displayed rectangle. It then shrinks that rectangle by the border and
            // remaps with FILL so the bitmap covers it exactly. Example: a 100x50 bitmap in
            // 200x200 bounds with border 4 maps to 0,0,200,100, then to 4,4,196,96.
            case FIT_START: {
                // After this operation strokeRect include borderWidth factor
                this.strokeRect.set(imageBounds);
                this.shaderMatrix.setRectToRect(imageBounds, bounds, Matrix.ScaleToFit.START);
                this.shaderMatrix.mapRect(this.strokeRect);
                this.strokeRect.inset(state.borderWidth, state.borderWidth);

                this.shaderMatrix.setRectToRect(imageBounds, this.strokeRect, Matrix.ScaleToFit.FILL);

                break;
            }
            // Same two-step mapping as FIT_START, but aligned to the bottom-right.
            case FIT_END: {
                // After this operation strokeRect include borderWidth factor
                this.strokeRect.set(imageBounds);
                this.shaderMatrix.setRectToRect(imageBounds, bounds, Matrix.ScaleToFit.END);
                this.shaderMatrix.mapRect(this.strokeRect);
                this.strokeRect.inset(state.borderWidth, state.borderWidth);

                this.shaderMatrix.setRectToRect(imageBounds, this.strokeRect, Matrix.ScaleToFit.FILL);

                break;
            }
            // Never scales up: a bitmap that fits keeps scale 1, otherwise the smaller ratio
            // shrinks it to fit. Example: 400x200 into 200x200 gives scale 0.5, so the bitmap is
            // 200x100 with dx 0 and dy 50.
            case CENTER_INSIDE: {
                this.shaderMatrix.reset();

                float scale = 1f;
                if (this.state.width <= bounds.width() && this.state.height <= bounds.height()) {
                    scale = 1f;
                } else {
                    scale = Math.min((float) bounds.width() / (float) this.state.width, (float) bounds.height() / (float) this.state.height);
                }

                // Adding 0.5 before the int cast rounds a non-negative centering offset to a whole
                // pixel.
                float dx = (int) ((bounds.width() - this.state.width * scale) * 0.5f + 0.5f);
                float dy = (int) ((bounds.height() - this.state.height * scale) * 0.5f + 0.5f);

                this.shaderMatrix.setScale(scale, scale);
                this.shaderMatrix.postTranslate(dx, dy);

                // After this operation strokeRect include borderWidth factor
                this.strokeRect.set(imageBounds);
                this.shaderMatrix.mapRect(this.strokeRect);
                this.strokeRect.inset(state.borderWidth, state.borderWidth);

                this.shaderMatrix.setRectToRect(imageBounds, this.strokeRect, Matrix.ScaleToFit.FILL);

                break;
            }
            // No scaling: the bitmap is only translated to the center of the border-inset bounds.
            // imageRect becomes that whole inset area, so the tile modes decide what fills any
            // part not covered by the bitmap.
            case CENTER: {
                // After this operation strokeRect include borderWidth factor
                this.strokeRect.set(bounds);
                this.strokeRect.inset(state.borderWidth, state.borderWidth);

                this.shaderMatrix.reset();
                this.shaderMatrix.setTranslate((int) ((this.strokeRect.width() - this.state.width) * 0.5f + 0.5f) + this.strokeRect.left, (int) ((this.strokeRect.height() - this.state.height) * 0.5f + 0.5f) + this.strokeRect.top);
                break;
            }
            // Scales the bitmap so it covers the inset area on both axes, then centers the
            // overflow. The cross-multiplied test compares aspect ratios without dividing; a
            // bitmap relatively wider than the area is scaled to the area's height. Example:
            // 300x100 into 100x100 gives scale 1 and dx -100 before rounding.
            case CENTER_CROP: {
                this.strokeRect.set(bounds);
                this.strokeRect.inset(state.borderWidth, state.borderWidth);

                this.shaderMatrix.reset();

                float dx;
                float dy;
                float scale;
                if (this.state.width * this.strokeRect.height() > this.strokeRect.width() * this.state.height) {
                    scale = this.strokeRect.height() / this.state.height;
                    dx = (this.strokeRect.width() - this.state.width * scale) * 0.5f;
                    dy = 0f;
                } else {
                    scale = this.strokeRect.width() / this.state.width;
                    dx = 0f;
                    dy = (this.strokeRect.height() - this.state.height * scale) * 0.5f;
                }

                this.shaderMatrix.setScale(scale, scale);
                // The offsets were computed relative to the inset area, so its left and top are
                // added to place the bitmap in bounds.
                this.shaderMatrix.postTranslate((int) (dx + 0.5f) + this.strokeRect.left, (int) (dy + 0.5f) + this.strokeRect.top);

                break;
            }
            // Covers FIT_CENTER and every other scale type, using the same two-step mapping as
            // FIT_START but with centered alignment.
            default: {
                // After this operation strokeRect include borderWidth factor
                this.strokeRect.set(imageBounds);
                this.shaderMatrix.setRectToRect(imageBounds, bounds, Matrix.ScaleToFit.CENTER);
                this.shaderMatrix.mapRect(this.strokeRect);
                this.strokeRect.inset(state.borderWidth, state.borderWidth);

                this.shaderMatrix.setRectToRect(imageBounds, this.strokeRect, Matrix.ScaleToFit.FILL);

                break;
            }
        }
        // imageRect keeps the bitmap area before strokeRect is reused for the border.
        imageRect.set(this.strokeRect);

        // A stroke of the border width centered on this rectangle reaches exactly to the edge of
        // bounds.
        this.strokeRect.set(bounds);
        this.strokeRect.inset(state.borderWidth / 2f, state.borderWidth / 2f);

        backgroundPath.reset();

        borderRect.set(bounds);
        backgroundPath.addRect(this.borderRect, Path.Direction.CW);


        // The radius arrays must be up to date before the round rects below use them.
        updateRadii();

        // Growing strokeRect by half the border gives back the bounds, so the background outline
        // follows the outer edge of the border.
        borderRect.set(this.strokeRect);
        borderRect.inset(-state.borderWidth / 2f, -state.borderWidth / 2f);
        backgroundPath.addRoundRect(this.borderRect, outerRadii, Path.Direction.CW);

        imagePath.reset();
        // The image gets rounded corners only when it spans the whole area inside the border;
        // otherwise it is clipped to a plain rectangle. The comparison uses exact float equality.
        if (imageRect.width() == strokeRect.width() - state.borderWidth
                && imageRect.height() == strokeRect.height() - state.borderWidth) {
            imagePath.addRoundRect(imageRect, innerRadii, Path.Direction.CW);
        } else {
            imagePath.addRect(imageRect, Path.Direction.CW);
        }

        borderPath.reset();
        // The border uses the unadjusted radii because the stroke is centered on this path.
        borderPath.addRoundRect(strokeRect, radii, Path.Direction.CW);
        // The shader takes its matrix when it is built, so draw must rebuild it to apply the new
        // mapping.
        state.dirty = true;
    }

    @Override
    public void setBorderColor(int color) {
        if (this.state.backgroundColor != color) {
            this.state.backgroundPaint.setColor(color);
            this.state.backgroundColor = color;
        }
        invalidateSelf();
    }

    @Override
    public void setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // Paths are rebuilt here so the new radii show right away. The same holds for
        // setBorderWidth.
        this.state.cornerRadii[0] = topLeft;
        this.state.cornerRadii[1] = topRight;
        this.state.cornerRadii[2] = bottomRight;
        this.state.cornerRadii[3] = bottomLeft;
        updatePaths();
        invalidateSelf();
    }

    @Override
    public void setBorderWidth(float width) {
        // draw strokes the border only when this width is above zero; the insets in updatePaths
        // follow the same value.
        this.state.borderWidth = width;
        this.state.borderPaint.setStrokeWidth(width);
        updatePaths();
        invalidateSelf();
    }

    @Override
    public void setBorderColorStateList(ColorStateList colors) {
        // A null list falls back to a transparent one, so isStateful and onStateChange always have
        // a list to read.
        this.state.borderColor = (colors != null) ? colors : ColorStateList.valueOf(0);
        this.state.borderPaint.setColor(this.state.borderColor.getColorForState(getState(), 0));
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // The shader is rebuilt only after something marks the state dirty, not on every frame.
        if (this.state.dirty) {
            BitmapShader bitmapShader =
                    new BitmapShader(this.state.bitmap, this.state.tileModeX, this.state.tileModeY);

            // Only apply the scale matrix when both tile modes are CLAMP
            if (this.state.tileModeX == Shader.TileMode.CLAMP && this.state.tileModeY == Shader.TileMode.CLAMP)
                bitmapShader.setLocalMatrix(shaderMatrix);
            this.state.bitmapPaint.setShader(bitmapShader);
            this.state.dirty = false;
        }

        // Circle mode draws ovals in imageRect and strokeRect instead of the paths, so the corner
        // radii have no effect on the image or border.
        if (this.state.circle) {
            if (this.state.borderWidth > 0) {
                // Draw image first
                canvas.drawOval(imageRect, this.state.bitmapPaint);
                // Then draw border
                canvas.drawOval(strokeRect, this.state.borderPaint);
            } else {
                canvas.drawOval(imageRect, this.state.bitmapPaint);
            }
        } else {
            if (this.state.borderWidth > 0) {
                // Draw image first
                canvas.drawPath(imagePath, this.state.bitmapPaint);
                // Then draw border
                canvas.drawPath(borderPath, this.state.borderPaint);
            } else {
                canvas.drawPath(imagePath, this.state.bitmapPaint);
            }
        }
        // Fill everything outside the rounded outline with the background color
        backgroundPath.setFillType(Path.FillType.EVEN_ODD);
        // The background is painted last, so it covers anything the image or border drew outside
        // the outline.
        canvas.drawPath(backgroundPath, this.state.backgroundPaint);
    }

    public void setScaleType(ScaleType scaleType) {
        // A null scale type resets to FIT_CENTER, the state's default.
        if (scaleType == null) scaleType = ScaleType.FIT_CENTER;

        // Paths are rebuilt only when the type actually changes, but the drawable is invalidated
        // either way.
        if (this.state.scaleType != scaleType) {
            this.state.scaleType = scaleType;
            updatePaths();
        }
        invalidateSelf();
    }

    /**
     * Only marks the shader stale; a non-CLAMP mode on either axis makes draw skip the scale
     * matrix, so the bitmap tiles at its own pixel size.
     */
    public void setTileModeX(TileMode tileModeX) {
        if (this.state.tileModeX != tileModeX) {
            this.state.tileModeX = tileModeX;
            this.state.dirty = true;
            invalidateSelf();
        }
    }

    @Override
    public int getAlpha() {
        // Alpha and the color filter live only on bitmapPaint; the border and background paints
        // ignore them.
        return this.state.bitmapPaint.getAlpha();
    }

    @Override
    public ColorFilter getColorFilter() {
        return this.state.bitmapPaint.getColorFilter();
    }

    @Override
    public ConstantState getConstantState() {
        // Returns the live state, so new drawables share it, Paint objects included, until one of
        // them is mutated.
        return this.state;
    }

    @Override
    public int getIntrinsicHeight() {
        // The intrinsic size is the bitmap's pixel size, read when the state was created.
        return this.state.height;
    }

    @Override
    public int getIntrinsicWidth() {
        return this.state.width;
    }

    public void setTileModeY(TileMode tileModeY) {
        if (this.state.tileModeY != tileModeY) {
            this.state.tileModeY = tileModeY;
            this.state.dirty = true;
            invalidateSelf();
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isStateful() {
        // Only the border color list makes this drawable react to view state.
        return this.state.borderColor.isStateful();
    }

    @Override
    public Drawable mutate() {
        // Only do things when super.mutate() is equal to this, we only make new state
        if (!mutated && super.mutate() == this) {
            // Gives this drawable its own state object so later setters stop reaching the other
            // drawables. The Paint objects inside it are copies as well.
            this.state = new RoundedBitmapState(this.state);
            mutated = true;
        }
        return this;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // The bounds are copied into a float rectangle before updatePaths reads them.
        super.onBoundsChange(bounds);
        this.bounds.set(bounds);
        updatePaths();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // A state with no matching color maps to 0, which is transparent. Returning true only on
        // an actual color change is what tells the framework to redraw.
        int newColor = this.state.borderColor.getColorForState(state, 0);
        if (this.state.borderPaint.getColor() != newColor) {
            this.state.borderPaint.setColor(newColor);
            return true;
        } else
            return super.onStateChange(state);
    }

    @Override
    public void setAlpha(int alpha) {
        // Affects only the bitmap; the border and background keep their own alpha.
        this.state.bitmapPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        this.state.bitmapPaint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public void setDither(boolean dither) {
        this.state.bitmapPaint.setDither(dither);
        invalidateSelf();
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        this.state.bitmapPaint.setFilterBitmap(filter);
        invalidateSelf();
    }
}
