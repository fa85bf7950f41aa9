/*
 * Shows the current shop's coupons as a paged list and opens an edit screen for a new or an
 * existing coupon. The base list fragment asks this class for the adapter, the header title and
 * button, and a request per page. That request uses the shop id from the hosting
 * ShopSettingsActivity, so init must run first to capture the activity. The adapter fills each
 * coupon row with status, validity dates, a type-specific amount and the remaining count, and it
 * routes taps back to the activity with the coupon's id.
 */
package com.gartebex.app.gartebex_shop.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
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
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.activity.ShopSettingsActivity;
import com.gartebex.app.gartebex_shop.bean.Coupon;
import com.gartebex.app.gartebex_shop.service.CouponService;

import java.util.List;

import retrofit2.Call;

public class CouponSettingsFragment extends BaseListFragment<Coupon> {

    /**
     * The host activity, cast once in init and used both for the shop id and to push edit
     * fragments.
     */
    private ShopSettingsActivity activity;

    @Override
    public void init() {
        activity = (ShopSettingsActivity) getActivity();
    }

    @Override
    public ImageView getHeaderImageButton() {
        // The add button opens an edit fragment without arguments, unlike row taps, which pass
        // "coupon_id".
        return HeaderBarTool.getImageButton(getContext(), R.drawable.icon_add_white, v -> {
            activity.addFragment(new CouponEditFragment());
        });
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        // Sets a gray backdrop behind the rows, since showDiverDecoration turns off the divider
        // decoration.
        refreshLoadMoreView.dataContent.setBackgroundColor(Color.parseColor("#eeeeee"));
    }

    @Override
    public boolean showDiverDecoration() {
        return false;
    }

    @Override
    public BaseAdapter<Coupon, ?> getAdapter() {
        return new CouponListAdapter(getContext());
    }

    @Override
    public Call<Result<List<Coupon>>> getDataRequest() {
        // getPage comes from the base list, so each call fetches the page the base class is
        // currently on, for this shop only.
        return getTokenService(CouponService.class).getByShopId(activity.getShopId(), getPage());
    }

    @Override
    public int getHeaderTitle() {
        return R.string.coupon_settings;
    }

    class CouponListAdapter extends BaseAdapter<Coupon, CouponListAdapter.ViewHolder> {
        public CouponListAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The row is inflated against the parent for layout params but not attached, because
            // the RecyclerView attaches it itself.
            return new ViewHolder(CouponSettingsFragment.this.getLayoutInflater().inflate(R.layout.coupon_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, Coupon coupon, int position) {
            // Status 0 gets the first label in pinkRed; any other value gets the second label in
            // green.
            if (coupon.getStatus() == 0) {
                holder.couponStatus.setText("已停用");
                holder.couponStatus.setTextColor(getColorByRes(R.color.pinkRed));
            } else {
                holder.couponStatus.setText("已启用");
                holder.couponStatus.setTextColor(getColorByRes(R.color.green));
            }
            holder.couponDate.setText("有效期：" + coupon.getStartDate() + "至" + coupon.getEndDate());
            // The type decides which amount text is shown and which marker is visible: "c" and "f"
            // show the symbol view, while "d" hides it and shows the symbol text instead.
            switch (coupon.getType()) {
                case "c":
                    holder.couponRmb.setText(coupon.getOption());
                    holder.couponType.setText(R.string.coupon_type_cut);
                    holder.couponDescription.setText("抵用" + coupon.getOption() + "元");
                    holder.couponSymbol.setVisibility(View.VISIBLE);
                    holder.couponSymbolText.setVisibility(View.GONE);
                    break;
                case "f": {
                    holder.couponType.setText(R.string.coupon_type_full_cut);
                    // For this type the option holds "threshold,amount". For example, "100,20"
                    // shows 20 as the amount and builds the description from 100 and 20. Any other
                    // split length falls back to the whole option as the amount, with a threshold
                    // of 0.
                    String[] options = coupon.getOption().split(",");
                    if (options.length == 2) {
                        holder.couponRmb.setText(options[1]);
                        holder.couponDescription.setText("消费满" + options[0] + "元减" + options[1] + "元");
                    } else {
                        holder.couponRmb.setText(coupon.getOption());
                        holder.couponDescription.setText("消费满0元减" + coupon.getOption() + "元");
                    }
                    holder.couponSymbol.setVisibility(View.VISIBLE);
                    holder.couponSymbolText.setVisibility(View.GONE);
                }
                break;
                case "d":
                    holder.couponRmb.setText(coupon.getOption());
                    holder.couponType.setText(R.string.coupon_type_discount);
                    holder.couponDescription.setText("购买商品" + coupon.getOption() + "折");
                    holder.couponSymbol.setVisibility(View.GONE);
                    holder.couponSymbolText.setVisibility(View.VISIBLE);
                    break;
            }
            // A negative count (unlimited) shows no remaining-count text.
            if (coupon.getCount() >= 0) {
                holder.couponCount.setText("剩余" + String.valueOf(coupon.getCount()) + "张");
            } else {
                holder.couponCount.setText("");
            }

            // The listener is reset on every bind, so a recycled row opens the coupon it currently
            // shows.
            holder.itemView.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putInt("coupon_id", coupon.getId());
                CouponEditFragment couponEditFragment = new CouponEditFragment();
                couponEditFragment.setArguments(bundle);
                activity.addFragment(couponEditFragment);
            });

            // A null theme shows a fixed placeholder label instead of empty text.
            holder.couponTheme.setText(coupon.getTheme() == null ? "无主题" : coupon.getTheme());
        }

        class ViewHolder extends BaseViewHolder {
            @BindView(R.id.coupon_rmb)
            TextView couponRmb;
            @BindView(R.id.coupon_symbol)
            TextView couponSymbol;
            @BindView(R.id.coupon_symbol_text)
            TextView couponSymbolText;
            @BindView(R.id.coupon_status)
            TextView couponStatus;
            @BindView(R.id.coupon_date)
            TextView couponDate;
            @BindView(R.id.coupon_description)
            TextView couponDescription;
            @BindView(R.id.coupon_type)
            TextView couponType;
            @BindView(R.id.coupon_count)
            TextView couponCount;
            @BindView(R.id.coupon_theme)
            TextView couponTheme;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

}
