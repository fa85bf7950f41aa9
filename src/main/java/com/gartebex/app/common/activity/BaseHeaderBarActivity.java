package com.gartebex.app.common.activity;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartebex.app.common.fragment.BaseHeaderBarFragment;
import com.gartebex.app.gartebex_shop.R;

/**
 * 功能:带标题栏的Activity, and the host of a stack of fragments. The first fragment fills the
 * content; each later one is added on top of it and removed again by goBack() or the back key.
 * The activity's own header is hidden while the top fragment has a header of its own.
 */
public class BaseHeaderBarActivity extends BaseActivity {

    public enum HEADER_ALIGN {
        START, END
    }

    private View headerBar;
    private TextView headerTitle;
    private boolean blueHeaderBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_header_bar;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        headerBar = findViewById(R.id.header_bar);
        headerTitle = findViewById(R.id.header_bar_title);
        findViewById(R.id.header_back).setOnClickListener(v -> onKeyBack());
        getSupportFragmentManager().addOnBackStackChangedListener(this::updateHeaderBar);
    }

    /**
     * Blue header with white text, for this activity and the fragments it hosts.
     */
    public void setBlueHeaderBar() {
        blueHeaderBar = true;
        styleHeaderBar(headerBar);
    }

    /**
     * Gives a header bar the colours chosen for this activity.
     */
    public void styleHeaderBar(View header) {
        if (blueHeaderBar) {
            header.setBackgroundColor(getColorByRes(R.color.blue));
            ((TextView) header.findViewById(R.id.header_bar_title)).setTextColor(getColorByRes(R.color.white));
        }
    }

    public void setHeaderTitle(@StringRes int title) {
        headerTitle.setText(title);
    }

    public ImageView addHeaderImageButton(@DrawableRes int icon, HEADER_ALIGN align, View.OnClickListener listener) {
        ImageView button = new ImageView(this);
        button.setImageResource(icon);
        button.setPadding(24, 24, 24, 24);
        button.setOnClickListener(listener);
        LinearLayout slot = findViewById(align == HEADER_ALIGN.START ? R.id.header_start : R.id.header_end);
        slot.addView(button, new LinearLayout.LayoutParams(headerBar.getLayoutParams().height, ViewGroup.LayoutParams.MATCH_PARENT));
        return button;
    }

    public ViewGroup getActivityContent() {
        return findViewById(R.id.activity_content);
    }

    public void addFragment(Class<? extends Fragment> fragmentClass) {
        try {
            addFragment(fragmentClass.newInstance());
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Adds the fragment under the tag of its class (see {@link #getFragmentTag(Class)}).
     */
    public void addFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        Fragment current = manager.findFragmentById(R.id.activity_content);
        if (current == null) {
            manager.beginTransaction()
                    .add(R.id.activity_content, fragment, getFragmentTag(fragment.getClass()))
                    .commitNow();
            updateHeaderBar();
        } else {
            manager.beginTransaction()
                    .hide(getTopFragment())
                    .add(R.id.activity_content, fragment, getFragmentTag(fragment.getClass()))
                    .addToBackStack(null)
                    .commit();
            manager.executePendingTransactions();
        }
    }

    /**
     * Removes the top fragment, showing the one below it.
     */
    public void goBack() {
        getSupportFragmentManager().popBackStackImmediate();
    }

    @Override
    public void onKeyBack() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            goBack();
        } else {
            super.onKeyBack();
        }
    }

    @SuppressWarnings("unchecked")
    public <F extends Fragment> F getFragment(Class<F> cls) {
        return (F) getSupportFragmentManager().findFragmentByTag(getFragmentTag(cls));
    }

    /**
     * The tag is the class name without "Fragment" in snake case: ShopSettingsFragment is
     * "shop_settings".
     */
    public static String getFragmentTag(Class<?> cls) {
        String name = cls.getSimpleName().replaceAll("Fragment$", "");
        return name.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
    }

    private Fragment getTopFragment() {
        Fragment top = null;
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.activity_content) {
                top = fragment;
            }
        }
        return top;
    }

    private void updateHeaderBar() {
        headerBar.setVisibility(getTopFragment() instanceof BaseHeaderBarFragment ? View.GONE : View.VISIBLE);
    }
}
