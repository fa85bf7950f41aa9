/*
 * Draws a 1 px line under each visible row of a RecyclerView. getItemOffsets reserves that pixel
 * below every item. onDraw paints it into that gap, from the parent's left padding to its right
 * padding, so the lines never cover row content.
 */
package com.gartebex.app.common.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gartebex.app.gartebex_shop.R;

/**
 * 列表分割线(每项下方一条1px的浅灰线)
 */
public class DiverDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int height = 1;

    public DiverDecoration(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.lightGray));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Every item, the last included, gets the 1 px bottom offset.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Only the attached children are iterated, so lines are drawn just for rows currently laid
        // out.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The line fills the reserved pixel right below the child's bottom edge.
            int top = child.getBottom();
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}
