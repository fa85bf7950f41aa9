package com.gartebex.app.gartebex_shop.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.gartebex.app.common.util.ConfigTool;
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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * Helpers for the shop settings screens: open them from shop 1's dashboard, reach a fragment's
 * views, drive pickers and dialogs, hand chosen files back from the album.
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

    /** Clicks a row of the settings menu (opening the settings first) and returns the fragment it adds. */
    protected <F extends Fragment> F open(int row, Class<F> cls) {
        if (settings == null) {
            openSettings();
        }
        click(settings.getFragment(ShopSettingsFragment.class), row);
        return settings.getFragment(cls);
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V view(Fragment fragment, int id) {
        return (V) fragment.getView().findViewById(id);
    }

    /** The list of a list fragment, once it has that many rows. */
    protected RecyclerView list(Fragment fragment, int rows) {
        return loaded(view(fragment, R.id.data_list), rows);
    }

    protected String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** The texts of the views under root, joined with " ". */
    protected String texts(View root, int... ids) {
        return Arrays.stream(ids).mapToObj(id -> ((TextView) root.findViewById(id)).getText()).collect(Collectors.joining(" "));
    }

    protected String text(Fragment fragment, int... ids) {
        return texts(fragment.getView(), ids);
    }

    /** The row's values of the keys, joined with " ". */
    protected String fields(JsonObject row, String... keys) {
        return Arrays.stream(keys).map(key -> row.get(key).getAsString()).collect(Collectors.joining(" "));
    }

    protected void type(Fragment fragment, int id, String text) {
        ((EditText) view(fragment, id)).setText(text);
    }

    protected void click(Fragment fragment, int id) {
        view(fragment, id).performClick();
        idle();
    }

    /** Clicks the button at the end of the fragment's header. */
    protected void header(Fragment fragment) {
        ((ViewGroup) view(fragment, R.id.header_end)).getChildAt(0).performClick();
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

    protected void enterForToast(String text, String toast) {
        ShadowToast.reset();
        enter(text);
        waitForToast(toast);
    }

    protected void clickForToast(Fragment fragment, int id, String toast) {
        ShadowToast.reset();
        click(fragment, id);
        waitForToast(toast);
    }

    /** Clicks and waits for the dialog with the message. */
    protected void clickForDialog(Fragment fragment, int id, String message) {
        click(fragment, id);
        waitFor(() -> inDialog(message) != null);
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

    /** The labels of the shown check boxes under the view. */
    protected List<String> labels(View view) {
        return all(view, CheckBox.class).stream().map(box -> box.getText().toString()).collect(Collectors.toList());
    }

    /** The settings file as written, which an app started again reads. */
    protected String savedSettings() throws Exception {
        return new String(Files.readAllBytes(new File(app.getDataDir(), "shared_prefs/properties.xml").toPath()), StandardCharsets.UTF_8);
    }

    /** Waits for the album the app opens and hands it the chosen files. */
    protected void choose(File... files) {
        nextStarted(AlbumActivity.class);
        ArrayList<AlbumFile> result = new ArrayList<>();
        for (File file : files) {
            result.add(new AlbumFile());
            result.get(result.size() - 1).setPath(file.getPath());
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

    /** The list, once it has that many items. */
    protected RecyclerView loaded(RecyclerView list, int items) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == items);
        return list;
    }

    protected JsonObject stored(String table, int id) {
        return server.state().byId(table, id);
    }

    /** Ten custom services kept in the settings under the key. */
    protected void tenCustomServices(String key) {
        Set<String> ten = IntStream.range(0, 10).mapToObj(i -> "服务" + i).collect(Collectors.toSet());
        ConfigTool.getEditor(app).putStringSet(key, ten).commit();
    }

    /** The checks of the custom service dialog (ten kept ones first), then clears them and adds the name. */
    protected void customServiceChecks(Fragment edit, String name) {
        click(edit, R.id.add_custom_service);
        enterForToast("", "请输入服务名称");
        enterForToast(name, "最多只能设置10个");
        clickInDialog("取消");
        click(edit, R.id.clear_custom_service);
        click(edit, R.id.add_custom_service);
        enterForToast("六个字的服务", "服务名称最多不能超过5个字");
        enterForToast("沙发", "该服务已经存在");
        enter(name);
    }
}
