// Stand-in for PagerBottomTabStrip's OnTabItemSelectedListener.
package me.majiajie.pagerbottomtabstrip.listener;

/**
 * Told when a tab is selected.
 */
public interface OnTabItemSelectedListener {

    /** A different tab was selected; old is the previously selected index. */
    void onSelected(int index, int old);

    /** The already selected tab was selected again. */
    void onRepeat(int index);
}
