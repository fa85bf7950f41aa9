package com.gartebex.app.gartebex_shop;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartebex.app.gartebex_shop.activity.SettingsActivity;
import com.gartebex.app.gartebex_shop.activity.ShopActivity;

/**
 * Starts from the mine tab of the seed shop owner: its doors, the settings screen and the
 * fragments that settings rows add.
 */
public abstract class MineTestBase extends AppTestBase {

    protected ShopActivity shop;

    /** Logs in as the shop owner (unless the home screen is open already) and selects the mine tab. */
    protected ShopActivity openMine() {
        if (shop == null) {
            shop = shopHome();
        }
        click(((ViewGroup) shop.findViewById(R.id.bottom_navigation_bar)).getChildAt(2));
        return shop;
    }

    protected SettingsActivity openSettings() {
        click(openMine(), R.id.setup_door);
        return follow(SettingsActivity.class);
    }

    /** Clicks the row of the settings screen and returns the fragment it shows. */
    protected <F extends Fragment> F open(SettingsActivity settings, int row, Class<F> cls) {
        click(settings, row);
        return settings.getFragment(cls);
    }

    protected void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void click(Fragment fragment, int id) {
        click(fragment.getView().findViewById(id));
    }

    protected String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    protected void back(SettingsActivity settings) {
        settings.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
