/*
 * A paged list fragment under a header bar. initView finds the views, creates the adapter once,
 * and wires pull-down refresh to reloadData (which resets to page 1) and load-more to loadData
 * (which uses the current page). loadData sends getDataRequest() through Request. A response for
 * page 1 replaces the adapter's data; later pages are appended. The page counter advances only
 * when a response has rows. delete removes a row once the server answers with code 200.
 */
package com.gartebex.app.common.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartebex.app.common.adapter.BaseAdapter;
import com.gartebex.app.common.bean.Result;
import com.gartebex.app.common.custom.DiverDecoration;
import com.gartebex.app.common.custom.LoadingView;
import com.gartebex.app.common.custom.RefreshLoadMoreView;
import com.gartebex.app.common.tool.Options;
import com.gartebex.app.common.tool.Request;
import com.gartebex.app.gartebex_shop.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import retrofit2.Call;

/**
 * 功能:分页列表Fragment. Loads getDataRequest() page by page into the adapter from getAdapter()
 * (made once): pull-down reloads page 1, load-more asks for the next page.
 *
 * @param <T> row type
 */
public abstract class BaseListFragment<T> extends BaseHeaderBarFragment {

    protected RefreshLoadMoreView refreshLoadMoreView;
    private SmartRefreshLayout refreshLayout;
    private LoadingView loadingView;
    /**
     * The adapter is kept across view recreation, since getAdapter() is called only while this
     * field is null. Loaded rows therefore survive when the view is destroyed and rebuilt.
     */
    private BaseAdapter<T, ?> adapter;

    public abstract Call<Result<List<T>>> getDataRequest();

    public abstract BaseAdapter<T, ?> getAdapter();

    @Override
    public int getContentViewId() {
        return R.layout.fragment_base_list;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        refreshLoadMoreView = findView(R.id.refresh_load_more);
        refreshLayout = findView(R.id.refresh_layout);
        loadingView = findView(R.id.loading_view);
        if (adapter == null) {
            adapter = getAdapter();
        }
        // A new LinearLayoutManager is made for each view, because the RecyclerView is recreated
        // with the view.
        refreshLoadMoreView.dataList.setLayoutManager(new LinearLayoutManager(getContext()));
        if (showDiverDecoration()) {
            refreshLoadMoreView.dataList.addItemDecoration(new DiverDecoration(getContext()));
        }
        refreshLoadMoreView.dataList.setAdapter(adapter);
        // Pull-down refresh resets to page 1 and reloads. Load-more requests whichever page the
        // counter currently holds.
        refreshLayout.setOnRefreshListener(layout -> reloadData());
        refreshLayout.setOnLoadMoreListener(layout -> loadData());
    }

    private <V extends View> V findView(int id) {
        return rootView.findViewById(id);
    }

    @Override
    public void loadData() {
        // The page is read before the request is sent, so the response is handled by the page it
        // asked for. For example, page 1 replaces the rows and moves the counter to 2, and page 2
        // then appends.
        int page = getPage();
        new Request<List<T>>(getContext(), "获取数据") {
            @Override
            public void onSuccess(List<T> data, int code, String message) {
                if (page == 1) {
                    adapter.setData(data);
                } else {
                    adapter.getData().addAll(data);
                }
                adapter.notifyDataSetChanged();
                // The empty view follows the adapter's total count, not this response, so an empty
                // later page keeps the rows already shown.
                refreshLoadMoreView.noData(adapter.getItemCount() == 0);
                // An empty page leaves the counter unchanged, so the next load-more asks for that
                // same page again.
                if (data.size() > 0) {
                    toNextPage();
                }
                setFirstLoadData(false);
            }

            @Override
            public Call<Result<List<T>>> getRequest() {
                // getDataRequest() is called here, and subclasses read getPage() inside it, so it
                // sees the page current at this time.
                return getDataRequest();
            }
        }.options(new Options()
                .firstLoad(isFirstLoadData())
                .loadingView(loadingView)
                .refreshLayout(refreshLayout)
                .page(page)).execute();
    }

    public boolean showDiverDecoration() {
        return true;
    }

    public List<T> getData() {
        // Returns null before the first initView, when no adapter exists yet.
        return adapter == null ? null : adapter.getData();
    }

    public T getData(int position) {
        return adapter.getData(position);
    }

    /**
     * Runs the delete call; on success the row leaves the list. The server's message is shown.
     */
    public void delete(Call<Result> deleteCall, int position) {
        new Request<Object>(getContext(), "删除") {
            @Override
            public void onSuccess(Object data, int code, String message) {
                // Only code 200 removes the row. The server's message is shown for any code.
                if (code == 200) {
                    adapter.removeData(position);
                    // Every row is bound again, so the positions the rows keep stay current.
                    adapter.notifyDataSetChanged();
                    refreshLoadMoreView.noData(adapter.getItemCount() == 0);
                }
                toast(message);
            }

            @Override
            @SuppressWarnings("unchecked")
            public Call<Result<Object>> getRequest() {
                // The raw cast retypes Call<Result> as Call<Result<Object>>. Generics are erased
                // at runtime, so the same call object is returned unchanged.
                return (Call) deleteCall;
            }
        }.options(new Options().showLoading().dataNullable()).execute();
    }

    public void notifyDataChanged(int position) {
        adapter.notifyItemChanged(position);
    }

    /**
     * Loads again from the first page.
     */
    public void reloadData() {
        // The counter goes back to 1 first, so loadData replaces the list instead of appending to
        // it.
        resetPage();
        loadData();
    }
}
