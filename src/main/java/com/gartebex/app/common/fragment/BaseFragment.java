/*
 * A Fragment base that puts a fixed order on creation: init() runs once in onCreate, and each
 * onCreateView builds the view through createView, binds it, then runs initView and possibly
 * loadData. Every helper for requests, tips and dialogs casts the host to BaseActivity and
 * delegates to it, so the host must be a BaseActivity. Network calls added with addRequest are
 * cancelled when the view is destroyed. Broadcast receivers last until the fragment itself is
 * destroyed. A 1-based page counter and a first-load flag are kept here for paged subclasses.
 */
package com.gartebex.app.common.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartebex.app.common.activity.BaseActivity;
import com.gartebex.app.common.activity.BaseHeaderBarActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import retrofit2.Call;

/**
 * 功能:Fragment基类. init() runs once when the fragment is created; each time its view is made,
 * the content layout is inflated and bound, initView() runs and, when loadDataAutomatic(),
 * loadData(). Requests, tips and dialogs go through the hosting {@link BaseActivity}.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * These receivers are registered on the host activity and unregistered in onDestroy, not in
     * onDestroyView, so they keep running across view recreation.
     */
    private final List<BroadcastReceiver> receivers = new ArrayList<>();
    /**
     * Calls started while the current view exists. onDestroyView cancels and empties this list.
     */
    private final List<Call<?>> requests = new ArrayList<>();
    /**
     * This is the ButterKnife binding of the current view. It is null before the first view and
     * after unbinding.
     */
    private Unbinder unbinder;
    /**
     * The view made by onCreateView, set before initView() runs.
     */
    View rootView;
    /**
     * The page counter is the page the next loadData should request. It starts at 1 and is reset
     * to 1 by resetPage.
     */
    private int page = 1;
    private boolean firstLoadData = true;

    public abstract int getContentViewId();

    public abstract void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is assigned before binding and before initView, so subclasses can call
        // findViewById on it inside initView.
        View view = rootView = createView(inflater, container);
        // Binds this fragment's ButterKnife-annotated fields to views in the new view. Unbinding
        // happens in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initView(inflater, container, savedInstanceState);
        // When a subclass returns false from loadDataAutomatic, it must call loadData itself.
        if (loadDataAutomatic()) {
            loadData();
        }
        return view;
    }

    /**
     * Inflates the content layout; a subclass may wrap it.
     */
    View createView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(getContentViewId(), container, false);
    }

    public void init() {
    }

    public void loadData() {
    }

    public boolean loadDataAutomatic() {
        return true;
    }

    /**
     * Each call returns a new random UUID string, so two calls never share a tag.
     */
    public String getRandomTag() {
        return UUID.randomUUID().toString();
    }

    /**
     * This cast throws ClassCastException when the host is not a BaseActivity, which breaks every
     * helper that delegates through it.
     */
    private BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public <S> S getTokenService(Class<S> service) {
        return getBaseActivity().getTokenService(service);
    }

    public <S> S getService(Class<S> service) {
        return getBaseActivity().getService(service);
    }

    /**
     * Kept by the activity under the tag, and cancelled when this fragment's view is destroyed.
     */
    public void addRequest(Call<?> call, String tag) {
        // The call is kept in two places: here, so this fragment can cancel it when its view goes,
        // and in the activity under the tag.
        requests.add(call);
        getBaseActivity().addRequest(call, tag);
    }

    public void addReceiver(BroadcastReceiver receiver, String action) {
        // The receiver is registered on the activity's context, so it must be unregistered through
        // the activity as well, which onDestroy does.
        getActivity().registerReceiver(receiver, new IntentFilter(action));
        receivers.add(receiver);
    }

    public void toast(String message) {
        getBaseActivity().toast(message);
    }

    public void toast(@StringRes int message) {
        getBaseActivity().toast(message);
    }

    /**
     * The dismiss listeners are passed through unchanged. Passing none gives an empty array.
     */
    public void success(String message, DialogInterface.OnDismissListener... onDismiss) {
        getBaseActivity().success(message, onDismiss);
    }

    public void info(String message, DialogInterface.OnDismissListener... onDismiss) {
        getBaseActivity().info(message, onDismiss);
    }

    public void error(String message, DialogInterface.OnDismissListener... onDismiss) {
        getBaseActivity().error(message, onDismiss);
    }

    public void loading(@StringRes int message, DialogInterface.OnDismissListener... onDismiss) {
        getBaseActivity().loading(message, onDismiss);
    }

    public void hideTip() {
        getBaseActivity().hideTip();
    }

    public void runOnUiThread(Runnable runnable) {
        getActivity().runOnUiThread(runnable);
    }

    public int getColorByRes(@ColorRes int color) {
        return ContextCompat.getColor(getContext(), color);
    }

    public void startAct(Class<? extends Activity> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    /**
     * Closes this fragment: the host's goBack() in a header-bar host, else the host finishes.
     */
    public void finish() {
        // A header-bar host steps back through goBack(), so a fragment inside it can close without
        // ending the whole activity.
        if (getActivity() instanceof BaseHeaderBarActivity) {
            ((BaseHeaderBarActivity) getActivity()).goBack();
        } else {
            getActivity().finish();
        }
    }

    public int getPage() {
        return page;
    }

    public void resetPage() {
        page = 1;
    }

    /**
     * Paged subclasses call this only after a page returns rows, so an empty page leaves the
     * counter where it is.
     */
    public void toNextPage() {
        page++;
    }

    public boolean isFirstPage() {
        return page == 1;
    }

    public boolean isFirstLoadData() {
        return firstLoadData;
    }

    /**
     * Subclasses clear this flag after the first successful load, so later loads can behave
     * differently from the initial one.
     */
    public void setFirstLoadData(boolean firstLoadData) {
        this.firstLoadData = firstLoadData;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every pending call from this view is cancelled, so callbacks do not reach views that
        // have been unbound. The list is then emptied for the next view.
        for (Call<?> call : requests) {
            call.cancel();
        }
        requests.clear();
        // The null check covers a view that was never bound, and setting unbinder to null stops a
        // second unbind.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        // Each receiver added with addReceiver is unregistered here. The activity is still
        // attached at this point, so getActivity() can be used.
        for (BroadcastReceiver receiver : receivers) {
            getActivity().unregisterReceiver(receiver);
        }
        super.onDestroy();
    }
}
