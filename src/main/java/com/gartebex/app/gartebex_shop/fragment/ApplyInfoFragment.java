/*
 * Fetches the certification application for the current shop and fills three text views with its
 * machine count, maximum card amount and time. The host must be a ShopSettingsActivity: init
 * stores it, and the request built in loadData reads the shop id from it, so init has to run
 * before loadData. The Request subclass supplies the call in getRequest and receives the result in
 * onSuccess, which hands it to updateView.
 */
package com.gartebex.app.gartebex_shop.fragment;

import android.widget.TextView;

import butterknife.BindView;

import com.gartebex.app.common.bean.Result;
import com.gartebex.app.common.fragment.BaseHeaderBarFragment;
import com.gartebex.app.common.tool.Request;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.activity.ShopSettingsActivity;
import com.gartebex.app.gartebex_shop.bean.Apply;
import com.gartebex.app.gartebex_shop.service.ApplyService;

import retrofit2.Call;

public class ApplyInfoFragment extends BaseHeaderBarFragment {
    /**
     * A per-instance tag under which the data request is registered through addRequest.
     */
    private final String TAG_DATA = getRandomTag();

    @BindView(R.id.machine_count)
    TextView machineCount;
    @BindView(R.id.max_card_rmb)
    TextView maxCardRmb;
    @BindView(R.id.apply_time)
    TextView applyTime;

    private ShopSettingsActivity activity;

    @Override
    public void init() {
        // The cast throws ClassCastException if this fragment is hosted by any other activity.
        activity = (ShopSettingsActivity) getActivity();
    }

    @Override
    public void loadData() {
        new Request<Apply>(getContext(), "获取数据") {
            @Override
            public void onSuccess(Apply apply, int code, String msg) {
                updateView(apply);
            }

            @Override
            public Call<Result<Apply>> getRequest() {
                Call<Result<Apply>> request = getTokenService(ApplyService.class).getInfo(activity.getShopId());
                addRequest(request, TAG_DATA);
                return request;
            }
        }.execute();
    }

    private void updateView(Apply apply) {

        machineCount.setText(apply.getCount());
        maxCardRmb.setText(apply.getMaxCardRmb());
        applyTime.setText(apply.getTime());
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_apply_info;
    }

    @Override
    public int getHeaderTitle() {
        return R.string.apply_info;
    }

}
