/*
 * A text view that draws outlined text by rendering each frame twice: first with the paint in
 * stroke mode and the stroke color, then filled with the normal text colors on top. The stroke
 * color comes from styled attribute index 2, defaulting to the current text color, and the width
 * from index 3 in dp. setStrokeWidth converts dp to pixels, so the stored width is always in
 * pixels.
 */
package com.rennonix.color.by.number.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import styles.Styleables;

public class StrokedTextView extends AppCompatTextView {
    private int strokeColor;
    private float strokeWidth;
    private boolean drawingStroke;

    public StrokedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokedTextView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);

        final TypedArray ta;
        if (attrs != null) {
            ta = context.obtainStyledAttributes(attrs, Styleables.StrokedTextView);
            strokeColor = ta.getColor(2, getCurrentTextColor());
            strokeWidth = ta.getFloat(3, 0);
            ta.recycle();
        } else {
            strokeColor = getCurrentTextColor();
            strokeWidth = 0;
        }

        // The attribute value is in dp and passes through setStrokeWidth so it is stored in
        // pixels.
        setStrokeWidth(strokeWidth);
    }

    /**
     * Rounds to the nearest pixel using the scaled density, so the stroke follows the font scale;
     * 2 dp at scaledDensity 3.0 gives 6.0 + 0.5, truncated to 6.
     */
    private int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    @Override
    public void invalidate() {
        // setTextColor inside onDraw requests a redraw; ignoring it while drawingStroke stops
        // onDraw from scheduling itself over and over.
        if (drawingStroke) {
            return;
        }
        super.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeWidth > 0) {
            drawingStroke = true;
            Paint paint = getPaint();
            ColorStateList fillColors = getTextColors();

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            setTextColor(strokeColor);
            super.onDraw(canvas);

            // The saved color list is restored and the paint returned to fill mode, so the second
            // pass paints the normal text over the outline.
            setTextColor(fillColors);
            paint.setStyle(Paint.Style.FILL);
            super.onDraw(canvas);

            drawingStroke = false;

        } else {
            super.onDraw(canvas);
        }
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    public void setStrokeWidth(float strokeWidthDp) {
        strokeWidth = dpToPx(getContext(), strokeWidthDp);
    }


}
