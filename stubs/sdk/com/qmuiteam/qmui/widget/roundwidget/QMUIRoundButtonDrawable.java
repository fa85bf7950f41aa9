// Stand-in for QMUI's QMUIRoundButtonDrawable (QMUI 1.x): the rounded background of QMUIRoundButton.
package com.qmuiteam.qmui.widget.roundwidget;

import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;

/**
 * Rounded rectangle with a fill and a stroke. While "radius adjusts bounds" is on (the default),
 * the corner radius is half the shorter side, which makes a pill shape.
 */
public class QMUIRoundButtonDrawable extends GradientDrawable {

    private boolean radiusAdjustBounds = true;

    /**
     * Sets the stroke width (px) and colour; a null colour draws no stroke.
     */
    public void setStrokeData(int width, ColorStateList color) {
        setStroke(width, color);
    }

    /**
     * Sets the fill colour.
     */
    public void setBgData(ColorStateList color) {
        setColor(color);
    }

    /**
     * Turns the automatic pill radius on or off.
     */
    public void setIsRadiusAdjustBounds(boolean isRadiusAdjustBounds) {
        radiusAdjustBounds = isRadiusAdjustBounds;
        if (radiusAdjustBounds) {
            setCornerRadius(Math.min(getBounds().width(), getBounds().height()) / 2f);
        }
    }

    @Override
    protected void onBoundsChange(Rect r) {
        super.onBoundsChange(r);
        if (radiusAdjustBounds) {
            setCornerRadius(Math.min(r.width(), r.height()) / 2f);
        }
    }
}
