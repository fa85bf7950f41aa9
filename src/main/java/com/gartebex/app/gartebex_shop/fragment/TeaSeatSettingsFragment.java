/*
 * Lists a shop's tea seats page by page and lets the user add, edit or delete them. init stores
 * the host activity; its shop id feeds getDataRequest and its addFragment opens the edit screen.
 * The base list fragment calls these hooks. The inner adapter fills each row from a TeaSeat with
 * the first image, a description built from the comma-separated service list and the extra-time
 * fee, and the price. Tapping a row opens the edit screen with the seat id. The delete button asks
 * for confirmation, then hands the delete request and row position to the base class's delete.
 */
package com.gartebex.app.gartebex_shop.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.gartebex.app.common.adapter.BaseAdapter;
import com.gartebex.app.common.bean.Result;
import com.gartebex.app.common.fragment.BaseListFragment;
import com.gartebex.app.common.tool.HeaderBarTool;
import com.gartebex.app.common.util.BaseViewHolder;
import com.gartebex.app.common.util.GlideTool;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.activity.ShopSettingsActivity;
import com.gartebex.app.gartebex_shop.bean.TeaSeat;
import com.gartebex.app.gartebex_shop.service.TeaSeatService;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.List;

import retrofit2.Call;

public class TeaSeatSettingsFragment extends BaseListFragment<TeaSeat> {
    private ShopSettingsActivity activity;

    @Override
    public void init() {
        // The cast throws ClassCastException if this fragment is hosted by any other activity, and
        // later calls rely on activity being non-null.
        activity = (ShopSettingsActivity) getActivity();
    }

    @Override
    public ImageView getHeaderImageButton() {
        return HeaderBarTool.getImageButton(getContext(), R.drawable.icon_add_white, view -> {
            // No arguments are passed, so the edit fragment gets no tea_seat_id and has no
            // existing seat to work from.
            activity.addFragment(new TeaSeatEditFragment());
        });
    }

    @Override
    public int getHeaderTitle() {
        return R.string.tea_seat_settings;
    }

    @Override
    public Call<Result<List<TeaSeat>>> getDataRequest() {
        // The page number comes from the base list fragment, so the same request serves the first
        // load and each further page.
        return getTokenService(TeaSeatService.class).list(activity.getShopId(), getPage());
    }

    @Override
    public BaseAdapter<TeaSeat, ?> getAdapter() {
        return new TeaSeatListViewAdapter(getContext());
    }


    class TeaSeatListViewAdapter extends BaseAdapter<TeaSeat, TeaSeatListViewAdapter.ViewHolder> {
        public TeaSeatListViewAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public TeaSeatSettingsFragment.TeaSeatListViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Passing parent with attachToRoot false applies the parent's layout params while
            // leaving the caller to attach the row.
            return new ViewHolder(getLayoutInflater().inflate(R.layout.room_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TeaSeatSettingsFragment.TeaSeatListViewAdapter.ViewHolder holder, TeaSeat teaSeat, int position) {
            // split drops trailing empty strings, so an input made only of commas gives length 0
            // and the check skips loading. For example, "a.jpg,b.jpg" loads only a.jpg as a
            // 200-pixel thumbnail style.
            String[] imgs = teaSeat.getImgs().split(",");
            if (imgs.length > 0) {
                GlideTool.loadWithStyle(getContext(), holder.roomImage, imgs[0], "?x-image-process=style/thumb-200");
            }
            holder.roomName.setText(teaSeat.getName());
            StringBuffer sb = new StringBuffer();
            if (teaSeat.getService() != null) {
                sb.append("包含");
                // Each service name is followed by the separator, for example "wifi,tv" gives
                // "包含wifi、tv、". The deleteCharAt below removes the last separator, giving
                // "包含wifi、tv设施".
                for (String s : teaSeat.getService().split(",")) {
                    sb.append(s + "、");
                }
                sb.deleteCharAt(sb.length() - 1);
                sb.append("设施");
            } else {
                sb.append("无");
            }
            // The fee line appears only when both amount and hour unit are set, for example 20 and
            // 1 give a second line "加时费20元/1小时".
            if (teaSeat.getAddTimeRmb() != null && teaSeat.getAddTimeUnit() != null) {
                sb.append("\n加时费" + teaSeat.getAddTimeRmb() + "元/" + teaSeat.getAddTimeUnit() + "小时");
            }
            holder.roomDescription.setText(sb.toString());
            holder.roomRmb.setText("¥ " + teaSeat.getRmb());
            holder.roomRmbUnit.setText(R.string.min_cost);
            // The listener is set again on every bind because rows are reused, so each click
            // captures the seat currently shown in this row.
            holder.itemView.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putInt("tea_seat_id", teaSeat.getId());
                TeaSeatEditFragment fragment = new TeaSeatEditFragment();
                fragment.setArguments(bundle);
                activity.addFragment(fragment);
            });
            holder.buttonDelete.setOnClickListener(v -> {
                new QMUIDialog.MessageDialogBuilder(getActivity())
                        .setTitle("删除茶座")
                        .setMessage("确定要删除该茶座吗？")
                        .addAction("取消", (dialog, index) -> dialog.dismiss())
                        .addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
                            dialog.dismiss();
                            // The position is the one captured when the row was bound. It is
                            // passed on so the base class can remove the matching row.
                            delete(getTokenService(TeaSeatService.class).delete(teaSeat.getId()), position);
                        })
                        .create(R.style.DialogTheme2).show();
            });
        }

        class ViewHolder extends BaseViewHolder {
            @BindView(R.id.room_image)
            QMUIRadiusImageView roomImage;

            @BindView(R.id.room_name)
            TextView roomName;

            @BindView(R.id.button_delete)
            TextView buttonDelete;

            @BindView(R.id.room_description)
            TextView roomDescription;

            @BindView(R.id.room_rmb)
            TextView roomRmb;

            @BindView(R.id.room_rmb_unit)
            TextView roomRmbUnit;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
