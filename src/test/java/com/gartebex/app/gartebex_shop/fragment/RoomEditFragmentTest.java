package com.gartebex.app.gartebex_shop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gartebex.app.common.util.ConfigTool;
import com.gartebex.app.gartebex_shop.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * J71: adding and editing a room.
 */
public class RoomEditFragmentTest extends ShopSettingsTestBase {

    private RoomSettingsFragment rooms;
    private RecyclerView list;
    private RoomEditFragment edit;

    private void openRooms() {
        openSettings();
        rooms = open(R.id.room_settings_door, RoomSettingsFragment.class);
        list = view(rooms, R.id.data_list);
        loaded(list);
    }

    private void type(int id, String text) {
        ((EditText) view(edit, id)).setText(text);
    }

    private void slot(int index) {
        ((ViewGroup) ((ViewGroup) view(edit, R.id.room_imgs)).getChildAt(index)).getChildAt(0).performClick();
    }

    private void saveAndGoBack(String message) {
        click(edit, R.id.submit_door);
        waitFor(() -> inDialog(message) != null);
        clickInDialog("确定");
    }

    @Test
    public void newRoomWithItsImagesAndServices() throws Exception {
        Set<String> ten = new HashSet<>();
        for (int i = 0; i < 10; i++) {
            ten.add("服务" + i);
        }
        ConfigTool.getEditor(app).putStringSet("room_custom", ten).commit();
        openRooms();
        ((ViewGroup) view(rooms, R.id.header_end)).getChildAt(0).performClick();
        idle();
        edit = settings.getFragment(RoomEditFragment.class);

        String[][] fields = {{"请输入包间名称", "观山"}, {"请输入包间面积", "26"}, {"请输入包间费用", "70"}, {"请输入加时费用", "30"}};
        int[] ids = {R.id.room_name, R.id.room_size, R.id.room_rmb, R.id.addtime_rmb};
        for (int i = 0; i < ids.length; i++) {
            clickForToast(edit, R.id.submit_door, fields[i][0]);
            type(ids[i], fields[i][1]);
        }
        clickForToast(edit, R.id.submit_door, "有未选择的图片");

        click(edit, R.id.card_size_choose);
        pick(2);
        click(edit, R.id.room_rmb_unit);
        pick(1);
        click(edit, R.id.add_time_unit);
        pick(0);
        assertEquals("42 2小时 0.5小时", text(edit, R.id.card_size_text) + " " + text(edit, R.id.room_rmb_unit_text)
                + " " + text(edit, R.id.add_time_unit_text));
        slot(0);
        choose(image("1.png"), image("2.png"), image("3.png"), image("4.png"));

        click(edit, R.id.add_custom_service);
        String[][] tags = {{"", "请输入服务名称"}, {"香炉", "最多只能设置10个"}};
        for (String[] tag : tags) {
            ShadowToast.reset();
            enter(tag[0]);
            waitForToast(tag[1]);
        }
        clickInDialog("取消");
        click(edit, R.id.clear_custom_service);
        click(edit, R.id.add_custom_service);
        for (String[] tag : new String[][]{{"六个字的服务", "服务名称最多不能超过5个字"}, {"空调", "该服务已经存在"}}) {
            ShadowToast.reset();
            enter(tag[0]);
            waitForToast(tag[1]);
        }
        enter("茶艺");
        CheckBox[] boxes = all(view(edit, R.id.room_services), CheckBox.class).toArray(new CheckBox[0]);
        assertEquals(5, boxes.length);
        boxes[0].setChecked(true);
        boxes[4].setChecked(true);

        saveAndGoBack("添加成功");
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        JsonObject room = stored("rooms", 5);
        assertEquals("观山 42 26 空调,茶艺 70 2 30 0.5 1", room.get("name").getAsString() + " " + room.get("card_size").getAsString()
                + " " + room.get("size").getAsString() + " " + room.get("service").getAsString() + " " + room.get("rmb").getAsString()
                + " " + room.get("rmb_unit").getAsString() + " " + room.get("addtime_rmb").getAsString()
                + " " + room.get("addtime_rmb_unit").getAsString() + " " + room.get("tea_free").getAsInt());
        assertEquals(4, room.get("imgs").getAsString().split(",").length);
        assertEquals(Collections.singleton("茶艺"), ConfigTool.getSharedPreferences(app).getStringSet("room_custom", null));
    }

    private void openFirst() {
        row(list, 0).performClick();
        idle();
        edit = settings.getFragment(RoomEditFragment.class);
        waitFor(() -> text(edit, R.id.room_name).equals("兰亭"));
    }

    @Test
    public void editSendsOnlyTheChanges() throws Exception {
        openRooms();
        openFirst();
        assertEquals("38 20 50 1小时 25 0.5小时", text(edit, R.id.card_size_text) + " " + text(edit, R.id.room_size)
                + " " + text(edit, R.id.room_rmb) + " " + text(edit, R.id.room_rmb_unit_text) + " "
                + text(edit, R.id.addtime_rmb) + " " + text(edit, R.id.add_time_unit_text));
        assertTrue(((RadioButton) view(edit, R.id.tea_free_radio)).isChecked());
        assertTrue(((CheckBox) view(edit, R.id.tv_checkbox)).isChecked());
        JsonObject room = stored("rooms", 1);
        room.addProperty("size", "21");
        type(R.id.room_rmb, "55");
        slot(2);
        choose(image("new.png"));
        saveAndGoBack("修改成功");
        waitFor(() -> ((TextView) row(list, 0).findViewById(R.id.room_rmb)).getText().toString().equals("¥ 55"));
        assertEquals("21", room.get("size").getAsString());
        String[] imgs = room.get("imgs").getAsString().split(",");
        assertTrue(imgs[1].endsWith("room.png") && !imgs[2].endsWith("room.png") && imgs[3].endsWith("room.png"));
        openFirst();
        clickForToast(edit, R.id.submit_door, "没有做任何更改");
    }
}
