package com.dradetro.monkeyjobs.helper;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Rounded image view as high as it is wide.
 */
public class SquareImageView extends SelectableRoundedImageView {

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec makes the height follow the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
