/*
 * Blue-headed screen that hosts DataAnalyzeFragment; the base setup runs first, then the header
 * color is set and the fragment is added.
 */
package com.gartebex.app.gartebex_shop.activity;

import android.os.Bundle;

import com.gartebex.app.common.activity.BaseHeaderBarActivity;
import com.gartebex.app.gartebex_shop.fragment.DataAnalyzeFragment;

/**
 * 数据分析
 */
public class DataAnalyzeActivity extends BaseHeaderBarActivity {

  @Override
  public void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    setBlueHeaderBar();
    addFragment(DataAnalyzeFragment.class);
  }
}
