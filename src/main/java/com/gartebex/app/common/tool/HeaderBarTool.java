/*
 * Builds small header-bar buttons in code: an icon button that is a 48dp square with 12dp padding,
 * and a text button in 15sp type that wraps its text and fills the bar's height. Sizes pass
 * through dp, which converts with the screen density.
 */
package com.gartebex.app.common.tool;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 标题栏上的小按钮
 */
public class HeaderBarTool {

    /**
     * 图标按钮
     */
    public static ImageView getImageButton(Context context, @DrawableRes int icon, View.OnClickListener listener) {
        ImageView button = new ImageView(context);
        // On a screen with density 2 this gives 96 px, and the padding below gives 24 px on each
        // side, which leaves a 48 px area for the icon.
        int size = dp(context, 48);
        int padding = dp(context, 12);
        button.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        button.setPadding(padding, padding, padding, padding);
        button.setImageResource(icon);
        button.setOnClickListener(listener);
        return button;
    }

    /**
     * 文字按钮
     */
    public static TextView getTextButton(Context context, @StringRes int text, @ColorRes int color, View.OnClickListener listener) {
        TextView button = new TextView(context);
        int padding = dp(context, 12);
        // The width wraps the text and the height matches the parent bar, so the tap area covers
        // the whole bar height.
        button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        button.setPadding(padding, 0, padding, 0);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setText(text);
        button.setTextColor(ContextCompat.getColor(context, color));
        button.setOnClickListener(listener);
        return button;
    }

    private static int dp(Context context, int value) {
        // The float result is truncated: 12dp at density 1.5 gives 18, and 3dp at density 1.33
        // gives 3.99, which becomes 3.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
