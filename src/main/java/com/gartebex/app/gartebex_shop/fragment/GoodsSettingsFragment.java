/*
 * Shows one shop's goods as a paged list, where the user can delete an item, switch its status,
 * open it for editing or add a new one. The base list fragment calls getDataRequest for each page,
 * using the shop id from the host ShopSettingsActivity, and fills the rows through
 * GoodsListAdapter. init must run before getDataRequest or any header or row click, because each
 * of them reads activity. Row buttons call back into the fragment. Delete goes through the base
 * class's delete with the row position, and the status button goes through changeStatus.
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
import com.gartebex.app.common.tool.Options;
import com.gartebex.app.common.tool.Request;
import com.gartebex.app.common.util.BaseViewHolder;
import com.gartebex.app.common.util.GlideTool;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.activity.ShopSettingsActivity;
import com.gartebex.app.gartebex_shop.bean.Goods;
import com.gartebex.app.gartebex_shop.service.GoodsService;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.List;

import retrofit2.Call;

public class GoodsSettingsFragment extends BaseListFragment<Goods> {
    /**
     * Each fragment instance has one random tag, shared by every status-change request it adds.
     */
    private final String TAG_CHANGE_STATUS = getRandomTag();
    /**
     * Set in init. It supplies the shop id and hosts every edit fragment this screen opens.
     */
    private ShopSettingsActivity activity;

    class GoodsListAdapter extends BaseAdapter<Goods, GoodsListAdapter.ViewHolder> {

        class ViewHolder extends BaseViewHolder {
            @BindView(R.id.goods_img)
            QMUIRadiusImageView goodsImage;
            @BindView(R.id.goods_name)
            TextView goodsName;
            @BindView(R.id.goods_description)
            TextView goodsDescription;
            @BindView(R.id.goods_rmb)
            TextView goodsRmb;
            @BindView(R.id.delete_door)
            QMUIRoundButton deleteDoor;
            @BindView(R.id.status_door)
            QMUIRoundButton statusDoor;
            @BindView(R.id.goods_count)
            TextView goodsCount;


            public ViewHolder(View itemView) {
                super(itemView);
            }
        }

        public GoodsListAdapter(Context context) {
            super(context);
        }

        @Override
        @NonNull
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(getLayoutInflater().inflate(R.layout.goods_settings_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, Goods goods, int position) {
            GlideTool.loadWithStyle(getContext(), holder.goodsImage, goods.getImgs(), "?x-image-process=style/thumb-200");

            holder.goodsName.setText(goods.getName());

            String info = goods.getDescription();

            // A coupon status of 0 adds a second line saying the item takes no coupon discount.
            if (goods.getCouponStatus() == 0){
                info = info.concat("\n不参与优惠券打折");
            }
            holder.goodsDescription.setText(info);
            // For example, an rmb value of 12.5 shows as "¥ 12.5".
            holder.goodsRmb.setText("¥ " + goods.getRmb());

            // A negative count hides the stock line but keeps its layout space. A count of 0 is
            // shown in pinkRed and any positive count in lightGray; a recycled row shows it again.
            if(goods.getCount() >= 0) {
                holder.goodsCount.setVisibility(View.VISIBLE);
                // For example, a count of 3 reads "剩余3个", meaning three left.
                holder.goodsCount.setText("剩余" + goods.getCount() + "个");
                holder.goodsCount.setTextColor(getFragment().getColorByRes(
                        goods.getCount() == 0 ? R.color.pinkRed : R.color.lightGray));
            } else {
                holder.goodsCount.setVisibility(View.INVISIBLE);
            }


            // Deleting asks for confirmation first. Only the negative-styled second action sends
            // the delete call, together with the row position bound here.
            holder.deleteDoor.setOnClickListener(view -> new QMUIDialog.MessageDialogBuilder(getFragment().getActivity())
                    .setTitle("删除商品")
                    .setMessage("确定要删除吗？")
                    .addAction("取消", (QMUIDialog dialog, int index) -> dialog.dismiss())
                    .addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, (QMUIDialog dialog, int index) -> {
                        dialog.dismiss();
                        getFragment().delete(getFragment().getTokenService(GoodsService.class)
                                .delete(goods.getId()), position);
                    })
                    .create(R.style.DialogTheme2).show());


            // Status 0 gets the sold_in label, and every other status gets sold_out.
            holder.statusDoor.setText(goods.getStatus() == 0 ? R.string.sold_in : R.string.sold_out);
            // Passes the position captured at bind time; changeStatus reads the item back from the
            // list at that position.
            holder.statusDoor.setOnClickListener(view -> getFragment().changeStatus(position));

            // Opens the edit screen for this item, with its id under "goods_id". The header add
            // button opens the same fragment with no arguments.
            holder.itemView.setOnClickListener((View view) -> {
                Bundle bundle = new Bundle();
                bundle.putInt("goods_id", goods.getId());

                GoodsEditFragment fragment = new GoodsEditFragment();
                fragment.setArguments(bundle);

                getFragment().activity.addFragment(fragment);
            });

        }

        /**
         * Gives the adapter's lambdas a named handle on the enclosing fragment.
         */
        private GoodsSettingsFragment getFragment() {
            return GoodsSettingsFragment.this;
        }
    }

    @Override
    public void init() {
        // Any host activity other than ShopSettingsActivity makes this cast throw
        // ClassCastException.
        activity = (ShopSettingsActivity)getActivity();
    }

    @Override
    public Call<Result<List<Goods>>> getDataRequest() {
        // getPage supplies the base fragment's current page, so every page is fetched for the same
        // shop.
        return getTokenService(GoodsService.class).getByShopId(activity.getShopId(), getPage());
    }

    @Override
    public BaseAdapter<Goods, ?> getAdapter() {
        // Each call returns a new adapter with no rows in it.
        return new GoodsListAdapter(getContext());
    }

    @Override
    public int getHeaderTitle() {
        return R.string.goods_settings;
    }

    @Override
    public ImageView getHeaderImageButton() {
        return HeaderBarTool.getImageButton(getContext(), R.drawable.icon_add_white,
                (View v) -> activity.addFragment(new GoodsEditFragment()));
    }

    private void changeStatus(int position) {
        Goods goods = getData(position);
        // The id and the new status are fixed before the request starts. A status of 0 becomes 1,
        // and any other value, such as 2, becomes 0.
        int goodsId = goods.getId();
        // toggle between 0 and 1
        int newStatus = goods.getStatus() == 0 ? 1 : 0;

        // The options show a loading indicator while the call runs and accept a response with no
        // data.
        new Request<String>(getContext(), "执行") {
            @Override
            public void onSuccess(String data, int code, String message) {
                // Only code 200 writes the new status into the list item and redraws that row. Any
                // other code leaves the item unchanged and shows the server's message.
                if(code == 200) {
                    // The item is read again by position when the callback runs, not taken from
                    // the goods captured before the request.
                    getData(position).setStatus(newStatus);
                    notifyDataChanged(position);
                } else toast(message);
            }

            @Override
            public Call<Result<String>> getRequest() {
                Call call = getTokenService(GoodsService.class).changeStatus(goodsId, newStatus);
                // The call is registered under this fragment's status-change tag before it is
                // handed back to Request to run.
                addRequest(call, TAG_CHANGE_STATUS);
                return call;
            }
        }
        .options(new Options().showLoading().dataNullable())
        .execute();
    }

}
