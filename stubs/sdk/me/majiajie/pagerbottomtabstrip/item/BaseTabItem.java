// Stand-in for PagerBottomTabStrip's BaseTabItem: the base of a custom tab in PageNavigationView.
package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A tab of the bottom bar. Subclasses draw the checked state and the message badge.
 */
public abstract class BaseTabItem extends FrameLayout {

    public BaseTabItem(Context context) {
        super(context);
    }

    public BaseTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the tab as selected or not. */
    public abstract void setChecked(boolean checked);

    /** Shows a message count on the tab; 0 hides it. */
    public abstract void setMessageNumber(int number);

    /** Shows or hides a message dot on the tab. */
    public abstract void setHasMessage(boolean hasMessage);

    /** The tab's title. */
    public abstract String getTitle();
}
