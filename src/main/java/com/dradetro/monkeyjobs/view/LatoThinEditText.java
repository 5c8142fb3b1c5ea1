/*
 * Editable field that applies the typeface from fonts/Lato-Thin.ttf whenever it is built with an
 * attribute set, as layout inflation does.
 */
package com.dradetro.monkeyjobs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class LatoThinEditText extends AppCompatEditText {

    /**
     * Fields made in code keep the default face until setCustomFont is called.
     */
    public LatoThinEditText(Context context) {
        super(context);
    }

    public LatoThinEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
    }

    public LatoThinEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomFont(context, attrs);
    }

    private void setCustomFont(Context ctx, AttributeSet attrs) {
        setCustomFont(ctx, "");
    }

    /**
     * Can be called again later to reapply the face; each call reloads the asset, and a failed
     * load returns false without touching the current typeface.
     */
    public boolean setCustomFont(Context ctx, String fontName) {
        Typeface tf;
        try {
            tf = Typeface.createFromAsset(ctx.getAssets(), "fonts/Lato-Thin.ttf");
        } catch (Exception e) {
            return false;
        }
        setTypeface(tf);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
