/*
 * Clips an image view's drawing to a rounded rectangle whose radii are set by setCornerRadiiDP.
 * Until that method is called, all radii are zero and the corners stay square.
 */
package com.dradetro.monkeyjobs.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view whose four corners are rounded by their own radius.
 */
public class SelectableRoundedImageView extends AppCompatImageView {

    private final float[] mRadii = new float[8];
    private final Path mPath = new Path();

    public SelectableRoundedImageView(Context context) {
        super(context);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCornerRadiiDP(float leftTop, float rightTop, float leftBottom, float rightBottom) {
        float density = getResources().getDisplayMetrics().density;
        // The corners are reordered into the clockwise order that addRoundRect expects, and each
        // radius is repeated as its x and y value. For example, (8, 8, 0, 0) at density 2 gives
        // {16,16,16,16,0,0,0,0}.
        float[] corners = {leftTop, rightTop, rightBottom, leftBottom};
        for (int i = 0; i < 4; i++) {
            mRadii[2 * i] = mRadii[2 * i + 1] = corners[i] * density;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        mPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), mRadii, Path.Direction.CW);
        // The clip is set before super.onDraw, so the image itself is drawn inside the rounded
        // shape.
        canvas.clipPath(mPath);
        super.onDraw(canvas);
    }
}
