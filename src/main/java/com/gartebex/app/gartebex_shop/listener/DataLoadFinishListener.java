/*
 * Callback interface with one no-argument method, onFinish, for implementers to supply.
 */
package com.gartebex.app.gartebex_shop.listener;

/**
 * 功能:数据加载完成监听
 */

public interface DataLoadFinishListener {
    void onFinish();
}
