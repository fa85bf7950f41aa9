/*
 * Shows a shop's evaluation screen: grade summaries above a paged list of evaluations that the
 * shop can reply to. initView sets up the list adapter, load-more and two filter toggles. Each
 * toggle resets paging, sets hasImage and calls loadData, whose request reads hasImage and the
 * current page when it is built. setData fills the grades, replaces or appends list items, and
 * advances the page only when items arrived. reply posts a reply for one list position and, on
 * code 200, writes it into that item locally. loadData reads the shop id through the activity that
 * init stores, so it depends on init having run.
 */
package com.gartebex.app.gartebex_shop.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.gartebex.app.common.bean.Result;
import com.gartebex.app.common.custom.DiverDecoration;
import com.gartebex.app.common.fragment.BaseHeaderBarFragment;
import com.gartebex.app.common.tool.Options;
import com.gartebex.app.common.tool.Request;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.activity.ShopSettingsActivity;
import com.gartebex.app.gartebex_shop.adapter.EvaluateListViewAdapter;
import com.gartebex.app.gartebex_shop.result.EvaluationResult;
import com.gartebex.app.gartebex_shop.service.EvaluationService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.DecimalFormat;

import retrofit2.Call;

public class ShopEvaluationFragment extends BaseHeaderBarFragment {

    @BindView(R.id.environment_grade)
    TextView environmentGrade;
    @BindView(R.id.service_grade)
    TextView serviceGrade;
    @BindView(R.id.total_grade)
    TextView totalGrade;
    @BindView(R.id.evaluation_order_new)
    TextView evaluationOrderNew;
    @BindView(R.id.evaluation_order_image)
    TextView evaluationOrderImage;
    @BindView(R.id.evaluate_list)
    RecyclerView evaluateListView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.environment_ratingbar)
    SimpleRatingBar environmentRatingBar;
    @BindView(R.id.service_ratingbar)
    SimpleRatingBar serviceRatingBar;

    /**
     * Cast without a check, so this fragment only works inside a ShopSettingsActivity; it supplies
     * the shop id for every list request.
     */
    private ShopSettingsActivity activity;
    /**
     * Filter state read by loadData's getRequest: false requests all evaluations, true only those
     * with images.
     */
    private boolean hasImage = false;
    private EvaluateListViewAdapter adapter;
    /**
     * Data and reply calls are registered under separate tags through addRequest.
     */
    private final String TAG_DATA = getRandomTag();
    private final String TAG_REPLY = getRandomTag();

    @Override
    public void init() {
        activity = (ShopSettingsActivity) getActivity();
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        evaluateListView.setFocusable(false);
        evaluateListView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The anonymous subclass routes the adapter's reply callback to this fragment's private
        // reply, which can reach the request helpers and the adapter.
        adapter = new EvaluateListViewAdapter(getContext(), evaluateListView) {
            @Override
            public void reply(String content, int position) {
                ShopEvaluationFragment.this.reply(content, position);
            }
        };
        adapter.setHasStableIds(true);
        evaluateListView.setAdapter(adapter);
        evaluateListView.addItemDecoration(new DiverDecoration(getContext()));

        // Load-more asks for whatever page setData last advanced to.
        refreshLayout.setOnLoadMoreListener(refreshlayout -> loadData());
        evaluationOrderNew.setOnClickListener(v -> {
            evaluationOrderImage.setTextColor(getColorByRes(R.color.black));
            evaluationOrderNew.setTextColor(getColorByRes(R.color.blue));
            // Paging is reset before loading so the new filter's results start over instead of
            // continuing the previous filter's pages.
            resetPage();
            hasImage = false;
            loadData();
        });
        evaluationOrderImage.setOnClickListener(v -> {
            evaluationOrderNew.setTextColor(getColorByRes(R.color.black));
            evaluationOrderImage.setTextColor(getColorByRes(R.color.blue));
            resetPage();
            hasImage = true;
            loadData();
        });
    }

    private void reply(String content, int position) {
        new Request(getContext(), "回复") {
            @Override
            public void onSuccess(Object data, int code, String msg) {
                if (code == 200) {
                    success(msg);
                    // The reply is written into the item at the position captured when it was
                    // sent, and the list is redrawn without reloading from the server.
                    adapter.getData(position).setReply(content);
                    adapter.notifyDataSetChanged();
                } else {
                    error(msg);
                }
            }

            @Override
            public Call<Result> getRequest() {
                // The evaluation id is read from the adapter when the call is built, so it follows
                // the item at that position at that moment.
                Call<Result> call = getTokenService(EvaluationService.class)
                        .reply(adapter.getData(position).getId(), content);
                addRequest(call, TAG_REPLY);
                return call;
            }
        }.options(new Options().dataNullable().showLoading()).execute();
    }

    @Override
    public void loadData() {
        new Request<EvaluationResult>(getContext(), "获取评价信息") {
            @Override
            public void onSuccess(EvaluationResult data, int code, String msg) {
                // Stops the load-more indicator on every successful response, including first-page
                // loads.
                refreshLayout.finishLoadMore(true);
                setData(data);
            }

            @Override
            public Call<Result<EvaluationResult>> getRequest() {
                // "1" limits the list to evaluations with images, null returns all
                String img = null;
                if (hasImage) img = "1";
                Call<Result<EvaluationResult>> call = getTokenService(EvaluationService.class).getByShop(activity.getShopId(), getPage(), img);
                addRequest(call, TAG_DATA);
                return call;
            }
        }.options(new Options().showLoading().refreshLayout(refreshLayout)).execute();
    }

    private void setData(EvaluationResult data) {
        // An environment grade of 0 is treated as "no grades yet", and all five views keep their
        // previous values. With "#.0", 4.0 shows as "4.0" and 3.67 as "3.7".
        if (data.getEnvironmentGrade() != 0) {
            DecimalFormat decimalFormat = new DecimalFormat("#.0");
            environmentGrade.setText(decimalFormat.format(data.getEnvironmentGrade()));
            serviceGrade.setText(decimalFormat.format(data.getServiceGrade()));
            totalGrade.setText(decimalFormat.format(data.getTotalGrade()));
            environmentRatingBar.setRating(data.getEnvironmentGrade());
            serviceRatingBar.setRating(data.getServiceGrade());
        }

        // A null list leaves both the adapter and the page number untouched.
        if (data.getEvaluations() == null) return;
        // Page 1 replaces the whole list. A later page is appended only when it has items.
        if (getPage() == 1) {
            adapter.setData(data.getEvaluations());
            adapter.notifyDataSetChanged();
        } else if (data.getEvaluations().size() > 0) {
            adapter.getData().addAll(data.getEvaluations());
            adapter.notifyDataSetChanged();
        }
        // The page advances only after a non-empty result, so an empty page keeps load-more
        // retrying the same page number.
        if (data.getEvaluations().size() > 0) toNextPage();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_shop_evaluation;
    }

    @Override
    public int getHeaderTitle() {
        return R.string.user_evaluate;
    }
}
