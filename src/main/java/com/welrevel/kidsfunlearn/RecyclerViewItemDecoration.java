/*
 * Gives every RecyclerView item the same margin on all four sides, set once in the constructor, so
 * neighbouring items end up twice that margin apart.
 */
package com.welrevel.kidsfunlearn;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewItemDecoration extends RecyclerView.ItemDecoration {
    private int margin = 0;

    RecyclerViewItemDecoration(int margin) {
        this.margin = margin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        outRect.top = margin;
        outRect.left = margin;
        outRect.right = margin;
        outRect.bottom = margin;
    }
}
