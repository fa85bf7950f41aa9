/*
 * Base RecyclerView adapter that keeps its rows in a list and forwards each bind to a
 * three-argument hook, with the row's item already looked up. The item count is the list size, so
 * setData and removeData change what is shown. Neither method notifies the RecyclerView, so
 * callers must call a notify method afterward. Helpers give subclasses the context for inflating
 * rows and showing toasts.
 */
package com.gartebex.app.common.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartebex.app.common.util.Notify;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:列表适配器基类, binds each row from its item in the data list
 */
public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final Context context;
    /**
     * Never null: it starts empty, and setData replaces a null argument with a new empty list.
     */
    private List<T> data = new ArrayList<>();

    public BaseAdapter(Context context) {
        this.context = context;
    }

    public abstract void onBindViewHolder(@NonNull VH holder, T item, int position);

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The position must lie within the list, or get throws.
        onBindViewHolder(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public Context getContext() {
        return context;
    }

    public View getViewById(ViewGroup parent, @LayoutRes int layout) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent only
        // supplies the layout params.
        return LayoutInflater.from(context).inflate(layout, parent, false);
    }

    public void toast(String message) {
        Notify.toast(context, message);
    }

    public void setData(List<T> data) {
        // The caller's list is kept, not copied, so later changes to that list show up in the
        // adapter.
        this.data = data == null ? new ArrayList<>() : data;
    }

    public List<T> getData() {
        return data;
    }

    public T getData(int position) {
        return data.get(position);
    }

    /**
     * Removes the row's item; the caller notifies the change.
     */
    public void removeData(int position) {
        data.remove(position);
    }
}
