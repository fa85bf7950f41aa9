/*
 * Shows one shop's rooms as a paged list on top of BaseListFragment: pages come from
 * RoomService.list with the shop id of the hosting ShopSettingsActivity, and RoomListViewAdapter
 * turns each Room into a row. The header's add button and a row tap both push RoomEditFragment
 * onto that activity, and the tap adds a room_id argument. A row's delete button asks for
 * confirmation, then hands the delete request and the row position to the base class's delete.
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
import com.gartebex.app.gartebex_shop.bean.Room;
import com.gartebex.app.gartebex_shop.service.RoomService;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.List;

import retrofit2.Call;

public class RoomSettingsFragment extends BaseListFragment<Room> {

  /**
   * Set in init from getActivity. getDataRequest and every click handler read it, so init must
   * have run before them, and the cast throws if the host is not a ShopSettingsActivity.
   */
  private ShopSettingsActivity activity;

  @Override
  public void init() {
    activity = (ShopSettingsActivity) getActivity();
  }

  @Override
  public Call<Result<List<Room>>> getDataRequest() {
    // getPage supplies the page number, so each call fetches the page the base class is on.
    return getTokenService(RoomService.class).list(activity.getShopId(), getPage());
  }

  @Override
  public BaseAdapter<Room, ?> getAdapter() {
    return new RoomListViewAdapter(getContext());
  }

  @Override
  public ImageView getHeaderImageButton() {
    // Pushes RoomEditFragment with no arguments, unlike the row tap below, which passes room_id.
    return HeaderBarTool
        .getImageButton(getContext(), R.drawable.icon_add_white,
            v -> activity.addFragment(new RoomEditFragment()));
  }

  @Override
  public int getHeaderTitle() {
    return R.string.room_settings;
  }

  class RoomListViewAdapter extends BaseAdapter<Room, RoomListViewAdapter.ViewHolder> {

    public RoomListViewAdapter(Context context) {
      super(context);
    }

    @Override
    public @NonNull
    ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      return new ViewHolder(getViewById(parent, R.layout.room_list_item));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final Room room, final int position) {
      // split drops trailing empty strings, so a value such as "," yields an empty array and no
      // image is loaded; otherwise only the first listed image is shown.
      String[] images = room.getImages().split(",");
      if (images.length > 0) {
        GlideTool.load(getContext(), holder.roomImage, images[0]);
      }
      holder.roomName.setText(room.getName());
      // Builds the description text. For example, card size 8, size 20, teaFree 1, service
      // "WiFi,空调" and an add-time fee of 10 per 1 give "牌号8、面积20m²、包茶水、包含WiFi、空调设施", then a new
      // line "加时费10元/1小时".
      StringBuffer sb = new StringBuffer();
      sb.append("牌号" + room.getCardSize() + "、");
      sb.append("面积" + room.getSize() + "m²、");
      if (room.getTeaFree() == 1) {
        sb.append("包茶水、");
      } else {
        sb.append("自费茶水、");
      }
      if (room.getService() != null) {
        sb.append("包含");
        for (String service : room.getService().split(",")) {
          sb.append(service + "、");
        }
        // Removes the 、 left after the last service, so the next text follows the final service
        // directly.
        sb.deleteCharAt(sb.length() - 1);
        sb.append("设施");
      } else {
        // With no service the text ends "…茶水、无".
        sb.append("无");
      }

      // The add-time line is appended only when both the fee and its unit are set.
      if (room.getAddTimeRmb() != null && room.getAddTimeRmbUnit() != null) {
        sb.append("\n加时费" + room.getAddTimeRmb() + "元/" + room.getAddTimeRmbUnit() + "小时");
      }
      holder.roomRmb.setText("¥ " + room.getRoomRmb());
      holder.roomRmbUnit.setText("/" + room.getRoomRmbUnit() + "小时");
      holder.roomDescription.setText(sb.toString());
      holder.itemView.setOnClickListener(v -> {
        Bundle bundle = new Bundle();
        bundle.putInt("room_id", room.getId());
        RoomEditFragment fragment = new RoomEditFragment();
        fragment.setArguments(bundle);
        // outerFragment reaches the enclosing fragment's activity field from inside the adapter.
        outerFragment().activity.addFragment(fragment);
      });
      holder.buttonDelete.setOnClickListener(v -> new QMUIDialog.MessageDialogBuilder(outerFragment().getActivity())
          .setTitle("删除包间")
          .setMessage("确定要删除该包间吗？")
          .addAction("取消", (dialog, index) -> dialog.dismiss())
          .addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
            dialog.dismiss();
            // position is the one this row had when it was bound.
            outerFragment().delete(outerFragment().getTokenService(RoomService.class).delete(room.getId()), position);
          })
          .create(R.style.DialogTheme2)
          .show());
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

      public ViewHolder(View view) {
        super(view);
      }
    }

    /**
     * Gives the lambdas above the enclosing fragment, for its activity, getTokenService and
     * delete.
     */
    private RoomSettingsFragment outerFragment() {
      return RoomSettingsFragment.this;
    }
  }

}
