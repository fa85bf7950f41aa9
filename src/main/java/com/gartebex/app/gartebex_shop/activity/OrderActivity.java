/*
 * Shows a paged list of orders, one page per child view of tabSegment, which the user switches by
 * tapping a tab or swiping the ViewPager. initView builds one OrderListFragment per tab and passes
 * the tab's position as the "index" argument. It also makes each tab click call setCurrentItem and
 * registers the activity as the pager's page-change listener. Because both tab clicks and swipes
 * reach onPageSelected, selectPage is the single place that moves the tab highlight. The shop id
 * read from the intent in init is exposed through getShopId.
 */
package com.gartebex.app.gartebex_shop.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gartebex.app.common.activity.BaseActivity;
import com.gartebex.app.common.adapter.SectionsPagerAdapter;
import com.gartebex.app.common.util.StatusBarUtil;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.fragment.OrderListFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.order_type_select)
    RelativeLayout orderTypeSelect;
    @BindView(R.id.order_type)
    TextView orderType;
    @BindView(R.id.tab_segment)
    LinearLayout tabSegment;
    @BindView(R.id.activity_content)
    LinearLayout activityContent;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.go_back)
    ImageView goBack;

    /**
     * Tab currently drawn as highlighted. selectPage reads it to un-style the old tab, so it must
     * start at 0 to match the tab highlighted at the end of initView.
     */
    private int currentIndex = 0;

    private List<OrderListFragment> fragments;

    private int shopId;

    @Override public int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override public void init() {
        // Falls back to 0 when the intent carries no "s_id" extra.
        shopId = getIntent().getIntExtra("s_id", 0);
    }

    @Override public void initView(Bundle savedInstanceState) {
        StatusBarUtil.setBackWhiteFontBlack(this);

        goBack.setOnClickListener(v -> {
            finish();
        });

        fragments = new ArrayList<>();
        // The number of tab children decides the number of pages, so adding a child to tabSegment
        // adds a page.
        for (int i = 0; i < tabSegment.getChildCount(); i++) {
            //为每个标签创建Fragment并设置点击事件
            OrderListFragment orderListFragment = new OrderListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            orderListFragment.setArguments(bundle);
            fragments.add(orderListFragment);

            // Each click lambda captures its own copy of the position, so tab 2 always selects
            // page 2.
            final  int index = i;
            tabSegment.getChildAt(i).setOnClickListener(v -> viewPager.setCurrentItem(index));
        }
        viewPager.setAdapter(new SectionsPagerAdapter<>(getSupportFragmentManager(), fragments));

        viewPager.addOnPageChangeListener(this);
        // Keeps up to four pages on each side alive, so with five tabs every fragment stays
        // created while swiping.
        viewPager.setOffscreenPageLimit(4);

        // Every child of tabSegment is cast to a TextView. The first tab is styled here by hand
        // because setting the adapter does not fire onPageSelected for the starting page 0.
        TextView text = (TextView) tabSegment.getChildAt(0);
        text.setTextColor(getColorByRes(R.color.blue));
        tabSegment.getChildAt(0).setBackgroundResource(R.drawable.border_bottom_lightblue);
    }

    /**
     * Resets the old tab to light gray with no background, then styles the new one. For example,
     * moving from 0 to 2 grays tab 0, underlines tab 2 in blue and sets currentIndex to 2.
     */
    private void selectPage(int index) {
        TextView currentText = (TextView) tabSegment.getChildAt(currentIndex);
        currentText.setTextColor(getColorByRes(R.color.lightGray));
        tabSegment.getChildAt(currentIndex).setBackground(null);

        TextView text = (TextView) tabSegment.getChildAt(index);
        text.setTextColor(getColorByRes(R.color.blue));
        tabSegment.getChildAt(index).setBackgroundResource(R.drawable.border_bottom_lightblue);

        currentIndex = index;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        //当前页位置修改
        selectPage(position);
    }

    public int getShopId() {
        return shopId;
    }
}
