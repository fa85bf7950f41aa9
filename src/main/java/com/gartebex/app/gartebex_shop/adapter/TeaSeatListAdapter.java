/*
 * Binds tea seat status records to list rows and runs two dialogs one after the other. Tapping a
 * row opens an action menu. Its first item opens a status picker, and its second item, offered
 * only for a nonzero status, asks the subclass to show the seat's orders. Changing the status and
 * looking up orders are abstract, so a subclass supplies updateTeaSeatStatus and selectOrder.
 * Status codes 0, 1 and 2 choose the badge text and background, and also the entry that starts
 * checked in the picker.
 */
package com.gartebex.app.gartebex_shop.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.gartebex.app.common.adapter.BaseAdapter;
import com.gartebex.app.common.util.BaseViewHolder;
import com.gartebex.app.common.util.GlideTool;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.bean.TeaSeatStatus;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

public abstract class TeaSeatListAdapter extends BaseAdapter<TeaSeatStatus, TeaSeatListAdapter.ViewHolder> {
    public TeaSeatListAdapter(Context context) {
        super(context);
    }

    /**
     * Picker labels indexed by status code, so the chosen index is passed on directly as the new
     * status; the order must stay 0, 1, 2.
     */
    private static final String[] STATUS_ALL = {"暂无预定", "已有预定", "正在进行"};

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, TeaSeatStatus item, int position) {
        if (item.getImgs() != null) {
            // Only the first comma-separated entry becomes the thumbnail, e.g. "a.jpg,b.jpg" shows
            // a.jpg.
            String[] imgs = item.getImgs().split(",");

            GlideTool.loadWithStyle(getContext(), holder.rtImage, imgs[0], "?x-image-process=style/thumb-200");
        } else {
            // With no images, clearing cancels any pending load and empties the view, so a
            // recycled row does not keep the previous seat's picture.
            Glide.with(getContext()).clear(holder.rtImage);
        }

        holder.rtName.setText(item.getName());

        // These defaults stand for status 0 and for any code other than 1 or 2.
        int statusText = R.string.has_not_order;
        int statusBackground = R.drawable.order_status_has_not_order;
        switch (item.getStatus()) {
            case 1:
                statusText = R.string.has_ordered_all;
                statusBackground = R.drawable.order_status_has_ordered;
                break;
            case 2:
                statusText = R.string.order_ing;
                statusBackground = R.drawable.status_red;
                break;
        }
        holder.rtStatus.setText(statusText);
        holder.rtStatus.setBackgroundResource(statusBackground);

        String[] dialogItems;
        // Status 0 gets only the change item, so which == 1 below can only come from a nonzero
        // status.
        if (item.getStatus() == 0) {
            dialogItems = new String[]{"更改状态"};
        } else {
            dialogItems = new String[]{"更改状态", "查看订单"};
        }
        // The listener captures item and position at bind time, and rebinding replaces it, so a
        // recycled view acts on the seat it currently shows.
        holder.itemView.setOnClickListener(v -> {
            new QMUIDialog.CheckableDialogBuilder(getContext())
                    .addItems(dialogItems, (dialog, which) -> {
                        dialog.dismiss();
                        switch (which) {
                            case 0:
                                // The current status is passed as checkedIndex, so the picker
                                // opens with it selected.
                                showStatusChooseDialog(position, item.getId(), item.getStatus());
                                break;
                            case 1:
                                selectOrder(item.getId());
                                break;
                        }
                    })
                    .create(R.style.DialogTheme2).show();
        });
    }

    /**
     * Shows the STATUS_ALL picker. Picking the entry that is already checked only closes it; any
     * other pick asks the subclass to apply that index as the seat's status.
     */
    private void showStatusChooseDialog(int position, int id, int checkedIndex) {
        new QMUIDialog.CheckableDialogBuilder(getContext())
                .addItems(STATUS_ALL, (dialog, which) -> {
                    dialog.dismiss();
                    if (which == checkedIndex) {
                        return;
                    }
                    TeaSeatListAdapter.this.updateTeaSeatStatus(position, id, which);
                })
                .setCheckedIndex(checkedIndex)
                .create(R.style.DialogTheme2).show();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(getViewById(parent, R.layout.room_tea_seat_item));
    }

    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.rt_image)
        QMUIRadiusImageView rtImage;
        @BindView(R.id.rt_status)
        TextView rtStatus;

        @BindView(R.id.rt_name)
        TextView rtName;

        public ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * The adapter changes no data itself, so the row keeps its old badge until the subclass
     * updates the item and rebinds it.
     */
    public abstract void updateTeaSeatStatus(int index, int id, int status);

    /**
     * Receives the seat id when the order item is chosen from the row menu.
     */
    public abstract void selectOrder(int id);
}
