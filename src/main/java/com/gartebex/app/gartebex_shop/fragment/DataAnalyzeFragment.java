/*
 * Loads the shop's analytics summary once and shows today's and this month's order counts and
 * amounts, plus today's new users. loadData sends a token request for the shop id taken from the
 * hosting DataAnalyzeActivity's intent. On success, each number is animated into its text view
 * over 500 ms. Counts animate as integers, while money values arrive as strings, are parsed to
 * floats and are shown with two decimals.
 */
package com.gartebex.app.gartebex_shop.fragment;

import android.animation.ValueAnimator;
import android.widget.TextView;

import butterknife.BindView;

import com.gartebex.app.common.bean.Result;
import com.gartebex.app.common.fragment.BaseHeaderBarFragment;
import com.gartebex.app.common.tool.Options;
import com.gartebex.app.common.tool.Request;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.activity.DataAnalyzeActivity;
import com.gartebex.app.gartebex_shop.bean.AnalyzeData;
import com.gartebex.app.gartebex_shop.service.ShopService;

import java.text.DecimalFormat;

import retrofit2.Call;

public class DataAnalyzeFragment extends BaseHeaderBarFragment {
    @BindView(R.id.today_order)
    TextView todayOrder;
    @BindView(R.id.today_rmb)
    TextView todayRmb;
    @BindView(R.id.month_order)
    TextView monthOrder;
    @BindView(R.id.month_rmb)
    TextView monthRmb;
    @BindView(R.id.today_new_user)
    TextView todayNewUser;
    private DataAnalyzeActivity activity;
    /**
     * A shared two-decimal formatter, created on first use and reused by every float animation.
     */
    private DecimalFormat df;

    @Override
    public void init() {
        super.init();
        activity = (DataAnalyzeActivity) getActivity();
    }

    @Override
    public void loadData() {
        new Request<AnalyzeData>(getContext(), "获取数据") {
            @Override
            public void onSuccess(AnalyzeData data, int code, String message) {
                // Every animation starts from 0, so the numbers count up from zero each time the
                // data loads.
                setIntValue(todayOrder, 0, data.getDayCount());
                setFloatValue(todayRmb, "0", data.getDayRmb());
                setIntValue(monthOrder, 0, data.getMonthCount());
                setFloatValue(monthRmb, "0", data.getMonthRmb());
                setIntValue(todayNewUser, 0, data.getDayNewUserCount());
            }

            @Override
            public Call<Result<AnalyzeData>> getRequest() {
                // A missing "s_id" extra yields shop id 0.
                int shopId = activity.getIntent().getIntExtra("s_id", 0);
                return getTokenService(ShopService.class).getAnalyzeData(shopId);
            }
        }.options(new Options().showLoading()).execute();
    }

    private void setIntValue(TextView textView, int oldValue, int newValue) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(oldValue, newValue);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(animation -> textView.setText(animation.getAnimatedValue().toString()));
        valueAnimator.start();
    }

    private void setFloatValue(TextView textView, String oldValue, String newValue) {
        // A null string counts as 0, while a non-numeric string makes Float.parseFloat throw
        // NumberFormatException. For example, "12.5" animates from 0.00 up to 12.50.
        float from = oldValue == null ? 0 : Float.parseFloat(oldValue);
        float to = newValue == null ? 0 : Float.parseFloat(newValue);
        if (df == null) {
            df = new DecimalFormat("0.00");
        }

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
        valueAnimator.setDuration(500);
        // format receives the boxed Float from the animator on every frame, giving strings such as
        // "3.40".
        valueAnimator.addUpdateListener(animation -> textView.setText(df.format(animation.getAnimatedValue())));
        valueAnimator.start();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_data_analyze;
    }

    @Override
    public int getHeaderTitle() {
        return R.string.data_analyze;
    }
}
