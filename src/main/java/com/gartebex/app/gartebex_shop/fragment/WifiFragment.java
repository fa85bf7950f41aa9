package com.gartebex.app.gartebex_shop.fragment;

import android.widget.ImageView;

import com.gartebex.app.common.adapter.BaseAdapter;
import com.gartebex.app.common.bean.Result;
import com.gartebex.app.common.bean.Wifi;
import com.gartebex.app.common.fragment.BaseListFragment;
import com.gartebex.app.common.tool.HeaderBarTool;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.activity.WifiActivity;
import com.gartebex.app.gartebex_shop.adapter.WifiAdapter;
import com.gartebex.app.gartebex_shop.service.WifiService;

import java.util.List;

import retrofit2.Call;

/**
 * Lists the wifi entries of the shop whose id the host WifiActivity carries as "s_id", loading one
 * page at a time through getDataRequest. The header's add button opens an empty WifiEditFragment.
 * getAdapter builds a WifiAdapter whose deleteWifi hook looks up the entry at a row position. It
 * then passes that entry's delete request, together with the position, to the base class's delete.
 */
public class WifiFragment extends BaseListFragment<Wifi> {
    private int shopId;
    private WifiActivity activity;
    private WifiAdapter adapter;

    @Override
    public void init() {
        super.init();
        activity = (WifiActivity) getActivity();
        // A missing "s_id" extra gives 0, which is then used as the shop id in every list request.
        shopId = activity.getIntent().getIntExtra("s_id", 0);
    }

    @Override
    public ImageView getHeaderImageButton() {
        return HeaderBarTool.getImageButton(getContext(), R.drawable.icon_add_white, v -> {
            activity.addFragment(new WifiEditFragment());
        });
    }

    @Override
    public Call<Result<List<Wifi>>> getDataRequest() {
        return getTokenService(WifiService.class).list(shopId, getPage());
    }

    @Override
    public BaseAdapter<Wifi, ?> getAdapter() {
        // The adapter field is assigned here so the anonymous class can read rows through it. Each
        // call to getAdapter replaces it.
        adapter = new WifiAdapter(activity) {
            @Override
            public void deleteWifi(int position) {
                // The row position picks both the entry whose id is deleted and the row that the
                // base class removes.
                WifiFragment.this.delete(WifiFragment.this.getTokenService(WifiService.class).delete(adapter.getData(position).getId()), position);
            }
        };
        return adapter;
    }

    @Override
    public int getHeaderTitle() {
        return R.string.wifi;
    }
}
