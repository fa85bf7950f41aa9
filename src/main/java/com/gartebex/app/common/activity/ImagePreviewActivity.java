/*
 * Full-screen pager of images, one page per URL. Each page is an ImageView that Glide fills from
 * its URL, and the pager adds and removes these views as the user swipes.
 */
package com.gartebex.app.common.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.gartebex.app.gartebex_shop.R;

/**
 * 功能:图片预览. Pages through the "urls" extra (String[]), starting at the index "act".
 */
public class ImagePreviewActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_preview;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        String[] urls = getIntent().getStringArrayExtra("urls");
        ViewPager pager = findViewById(R.id.image_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count is the length of the "urls" array.
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The object returned by instantiateItem is the page view itself, so an identity
                // check is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(ImagePreviewActivity.this);
                // Glide loads into the view asynchronously, so the page appears first and the
                // image follows.
                Glide.with(ImagePreviewActivity.this).load(urls[position]).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes the view that instantiateItem added, so only the pages the pager keeps
                // stay attached.
                container.removeView((View) object);
            }
        });
        // Set after the adapter so the index applies to real pages; ViewPager clamps an index past
        // the last page to the last one.
        pager.setCurrentItem(getIntent().getIntExtra("act", 0));
    }
}
