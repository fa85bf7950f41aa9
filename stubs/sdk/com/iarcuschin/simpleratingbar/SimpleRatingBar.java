// Stand-in for SimpleRatingBar (iarcuschin): five stars filled up to the rating.
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws five star outlines and fills them up to the rating (0 to 5, fractions fill part of a star).
 */
public class SimpleRatingBar extends View {

    /**
     * The star count is fixed at five here, and the colour and 20dp star size below are fixed too;
     * the library reads these from its srb_ attributes such as srb_numberOfStars and srb_starSize.
     */
    private static final int STARS = 5;
    private static final int COLOR = 0xFFFFB300;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float rating;

    public SimpleRatingBar(Context context) {
        super(context);
        paint.setColor(COLOR);
        paint.setStrokeWidth(2);
    }

    /**
     * The attributes go to View but are not read, unlike the library, which takes its star count,
     * size and colours from them.
     */
    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(COLOR);
        paint.setStrokeWidth(2);
    }

    public void setRating(float rating) {
        this.rating = Math.max(0, Math.min(STARS, rating));
        invalidate();
    }

    public float getRating() {
        return rating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * STARS + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width / STARS, height);
        for (int i = 0; i < STARS; i++) {
            float left = getPaddingLeft() + i * size;
            float top = getPaddingTop();
            makeStar(left + size / 2, top + size / 2, size / 2 * 0.9f);

            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(star, paint);

            float fill = Math.max(0, Math.min(1, rating - i));
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(left, top, left + size * fill, top + size);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    /** Sets the path to a five-pointed star of radius r centred at (cx, cy). */
    private void makeStar(float cx, float cy, float r) {
        star.reset();
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? r : r * 0.4f;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
