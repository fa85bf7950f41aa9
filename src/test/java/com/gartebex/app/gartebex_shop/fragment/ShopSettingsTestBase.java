package com.gartebex.app.gartebex_shop.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.gartebex.app.gartebex_shop.AppTestBase;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.activity.ShopManageActivity;
import com.gartebex.app.gartebex_shop.activity.ShopSettingsActivity;
import com.google.gson.JsonObject;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for the shop settings screens: open them from the dashboard of shop 1, reach a
 * fragment's views, drive pickers and hand chosen files back from the album.
 */
public abstract class ShopSettingsTestBase extends AppTestBase {

    protected ShopSettingsActivity settings;

    /** Log-in -> shop 1 -> dashboard -> shop settings. */
    protected ShopSettingsActivity openSettings() {
        ShopManageActivity manage = enterShop(0);
        waitFor(() -> text(manage, R.id.shop_name).equals("清风茶社"));
        click(manage, R.id.shop_settings_door);
        return settings = follow(ShopSettingsActivity.class);
    }

    /** Clicks a row of the settings menu and returns the fragment it adds. */
    protected <F extends Fragment> F open(int row, Class<F> cls) {
        view(settings.getFragment(ShopSettingsFragment.class), row).performClick();
        idle();
        return settings.getFragment(cls);
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V view(Fragment fragment, int id) {
        return (V) fragment.getView().findViewById(id);
    }

    protected String text(Fragment fragment, int id) {
        return ((TextView) view(fragment, id)).getText().toString();
    }

    protected void click(Fragment fragment, int id) {
        view(fragment, id).performClick();
        idle();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the wheels of the shown picker (in their order) and confirms. */
    protected void pick(int... values) {
        List<NumberPicker> wheels = all(dialogView(), NumberPicker.class);
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        clickInDialog("确定");
    }

    /** Types into the shown dialog's edit box and confirms. */
    protected void enter(String text) {
        all(dialogView(), EditText.class).get(0).setText(text);
        clickInDialog("确定");
    }

    /** Clears the toasts, clicks and waits for the toast. */
    protected void clickForToast(Fragment fragment, int id, String toast) {
        ShadowToast.reset();
        click(fragment, id);
        waitForToast(toast);
    }

    private View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The shown views of the type under the view, in layout order. */
    protected <V extends View> List<V> all(View view, Class<V> type) {
        List<V> into = new ArrayList<>();
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
            into.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                into.addAll(all(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return into;
    }

    /** Waits for the album the app opens and hands it the chosen files. */
    protected void choose(File... files) {
        nextStarted(AlbumActivity.class);
        ArrayList<AlbumFile> result = new ArrayList<>();
        for (File file : files) {
            AlbumFile albumFile = new AlbumFile();
            albumFile.setPath(file.getPath());
            result.add(albumFile);
        }
        AlbumActivity.sResult.onAction(result);
        idle();
    }

    /** A PNG file on the device (the stand-in's room picture). */
    protected File image(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        Files.write(file.toPath(), server.state().files.get("room.png").bytes);
        return file;
    }

    /** The item count of a list once it has loaded. */
    protected int loaded(RecyclerView list) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list.getAdapter().getItemCount();
    }

    protected JsonObject stored(String table, int id) {
        return server.state().byId(table, id);
    }
}
