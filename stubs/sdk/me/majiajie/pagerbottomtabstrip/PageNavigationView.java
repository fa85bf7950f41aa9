// Stand-in for PagerBottomTabStrip's PageNavigationView: a bottom bar of custom tab items.
package me.majiajie.pagerbottomtabstrip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

/**
 * Lays its tab items out in a row of equal widths. Build it with
 * {@code custom().addItem(..).build()}; tapping an item selects it.
 */
public class PageNavigationView extends LinearLayout {

    public PageNavigationView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public PageNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Starts building the bar from custom items.
     */
    public CustomBuilder custom() {
        return new CustomBuilder();
    }

    /**
     * Collects the items in order; {@link #build()} puts them in the bar.
     */
    public class CustomBuilder {

        private final List<BaseTabItem> items = new ArrayList<>();

        public CustomBuilder addItem(BaseTabItem item) {
            items.add(item);
            return this;
        }

        /**
         * Replaces the bar's views with the items and returns their controller, with the first
         * item selected.
         */
        public NavigationController build() {
            removeAllViews();
            NavigationController controller = new NavigationController(items);
            for (int i = 0; i < items.size(); i++) {
                final int index = i;
                BaseTabItem item = items.get(i);
                item.setOnClickListener(v -> controller.setSelect(index));
                addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            }
            return controller;
        }
    }
}
