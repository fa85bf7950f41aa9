package com.gartebex.app.common.tool;

import com.gartebex.app.common.custom.LoadingDialog;
import com.gartebex.app.common.custom.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 功能:请求选项, set fluently and read by {@link Request}
 */
public class Options {

    boolean showLoading;
    boolean dataNullable;
    boolean firstLoad;
    int page = 1;
    LoadingDialog loadingDialog;
    LoadingView loadingView;
    SmartRefreshLayout refreshLayout;

    /**
     * Shows a loading tip on the calling screen while the request runs.
     */
    public Options showLoading() {
        showLoading = true;
        return this;
    }

    /**
     * Lets a null data field (or a non-200 code without data) reach onSuccess.
     */
    public Options dataNullable() {
        dataNullable = true;
        return this;
    }

    public Options loadingDialog(LoadingDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
        return this;
    }

    public Options loadingView(LoadingView loadingView) {
        this.loadingView = loadingView;
        return this;
    }

    /**
     * The refresh layout whose refresh or load-more state ends with the request.
     */
    public Options refreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        return this;
    }

    /**
     * The page being loaded: page 1 ends a refresh, a later page ends a load-more.
     */
    public Options page(int page) {
        this.page = page;
        return this;
    }

    /**
     * On the first load the loading view or dialog covers the screen; later loads only use the
     * refresh layout.
     */
    public Options firstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
        return this;
    }
}
