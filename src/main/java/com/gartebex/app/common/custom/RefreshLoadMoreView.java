/*
 * Inflates the list_refresh_load_more layout into this frame and exposes its list, empty view and
 * refresh layout as public fields, so owners such as BaseListFragment set the layout manager,
 * adapter and listeners on them directly. noData only switches the empty view.
 */
package com.gartebex.app.common.custom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.gartebex.app.gartebex_shop.R;

/**
 * 功能:下拉刷新上拉加载列表: a refresh layout holding the list, a loading view and an empty view
 * (layout list_refresh_load_more).
 */
public class RefreshLoadMoreView extends FrameLayout {

    public RecyclerView dataList;
    public View emptyView;
    public View dataContent;

    public RefreshLoadMoreView(Context context) {
        this(context, null);
    }

    public RefreshLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.list_refresh_load_more, this, true);
        dataList = findViewById(R.id.data_list);
        emptyView = findViewById(R.id.empty_view);
        dataContent = findViewById(R.id.refresh_layout);
    }

    public void noData(boolean noData) {
        // INVISIBLE hides the empty view but keeps its place in the layout, so showing it again
        // does not make the layout shift.
        emptyView.setVisibility(noData ? VISIBLE : INVISIBLE);
    }
}
