package com.gartebex.app.gartebex_shop.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartebex.app.gartebex_shop.AppTestBase;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.activity.ShopManageActivity;
import com.gartebex.app.gartebex_shop.activity.ShopSettingsActivity;

import org.robolectric.shadows.ShadowDialog;

/**
 * Enters shop 1, opens its settings and a row of them; helpers for views inside a fragment.
 */
public abstract class ShopSettingsTestBase extends AppTestBase {

    protected ShopSettingsActivity settings;

    protected ShopSettingsActivity openSettings() {
        ShopManageActivity manage = enterShop(0);
        waitFor(() -> text(manage, R.id.shop_name).length() > 0);
        click(manage, R.id.shop_settings_door);
        return settings = follow(ShopSettingsActivity.class);
    }

    /** Clicks the settings row and returns the fragment it shows. */
    protected <F extends Fragment> F open(int door, Class<F> cls) {
        if (settings == null) {
            openSettings();
        }
        click(settings, door);
        return settings.getFragment(cls);
    }

    protected <V extends View> V find(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    protected String text(Fragment fragment, int id) {
        return ((TextView) find(fragment, id)).getText().toString();
    }

    protected void click(Fragment fragment, int id) {
        find(fragment, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void type(Fragment fragment, int id, String text) {
        ((TextView) find(fragment, id)).setText(text);
    }

    /** The list of a list fragment, once it has rows. */
    protected RecyclerView list(Fragment fragment, int rows) {
        RecyclerView list = find(fragment, R.id.data_list);
        waitFor(() -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    /** The first view of the type in the latest dialog. */
    protected <V extends View> V inLatestDialog(Class<V> type) {
        return first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), type);
    }

    private <V extends View> V first(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }
}
