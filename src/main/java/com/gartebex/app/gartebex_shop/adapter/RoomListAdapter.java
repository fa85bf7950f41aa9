/*
 * Shows rooms as rows with an image, a name, a pause marker and whether the room has an order, and
 * tapping a row opens a choice dialog. The first choice leads to showStatusChooseDialog, which
 * offers the two STATUS_ALL labels and reports a changed pick through updateRoomStatus. The second
 * choice, present unless hasOrder is 0, calls selectRoomOrders. Both hooks are abstract, so a
 * subclass performs the actual update or lookup.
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
import com.gartebex.app.gartebex_shop.bean.RoomStatus;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

public abstract class RoomListAdapter extends BaseAdapter<RoomStatus, RoomListAdapter.ViewHolder> {
    public RoomListAdapter(Context context) {
        super(context);
    }

    /**
     * The index of a label is the status value sent back: picking entry 0 sends status 0 and entry
     * 1 sends status 1, matching the status 1 check that shows the pause marker.
     */
    private static final String[] STATUS_ALL = new String[]{"正常接单", "暂停接单"};

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.rt_image)
        QMUIRadiusImageView rtImage;
        @BindView(R.id.stop_status)
        TextView stopStatus;
        @BindView(R.id.rt_status)
        TextView rtStatus;
        @BindView(R.id.rt_name)
        TextView rtName;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holders are reused, so each bind sets every view and replaces the click listener with one
     * capturing this room and position.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, RoomStatus room, int position) {
        // Only the first entry of the comma-separated image list is shown, so "a.jpg,b.jpg" loads
        // a.jpg. Without images, any earlier image on the reused row is cleared.
        if (room.getImgs()!=null) {
            String[] imgs = room.getImgs().split(",");
            GlideTool.loadWithStyle(getContext(), holder.rtImage, imgs[0], "?x-image-process=style/thumb-200");
        } else {
            Glide.with(getContext()).clear(holder.rtImage);
        }
        holder.rtName.setText(room.getName());
        // Status 1 shows the marker. INVISIBLE rather than GONE keeps the row layout the same
        // size.
        holder.stopStatus.setVisibility(room.getStatus() == 1 ? View.VISIBLE : View.INVISIBLE);
        // hasOrder 1 selects the ordered label and background, and any other value shows the
        // not-ordered style.
        if (room.getHasOrder() == 1) {
            holder.rtStatus.setText(R.string.has_ordered_all);
            holder.rtStatus.setBackgroundResource(R.drawable.order_status_has_ordered);
        } else {
            holder.rtStatus.setText(R.string.has_not_order);
            holder.rtStatus.setBackgroundResource(R.drawable.order_status_has_not_order);
        }
        String[] options;
        // Only hasOrder 0 limits the dialog to the status option. Any other value adds the orders
        // option at index 1.
        if (room.getHasOrder() == 0) {
            options = new String[]{"更改状态"};
        } else {
            options = new String[]{"更改状态", "查看预定"};
        }
        holder.itemView.setOnClickListener(v -> new QMUIDialog.CheckableDialogBuilder(getContext())
                .addItems(options, (dialog, index) -> {
                    dialog.dismiss();
                    // index follows the options array: 0 changes the status and 1 opens the room's
                    // orders.
                    switch (index) {
                        case 0:
                            showStatusChooseDialog(position, room.getId(), room.getStatus());
                            break;
                        case 1:
                            selectRoomOrders(room.getId());
                            break;
                    }
                }).create(R.style.DialogTheme2).show());
    }

    public abstract void updateRoomStatus(int position, int roomId, int status);

    public abstract void selectRoomOrders(int roomId);

    private void showStatusChooseDialog(int position, int id, int status) {
        // Statuses above 1 have no entry in STATUS_ALL, so no dialog opens for them; status 2, for
        // example, returns here.
        if (status > 1) {
            return;
        }
        // The current status is pre-checked in the list, and it is at most 1 at this point.
        new QMUIDialog.CheckableDialogBuilder(getContext())
                .addItems(STATUS_ALL, (dialog, index) -> {
                    dialog.dismiss();
                    // Picking the entry that is already checked closes the dialog without calling
                    // updateRoomStatus.
                    if (index == status) {
                        return;
                    }
                    updateRoomStatus(position, id, index);
                })
                .setCheckedIndex(status)
                .create(R.style.DialogTheme2).show();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getViewById(parent, R.layout.room_tea_seat_item);
        return new ViewHolder(view);
    }
}
