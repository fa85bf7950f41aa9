/*
 * Tests for the room edit screen, reached from the room list: adding a new room, editing an
 * existing one, and adding custom service tags. openRoom opens the settings and the room list only
 * on its first call and keeps the list in a field. It then taps the list header to add a room or a
 * row to edit one, and stores the RoomEditFragment it finds in edit, which slot and every
 * assertion read. Results are checked against the server's rooms table and the shared preferences.
 */
package com.gartebex.app.gartebex_shop.fragment;

import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.gartebex.app.common.util.ConfigTool;
import com.gartebex.app.gartebex_shop.R;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

/**
 * J71: adding and editing a room.
 */
public class RoomEditFragmentTest extends ShopSettingsTestBase {

    /**
     * Null until the first openRoom call, so a second call in the same test reuses this list
     * instead of opening the settings again.
     */
    private RecyclerView list;
    private RoomEditFragment edit;

    /**
     * A negative row means add through the header, and any other value opens that row for editing;
     * the list is fetched with the 3 that the add test later sees grow to 4.
     */
    private void openRoom(int row) {
        if (list == null) {
            openSettings();
            list = list(open(R.id.room_settings_door, RoomSettingsFragment.class), 3);
        }
        if (row < 0) {
            header(settings.getFragment(RoomSettingsFragment.class));
        } else {
            row(list, row).performClick();
            // Runs the work queued by the click before the fragment is looked up.
            idle();
        }
        edit = settings.getFragment(RoomEditFragment.class);
    }

    /**
     * Clicks the first child of the index-th slot under room_imgs, counting from 0.
     */
    private void slot(int index) {
        ((ViewGroup) ((ViewGroup) view(edit, R.id.room_imgs)).getChildAt(index)).getChildAt(0).performClick();
    }

    @Test
    public void newRoomWithItsImagesAndServices() throws Exception {
        tenCustomServices("room_custom");
        openRoom(-1);
        // Each pair holds the toast expected while that field is still empty and the value then
        // typed into it. The loop submits, expects the toast, then fills the field, so fields and
        // ids must stay in the same order.
        String[][] fields = {{"请输入包间名称", "观山"}, {"请输入包间面积", "26"}, {"请输入包间费用", "70"}, {"请输入加时费用", "30"}};
        int[] ids = {R.id.room_name, R.id.room_size, R.id.room_rmb, R.id.addtime_rmb};
        for (int i = 0; i < ids.length; i++) {
            clickForToast(edit, R.id.submit_door, fields[i][0]);
            type(edit, ids[i], fields[i][1]);
        }
        // With all four text fields filled, the next rule the submit reports is the missing
        // images.
        clickForToast(edit, R.id.submit_door, "有未选择的图片");
        click(edit, R.id.card_size_choose);
        assertNotNull(inDialog("牌号选择"));
        // Indexes 2, 1 and 0 end up stored as card_size 42, rmb_unit 2 and addtime_rmb_unit 0.5,
        // per the assertion below.
        pick(2);
        click(edit, R.id.room_rmb_unit);
        pick(1);
        click(edit, R.id.add_time_unit);
        pick(0);
        slot(0);
        // Four images chosen from the first slot fill four slots, which the split on "," counts
        // below.
        choose(image("1.png"), image("2.png"), image("3.png"), image("4.png"));
        // Box 0 and box 4 become the stored "空调,茶艺", so index 4 is the custom tag added here.
        customServiceChecks(edit, "茶艺");
        List<CheckBox> boxes = all(view(edit, R.id.room_services), CheckBox.class);
        boxes.get(0).setChecked(true);
        boxes.get(4).setChecked(true);

        clickForDialog(edit, R.id.submit_door, "添加成功");
        clickInDialog("确定");
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        JsonObject room = stored("rooms", 5);
        assertEquals("观山 42 26 空调,茶艺 70 2 30 0.5 1", fields(room, "name", "card_size", "size", "service", "rmb",
                "rmb_unit", "addtime_rmb", "addtime_rmb_unit", "tea_free"));
        assertEquals(4, room.get("imgs").getAsString().split(",").length);
        // Only the custom tag is kept in preferences, not the built-in service also checked.
        assertEquals(Collections.singleton("茶艺"), ConfigTool.getSharedPreferences(app).getStringSet("room_custom", null));
    }

    @Test
    public void editSendsOnlyTheChanges() throws Exception {
        openRoom(0);
        // The room loads asynchronously, so the test waits for its name before reading the fields.
        waitFor(() -> text(edit, R.id.room_name).equals("兰亭"));
        assertEquals("38 20 50 1小时 25 0.5小时", text(edit, R.id.card_size_text, R.id.room_size, R.id.room_rmb,
                R.id.room_rmb_unit_text, R.id.addtime_rmb, R.id.add_time_unit_text));
        assertTrue(((RadioButton) view(edit, R.id.tea_free_radio)).isChecked());
        assertTrue(((CheckBox) view(edit, R.id.tv_checkbox)).isChecked());

        // A live reference into server state: setting size to 21 here and finding it still 21
        // after saving shows the submit sent only the changed fields, since a full write would put
        // back 20.
        JsonObject room = stored("rooms", 1);
        room.addProperty("size", "21");
        type(edit, R.id.room_rmb, "55");
        // Replacing slot 2 must change only imgs[2]; imgs[1] and imgs[3] keep their stored names.
        slot(2);
        choose(image("new.png"));
        clickForDialog(edit, R.id.submit_door, "修改成功");
        clickInDialog("确定");
        waitFor(() -> texts(row(list, 0), R.id.room_rmb).equals("¥ 55"));
        assertEquals("21", room.get("size").getAsString());
        String[] imgs = room.get("imgs").getAsString().split(",");
        assertTrue(imgs[1].endsWith("room.png") && !imgs[2].endsWith("room.png") && imgs[3].endsWith("room.png"));
        // Reopens the same row through the cached list; once the saved price shows, submitting
        // unchanged data gives the no-change toast.
        openRoom(0);
        waitFor(() -> text(edit, R.id.room_rmb).equals("55"));
        clickForToast(edit, R.id.submit_door, "没有做任何更改");
    }

    @Test
    public void addedCustomServiceIsWrittenAndClearLeavesLoadedServices() throws Exception {
        // Seeds one custom tag so the new-room screen starts with it.
        ConfigTool.getEditor(app).putStringSet("room_custom", Collections.singleton("茶艺")).commit();
        openRoom(-1);
        click(edit, R.id.add_custom_service);
        enter("书架");
        // Going back after adding a tag is expected to have written it into the saved settings.
        settings.goBack();
        assertTrue(savedSettings().contains("书架"));

        // Gives room 1 a loaded service outside the defaults, so the check after clearing can tell
        // loaded tags (kept) from the tag just added (removed).
        stored("rooms", 1).addProperty("service", "空调,屏风");
        openRoom(0);
        waitFor(() -> text(edit, R.id.room_name).equals("兰亭"));
        click(edit, R.id.add_custom_service);
        enter("茶点");
        click(edit, R.id.clear_custom_service);
        List<String> labels = labels(view(edit, R.id.room_services));
        assertTrue(labels.contains("屏风") && !labels.contains("茶点"));
    }
}
