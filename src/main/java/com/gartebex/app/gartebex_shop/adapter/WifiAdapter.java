/*
 * Lists Wi-Fi entries with an edit button and a delete button on each row. Edit opens a
 * WifiEditFragment in the owning WifiActivity and carries the entry as a serializable argument.
 * Delete asks for confirmation and then passes the row position to the subclass's deleteWifi.
 */
package com.gartebex.app.gartebex_shop.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.gartebex.app.common.adapter.BaseAdapter;
import com.gartebex.app.common.bean.Wifi;
import com.gartebex.app.common.util.BaseViewHolder;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.activity.WifiActivity;
import com.gartebex.app.gartebex_shop.fragment.WifiEditFragment;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public abstract class WifiAdapter extends BaseAdapter<Wifi, WifiAdapter.ViewHolder> {
    public WifiAdapter(WifiActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Held as WifiActivity so edit clicks can call addFragment on it.
     */
    private WifiActivity activity;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, Wifi item, int position) {
        holder.wifiName.setText(item.getName());
        holder.wifiTime.setText(item.getTime());
        holder.buttonEdit.setOnClickListener(v -> {
            WifiEditFragment fragment = new WifiEditFragment();
            Bundle args = new Bundle();
            // Stored under the key "wifi"; whatever reads these arguments must use the same key.
            args.putSerializable("wifi", item);
            fragment.setArguments(args);
            activity.addFragment(fragment);
        });
        holder.buttonDelete.setOnClickListener(v -> {
            new QMUIDialog.MessageDialogBuilder(getContext())
                    .setTitle("删除无线热点")
                    .setMessage("确定要删除吗？")
                    .addAction("取消", (dialog, index) -> dialog.dismiss())
                    .addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
                        dialog.dismiss();
                        // position is the one captured at bind time. The adapter removes nothing
                        // itself, so updating the list and notifying the view is left to
                        // deleteWifi.
                        deleteWifi(position);
                    })
                    .create(R.style.DialogTheme2).show();
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(getViewById(parent, R.layout.wifi_list_item));
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.wifi_name)
        TextView wifiName;
        @BindView(R.id.wifi_time)
        TextView wifiTime;
        @BindView(R.id.button_edit)
        TextView buttonEdit;
        @BindView(R.id.button_delete)
        TextView buttonDelete;

        public ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Receives the adapter position of the row whose deletion was confirmed.
     */
    public abstract void deleteWifi(int position);
}
