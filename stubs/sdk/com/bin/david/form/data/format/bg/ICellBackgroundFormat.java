// Stand-in for SmartTable's ICellBackgroundFormat: draws a cell's background and picks its text colour.
package com.bin.david.form.data.format.bg;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Background and text colour of cells.
 *
 * @param <T> what the cell belongs to
 */
public interface ICellBackgroundFormat<T> {

    /** Draws the background of the cell at rect. */
    void drawBackground(Canvas canvas, Rect rect, T t, Paint paint);

    /** Text colour of the cell. */
    int getTextColor(T t);
}
