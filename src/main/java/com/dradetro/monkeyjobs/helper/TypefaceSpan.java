/*
 * Sets the span's typeface on the paint both when text is measured and when it is drawn, so layout
 * widths match the rendered font.
 */
package com.dradetro.monkeyjobs.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws text in a font from the app's assets/fonts folder; each font is loaded once.
 */
public class TypefaceSpan extends MetricAffectingSpan {

    private static final Map<String, Typeface> sTypefaces = new HashMap<>();
    private final Typeface mTypeface;

    public TypefaceSpan(Context context, String fontFileName) {
        // The first span for a file name loads fonts/<name> from assets; later spans with the same
        // name reuse that Typeface from the static map.
        if (!sTypefaces.containsKey(fontFileName)) {
            sTypefaces.put(fontFileName, Typeface.createFromAsset(context.getAssets(), "fonts/" + fontFileName));
        }
        mTypeface = sTypefaces.get(fontFileName);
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
