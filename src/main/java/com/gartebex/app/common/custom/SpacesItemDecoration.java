/*
 * Gives every list row the same spacing on its left, right and bottom, and adds top spacing to the
 * first row only.
 */
package com.gartebex.app.common.custom;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项四周的间距
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        // The top offset is left at zero for every row but the first, so two neighbouring rows are
        // separated by one space (the upper row's bottom), not two.
        outRect.bottom = space;
        // 第一项上方也留间距
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = space;
        }
    }
}
