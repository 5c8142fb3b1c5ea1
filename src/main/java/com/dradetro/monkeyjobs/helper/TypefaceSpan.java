package com.dradetro.monkeyjobs.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws text in a font from the app's assets/fonts folder.
 */
public class TypefaceSpan extends MetricAffectingSpan {

    private final Typeface mTypeface;

    public TypefaceSpan(Context context, String fontFileName) {
        mTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontFileName);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(mTypeface);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface(mTypeface);
    }
}
