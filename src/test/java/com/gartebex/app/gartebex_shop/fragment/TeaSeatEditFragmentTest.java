package com.gartebex.app.gartebex_shop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.gartebex.app.common.util.ConfigTool;
import com.gartebex.app.gartebex_shop.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * J73: adding and editing a tea seat.
 */
public class TeaSeatEditFragmentTest extends ShopSettingsTestBase {

    private RecyclerView list;
    private TeaSeatEditFragment edit;
    private RecyclerView images;

    private void openSeat(int row) {
        if (list == null) {
            openSettings();
            TeaSeatSettingsFragment seats = open(R.id.tea_seat_settings_door, TeaSeatSettingsFragment.class);
            list = view(seats, R.id.data_list);
            loaded(list);
        }
        if (row < 0) {
            ((ViewGroup) view(settings.getFragment(TeaSeatSettingsFragment.class), R.id.header_end)).getChildAt(0).performClick();
        } else {
            row(list, row).performClick();
        }
        idle();
        edit = settings.getFragment(TeaSeatEditFragment.class);
        images = view(edit, R.id.tea_seat_imgs);
    }

    private void type(int id, String text) {
        ((EditText) view(edit, id)).setText(text);
    }

    private void enterForToast(String text, String toast) {
        ShadowToast.reset();
        enter(text);
        waitForToast(toast);
    }

    private void save(String message) {
        click(edit, R.id.submit_door);
        waitFor(() -> inDialog(message) != null);
    }

    @Test
    public void newTeaSeatWithImagesAndServices() throws Exception {
        Set<String> ten = new HashSet<>();
        for (int i = 0; i < 10; i++) {
            ten.add("服务" + i);
        }
        ConfigTool.getEditor(app).putStringSet("tea_seat_custom", ten).commit();
        openSeat(-1);
        clickForToast(edit, R.id.submit_door, "请至少选择一张图片");
        row(images, 0).findViewById(R.id.image).performClick();
        choose(new File(app.getCacheDir(), "missing.png"));
        clickForToast(edit, R.id.submit_door, "请输入茶座名称");
        type(R.id.tea_seat_name, "窗边茶座");
        clickForToast(edit, R.id.submit_door, "请输入茶座费用");
        type(R.id.tea_seat_rmb, "35");
        save("第1张图片无效请重新选择");
        row(images, 0).findViewById(R.id.image).performClick();
        choose(image("1.png"));
        row(images, 1).findViewById(R.id.image).performClick();
        choose(image("2.png"));

        click(edit, R.id.add_custom_service);
        enterForToast("", "请输入服务名称");
        enterForToast("茶点", "最多只能设置10个");
        clickInDialog("取消");
        click(edit, R.id.clear_custom_service);
        click(edit, R.id.add_custom_service);
        enterForToast("六个字的服务", "服务名称最多不能超过5个字");
        enterForToast("沙发", "该服务已经存在");
        enter("茶点");
        List<CheckBox> boxes = all(view(edit, R.id.tea_seat_service), CheckBox.class);
        boxes.get(1).setChecked(true);
        boxes.get(4).setChecked(true);

        save("添加成功");
        clickInDialog("确定");
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        JsonObject seat = stored("tea_seats", 5);
        assertEquals("窗边茶座 35 无线上网,茶点", seat.get("name").getAsString() + " " + seat.get("rmb").getAsString()
                + " " + seat.get("service").getAsString());
        assertEquals(2, seat.get("imgs").getAsString().split(",").length);
        assertEquals(Collections.singleton("茶点"), ConfigTool.getSharedPreferences(app).getStringSet("tea_seat_custom", null));
    }

    @Test
    public void editSendsOnlyTheChanges() throws Exception {
        openSeat(0);
        waitFor(() -> text(edit, R.id.tea_seat_name).equals("一号茶座"));
        assertEquals("30.00", text(edit, R.id.tea_seat_rmb));
        assertEquals(3, images.getAdapter().getItemCount());
        clickForToast(edit, R.id.submit_door, "没有做任何更改");

        JsonObject seat = stored("tea_seats", 1);
        seat.addProperty("service", "充电");
        type(R.id.tea_seat_name, "一号雅座");
        row(images, 0).findViewById(R.id.image).performClick();
        choose(image("new.png"));
        row(images, 1).findViewById(R.id.btn_delete).performClick();
        idle();
        save("修改成功");
        clickInDialog("确定");
        waitFor(() -> ((TextView) row(list, 0).findViewById(R.id.room_name)).getText().toString().equals("一号雅座"));
        assertEquals("充电", seat.get("service").getAsString());
        String imgs = seat.get("imgs").getAsString();
        assertEquals(1, imgs.split(",").length);
        assertFalse(imgs.endsWith("room.png"));
    }
}
