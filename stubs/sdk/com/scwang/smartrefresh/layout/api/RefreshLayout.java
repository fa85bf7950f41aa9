// Stand-in for SmartRefreshLayout's RefreshLayout interface (SmartRefreshLayout 1.x): what listeners receive.
package com.scwang.smartrefresh.layout.api;

/**
 * The refresh layout as handed to its listeners.
 */
public interface RefreshLayout {

    /** Ends the refresh state. */
    RefreshLayout finishRefresh();

    /** Ends the load-more state. */
    RefreshLayout finishLoadMore();

    /** Ends the load-more state; success or not, the layout is ready again. */
    RefreshLayout finishLoadMore(boolean success);

    /** Turns load-more on or off. */
    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Starts a refresh as if pulled down; false when busy or without a listener. */
    boolean autoRefresh();

    /** Starts a load-more as if pulled up; false when busy, disabled or without a listener. */
    boolean autoLoadMore();
}
