/*
 * A header-bar list of the account's login devices. Each page comes from
 * AccountService.getLoginDevices through the token service, and each device is shown as one text
 * row.
 */
package com.gartebex.app.common.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartebex.app.common.adapter.BaseAdapter;
import com.gartebex.app.common.bean.LoginDevice;
import com.gartebex.app.common.bean.Result;
import com.gartebex.app.common.service.AccountService;
import com.gartebex.app.gartebex_shop.R;

import java.util.List;

import retrofit2.Call;

/**
 * 登录设备: 此账号登录过的设备, 最近的在前
 */
public class LoginDeviceFragment extends BaseListFragment<LoginDevice> {

    @Override
    public Call<Result<List<LoginDevice>>> getDataRequest() {
        // getPage() is read when BaseListFragment.loadData asks for the request, so the call uses
        // the page that load is handling.
        return getTokenService(AccountService.class).getLoginDevices(getPage());
    }

    @Override
    public BaseAdapter<LoginDevice, ?> getAdapter() {
        return new BaseAdapter<LoginDevice, RecyclerView.ViewHolder>(getContext()) {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
                // The root of simple_list_item must be a TextView, since binding casts itemView to
                // one.
                return new RecyclerView.ViewHolder(getViewById(parent, R.layout.simple_list_item)) {
                };
            }

            // The row shows brand and model on the first line and the time on the second. For
            // example, brand "A", model "B" and time "T" become "A B", a line break, then "T".
            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, LoginDevice device, int position) {
                ((TextView) holder.itemView).setText(device.getBrand() + " " + device.getModel() + "\n" + device.getTime());
            }
        };
    }

    @Override
    public int getHeaderTitle() {
        return R.string.login_device;
    }
}
