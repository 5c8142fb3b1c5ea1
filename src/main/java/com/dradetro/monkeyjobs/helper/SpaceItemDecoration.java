/*
 * Spaces RecyclerView items evenly. Each item gets half the requested gap on every side, and the
 * list is padded by the same half, so gaps between items and at the edges both equal the full
 * value.
 */
package com.dradetro.monkeyjobs.helper;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration
{

    private int space;

    public SpaceItemDecoration(int space)
    {
        // With space 16 this stores 8, giving 8+8 between neighbours and 8 padding plus 8 offset
        // at each edge.
        this.space = space / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state)
    {
        // Only the left padding is compared, so the padding is applied once. Clipping is turned
        // off so items can draw into the padding while scrolling.
        if (parent.getPaddingLeft() != space)
        {
            parent.setPadding(space, space, space, space);
            parent.setClipToPadding(false);
        }

        outRect.top = space;
        outRect.bottom = space;
        outRect.left = space;
        outRect.right = space;
    }
}
