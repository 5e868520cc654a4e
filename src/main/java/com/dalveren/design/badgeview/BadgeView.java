/*
 * Draws a small badge on a TextView, either as a rounded pill showing a number or text, or as a
 * filled dot with a white ring. The constructors fix a 10dip text size and derive padding from
 * resource dimensions, so a pill's height equals the badge height dimension. Callers pick content
 * with setNumber, setNewText with setShown, or setNumberDot, and pick a look with setBadgeType or
 * the style setters. The dotMode and bordered flags then steer onMeasure and onDraw. shown marks a
 * text badge opened by setShown, and it blocks setNumberDot until setNumber clears it.
 */
package com.dalveren.design.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.dalveren.design.common.CommonIdString;
import com.dalveren.design.common.DimenRes;
import com.dalveren.design.common.ProductRatingComponent;

public class BadgeView extends AppCompatTextView
{
    /**
     * When true, the view measures as a minSize square and draws only the dot, skipping TextView's
     * own drawing.
     */
    private boolean dotMode;
    /**
     * Horizontal padding for text shown with even side padding; drawDot also uses it as the ring's
     * corner radius.
     */
    private int borderWidth;
    private int bottomPadding;
    private int topPadding;
    private boolean shown;
    /**
     * Last text passed through the setText override or stored by setNewText; setShown shows it
     * again.
     */
    private CharSequence text = "";
    private int maxNumber = 99;
    private Paint circlePaint = new Paint();
    private int badgeColor;
    private int borderColor;
    private boolean bordered = false;
    private Paint borderPaint = new Paint();
    private RectF borderRect = new RectF();
    /**
     * SRC_ATOP draws the border only where pixels already exist on the canvas.
     */
    PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
    private int strokeWidth;
    private int badgeSize;
    private int minSize;

    public BadgeView(Context context) {
        super(context);
        initPaints();
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * Draws the text and background first, then strokes the border on top when bordered is set.
     */
    private void drawBorder(Canvas canvas) {
        super.onDraw(canvas);
        if (bordered) {
            borderPaint.setColor(borderColor);
            // The rect is inset by half the stroke because a stroke is centered on its path; with
            // strokeWidth 2 and width 40, x runs from 1 to 39, so the stroke stays inside the
            // view.
            borderRect.set(strokeWidth / 2f, strokeWidth / 2f, getWidth() - strokeWidth / 2f, getHeight() - strokeWidth / 2f);
            canvas.drawRoundRect(borderRect, (float)badgeSize/2, (float)badgeSize/2, borderPaint);
        }

    }

    /**
     * Draws the dot centered in the view without calling super.onDraw, so no text is drawn.
     */
    private void drawDot(Canvas canvas) {
        int viewWidth = getWidth() / 2;
        int viewHeight = getHeight() / 2;
        float outerRadius = minSize / 2f;
        // With minSize 10 and strokeWidth 2, outerRadius is 5, the ring rect has half-size 4 and
        // its stroke spans radius 3 to 5, and the fill circle has radius 4.
        float innerRadius = outerRadius - (float)(strokeWidth / 2f);
        float strokeInnerCircle = outerRadius - 1f;
        borderPaint.setColor(Color.WHITE);
        borderRect.set(viewWidth - innerRadius, viewHeight - innerRadius, viewWidth + innerRadius, viewHeight + innerRadius);
        canvas.drawCircle(viewWidth, viewHeight, strokeInnerCircle, this.circlePaint);
        canvas.drawRoundRect(borderRect, (float)borderWidth, (float)borderWidth, borderPaint);
    }

    private void loadDimensions(Context context) {
        borderWidth = context.getResources().getDimensionPixelSize(DimenRes.badgeHorizontalPadding);
        badgeColor = ContextCompat.getColor(context, ProductRatingComponent.badgeColor);
        badgeSize = context.getResources().getDimensionPixelSize(DimenRes.badgeHeight);
        minSize = context.getResources().getDimensionPixelSize(DimenRes.dotSize);
        // With badgeSize 16 and a text height of 13, topPadding is round(1.5) = 2 and
        // bottomPadding is 1, so padding plus text equals badgeSize.
        int textHeight = (int) Math.ceil(getPaint().getFontMetrics().descent - getPaint().getFontMetrics().ascent);
        topPadding = Math.round((badgeSize - textHeight) / 2f);
        bottomPadding = badgeSize - textHeight - topPadding;
        strokeWidth = context.getResources().getDimensionPixelSize(DimenRes.borderStrokeWidth);
    }

    private void initPaints() {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
        setTypeface(Typeface.DEFAULT);
        setGravity(Gravity.CENTER);
        setVisibility(INVISIBLE);
        setIncludeFontPadding(false);
        // Must run after setTextSize and setIncludeFontPadding, because it reads the font metrics
        // that those settings decide.
        loadDimensions(getContext());
        // badgeColor and strokeWidth are only known after loadDimensions, so the paints are set up
        // here.
        this.circlePaint.setColor(badgeColor);
        this.circlePaint.setAntiAlias(true);
        this.circlePaint.setDither(false);
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(strokeWidth);
        this.borderPaint.setXfermode(xfermode);

    }

    private void applyBackground(int color, float[] corners) {
        RoundRectShape roundRectShape = new RoundRectShape(corners, null, null);
        ShapeDrawable background = new ShapeDrawable(roundRectShape);
        background.getPaint().setColor(color);
        // A bordered badge insets its fill by 1px on every side.
        setBackground(bordered ? new InsetDrawable(background, 1) : background);
    }

    private void updatePadding() {
        CharSequence textToUse = getText() == null ? "" : getText();
        int textWidth = (int) Math.ceil(getPaint().measureText(textToUse.toString()));
        // With badgeSize 16 and a text width of 7, round(4.5) = 5 goes to the right padding and 4
        // to the left, so the width totals 16.
        int leftPadding = Math.round((badgeSize-textWidth)/2f);
        int widthPadding = badgeSize - textWidth - leftPadding;
        setPadding(widthPadding, topPadding, leftPadding, bottomPadding);
    }

    private void setBackground(int color) {
        float radius = badgeSize/2f;
        // Eight values give an x and y radius for each corner, clockwise from the top-left, so
        // every corner is fully rounded.
        float[] corners = {radius,radius,radius,radius,radius,radius,radius,radius};
        applyBackground(color, corners);
    }

    public boolean getDotMode() {
        return dotMode;
    }

    public boolean getShown() {
        return shown;
    }


    public void showDot() {
        dotMode = true;
        // Clearing the background leaves only what drawDot paints.
        setBackgroundResource(0);
    }

    public void setSolidStyle() {
        float radius = badgeSize/2f;
        // The final pair is the bottom-left corner, which stays square.
        float[] corners = {radius,radius,radius,radius,radius,radius,0f,0f};
        borderColor = Color.WHITE;
        // Must be false before applyBackground so the fill is not inset.
        bordered = false;
        setTextColor(Color.WHITE);
        applyBackground(badgeColor, corners);
    }

    public void setBorderedStyle() {
        updatePadding();
        borderColor = Color.WHITE;
        // Set before setBackground so that applyBackground adds the inset.
        bordered = true;
        setTextColor(Color.WHITE);
        setBackground(badgeColor);
    }

    public void setInvertedStyle() {
        updatePadding();
        borderColor = badgeColor;
        bordered = true;
        setTextColor(borderColor);
        setBackground(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (dotMode) {
            drawDot(canvas);
        } else {
            drawBorder(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (dotMode) {
            // Replaces the size from super, so text content does not affect the dot's size.
            setMeasuredDimension(minSize, minSize);

        }
    }

    public void setShown(boolean isShown) {
        this.shown = isShown;
        if (isShown) {
            // Restores even side padding that updatePadding or setNumberDot may have changed.
            setPadding(borderWidth, topPadding, borderWidth, bottomPadding);
            dotMode = false;
            setSolidStyle();
            setText(text);
            setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the badge's space in the layout.
            setVisibility(INVISIBLE);
        }
    }

    public void setBadgeType(int type)
    {
        // Values other than 0 and 1 change nothing.
        switch (type) {
            case 0: setBorderedStyle();break;
            case 1: setInvertedStyle();break;
        }
    }

    public void setMaxNumber(int max) {
        this.maxNumber = max;
    }

    public void setNewText(String text) {
        this.text = text;
        // While hidden, the text is only stored, and setShown(true) displays it later.
        if (shown) {
            setText(text);
        }
    }

    public void setNumber(Integer number_) {
        // A null number is treated as 0, which ends up invisible.
        Integer number = number_ == null ? 0 : number_;
        this.dotMode = false;
        this.shown = false;
        if (number > maxNumber) {
            setPadding(borderWidth, topPadding, borderWidth, bottomPadding);
            // For example, with maxNumber 99 and number 150, the resource string is formatted with
            // 99.
            setText(getContext().getString(CommonIdString.id, maxNumber));
            setVisibility(View.VISIBLE);
        } else {
            setText(Integer.toString(number));
            // Runs after setText because updatePadding measures the current text.
            updatePadding();
            setVisibility(View.VISIBLE);
        }
        // Zero or negative counts still set their text, but the badge is then hidden.
        if (number <= 0) {
            setVisibility(View.INVISIBLE);
        }
    }

    public void setNumberDot(int number) {
        // A text badge opened by setShown takes precedence over a dot.
        if (shown) {
            return;
        }
        setPadding(0, 0, 0, 0);
        this.dotMode = true;
        this.setText("");
        if (number > this.maxNumber) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.VISIBLE);
        }
        // Any positive number shows the dot, and zero or less hides it.
        if (number <= 0) {
            setVisibility(View.INVISIBLE);
        }
        setBackgroundResource(0);
    }

    @Override
    public void setText(CharSequence charSequence, BufferType bufferType) {
        super.setText(charSequence, bufferType);
        // Keeps text equal to the last text applied through this overload.
        this.text = charSequence;
    }
}
