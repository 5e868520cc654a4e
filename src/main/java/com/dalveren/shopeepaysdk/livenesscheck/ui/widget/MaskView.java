/*
 * A FrameLayout whose background is wrapped in a MaskDrawable with a circular hole in the middle.
 * The constructor reads a border width from attributes and wraps the XML background. Each layout
 * pass recomputes the circle from the current size. setMaskColor swaps in a solid color and
 * rebuilds the wrapper while keeping the hole.
 */
package com.dalveren.shopeepaysdk.livenesscheck.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dalveren.shopeepaysdk.livenesscheck.LivenessIdConstants;

public class MaskView extends FrameLayout {

  private MaskDrawable maskDrawable;
  private float borderWidth;

  public MaskView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MaskView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Without attributes borderWidth stays 0, so the circle touches the top and bottom edges.
    if (attrs != null) {
      TypedArray array = context.obtainStyledAttributes(attrs, LivenessIdConstants.typeDIds);
      borderWidth = array.getDimension(LivenessIdConstants.typeDefault, 0);
      array.recycle();
    }
    applyMaskBackground();
  }

  private void applyMaskBackground() {
    Drawable oldBackground = getBackground();
    // Width and height are still 0 here, so the drawable keeps its default square hole until the
    // first onLayout.
    maskDrawable = new MaskDrawable(oldBackground);
    setBackground(maskDrawable);
  }

  private void updateMaskPath() {
    int w = getWidth();
    int h = getHeight();
    int borderWidth = Math.round(this.borderWidth);

    // Transparent circle centered in the view, inset by the border width
    Path path = new Path();
    // The radius comes from the height only: a 400x300 view with border 10 gets center (200, 150)
    // and radius 140.
    path.addCircle((float) (w * 1d / 2d), (float) (h * 1d / 2d),
        (float) (h * 1d / 2d - borderWidth), Path.Direction.CW);
    maskDrawable.setMaskPath(path);
  }

  public void setMaskColor(int color) {
    // The current background is the MaskDrawable rather than a color drawable, so
    // setBackgroundColor installs a new plain color drawable, which the new wrapper then takes as
    // its content.
    setBackgroundColor(color);
    maskDrawable = new MaskDrawable(getBackground());
    updateMaskPath();
    setBackground(maskDrawable);
  }

  public int dpToPx(Context context, float dp) {
    final float scale = context.getResources().getDisplayMetrics().density;
    // Adds 0.5 before truncating to round: 3 dp at density 2.75 is 8.25 px, plus 0.5 gives 8.75,
    // truncated to 8.
    return (int) (dp * scale + 0.5f);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // Runs after the children are laid out, so the hole matches the final size.
    updateMaskPath();
  }
}
