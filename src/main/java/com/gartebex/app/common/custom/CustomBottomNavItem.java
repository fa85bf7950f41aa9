/*
 * Bottom navigation tab for the pagerbottomtabstrip library, built in code: an icon above a title,
 * plus a rounded badge laid over the top. The library drives it through setChecked,
 * setMessageNumber and setHasMessage. Checking swaps the icon resource and the title color, and
 * the badge shows a count, an empty dot or nothing. Sizes are given in dp and converted to pixels
 * with the current display density.
 */
package com.gartebex.app.common.custom;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartebex.app.gartebex_shop.R;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

/**
 * 底部导航项: 图标、标题、消息数量
 */
public class CustomBottomNavItem extends BaseTabItem {

    /**
     * Drawable resource ids for the unchecked and checked states, swapped by setChecked.
     */
    private final int icon;
    private final int selectedIcon;
    private final String title;

    private final ImageView iconView;
    private final TextView titleView;
    private final TextView badgeView;

    public CustomBottomNavItem(Context context, @DrawableRes int icon, @DrawableRes int selectedIcon, String title) {
        super(context);
        this.icon = icon;
        this.selectedIcon = selectedIcon;
        this.title = title;

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        int iconSize = dp(24);
        content.addView(iconView, new LinearLayout.LayoutParams(iconSize, iconSize));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleView.setText(title);
        content.addView(titleView);
        // content fills the whole tab; the badge is added after it, so it is drawn on top.
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // 消息数量角标
        badgeView = new TextView(context);
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badgeView.setTextColor(ContextCompat.getColor(context, R.color.white));
        badgeView.setGravity(Gravity.CENTER);
        // A 16dp minimum width and 8dp corner radius on a 16dp height make a single digit a circle
        // and longer text a pill.
        badgeView.setMinWidth(dp(16));
        badgeView.setPadding(dp(4), 0, dp(4), 0);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(8));
        background.setColor(ContextCompat.getColor(context, R.color.red));
        badgeView.setBackground(background);
        badgeView.setVisibility(View.GONE);
        // leftMargin shifts the horizontally centered badge 20dp to the right, toward the icon's
        // right edge, and topMargin drops it 2dp.
        LayoutParams badgeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(16), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        badgeParams.leftMargin = dp(20);
        badgeParams.topMargin = dp(2);
        addView(badgeView, badgeParams);

        // Sets the initial unchecked icon and title color; without this call the icon view would
        // start empty.
        setChecked(false);
    }

    private int dp(int value) {
        // Converts dp to pixels by screen density; for example, dp(24) on a 3x screen gives 72 px,
        // and any fraction is truncated.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public void setChecked(boolean checked) {
        iconView.setImageResource(checked ? selectedIcon : icon);
        titleView.setTextColor(ContextCompat.getColor(getContext(), checked ? R.color.blue : R.color.darkGray));
    }

    @Override
    public void setMessageNumber(int number) {
        if (number > 0) {
            // Counts above 99 are capped, so 120 shows 99+ and 7 shows 7; zero or a negative
            // number hides the badge.
            badgeView.setText(number > 99 ? "99+" : String.valueOf(number));
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setHasMessage(boolean hasMessage) {
        // 只有红点, 不显示数字
        if (hasMessage) {
            // Empty text within the 16dp minimum size leaves a plain red dot and replaces any
            // count shown before.
            badgeView.setText("");
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }

    @Override
    public String getTitle() {
        return title;
    }
}
