/*
 * Covers the tea-seat edit fragment in both modes: adding from the list header and editing from a
 * list row. It also covers the custom service labels kept in the app settings. openSeat opens the
 * settings menu, waits for the three listed seats, and fills the list, edit and images fields that
 * the helpers read. On submit the checks run in a set order: at least one image, then the name,
 * then the fee, then whether each image is valid. Success returns to the list, whose reload is
 * compared with the server's stored rows.
 */
package com.gartebex.app.gartebex_shop.fragment;

import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.gartebex.app.common.util.ConfigTool;
import com.gartebex.app.gartebex_shop.R;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * J73: adding and editing a tea seat.
 */
public class TeaSeatEditFragmentTest extends ShopSettingsTestBase {

    private RecyclerView list;
    private TeaSeatEditFragment edit;
    private RecyclerView images;

    /**
     * A negative row means a new seat, added through the header button. Any other value clicks
     * that list row to edit the seat.
     */
    private void openSeat(int row) {
        openSettings();
        TeaSeatSettingsFragment seats = open(R.id.tea_seat_settings_door, TeaSeatSettingsFragment.class);
        list = list(seats, 3);
        if (row < 0) {
            header(seats);
        } else {
            row(list, row).performClick();
            // Idling runs the pending fragment transaction, so getFragment below finds the edit
            // fragment.
            idle();
        }
        edit = settings.getFragment(TeaSeatEditFragment.class);
        images = view(edit, R.id.tea_seat_imgs);
    }

    /**
     * Clicks the image cell at position, then answers the album the app opens with that single
     * file.
     */
    private void chooseAt(int position, File file) {
        row(images, position).findViewById(R.id.image).performClick();
        choose(file);
    }

    @Test
    public void newTeaSeatWithImagesAndServices() throws Exception {
        // Ten saved custom services fill the limit, so the first add inside customServiceChecks is
        // refused until the list is cleared.
        tenCustomServices("tea_seat_custom");
        openSeat(-1);
        clickForToast(edit, R.id.submit_door, "请至少选择一张图片");
        // A file that does not exist passes the at-least-one-image check. It is only reported as
        // invalid image 1 after the name and fee are given.
        chooseAt(0, new File(app.getCacheDir(), "missing.png"));
        clickForToast(edit, R.id.submit_door, "请输入茶座名称");
        type(edit, R.id.tea_seat_name, "窗边茶座");
        clickForToast(edit, R.id.submit_door, "请输入茶座费用");
        type(edit, R.id.tea_seat_rmb, "35");
        clickForDialog(edit, R.id.submit_door, "第1张图片无效请重新选择");
        // Choosing at position 0 replaces the invalid file, and position 1 then adds a second
        // image.
        chooseAt(0, image("1.png"));
        chooseAt(1, image("2.png"));
        customServiceChecks(edit, "茶点");
        List<CheckBox> boxes = all(view(edit, R.id.tea_seat_service), CheckBox.class);
        // Boxes 1 and 4 in layout order are checked. The saved service field must join their
        // labels with a comma in that order, and the second of them is the custom service just
        // added.
        boxes.get(1).setChecked(true);
        boxes.get(4).setChecked(true);

        clickForDialog(edit, R.id.submit_door, "添加成功");
        clickInDialog("确定");
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // The new seat gets id 5 in the server table, and its two images give two comma-separated
        // entries.
        JsonObject seat = stored("tea_seats", 5);
        assertEquals("窗边茶座 35 无线上网,茶点", fields(seat, "name", "rmb", "service"));
        assertEquals(2, seat.get("imgs").getAsString().split(",").length);
        // After clearing, only the one custom service added later stays saved under
        // tea_seat_custom.
        assertEquals(Collections.singleton("茶点"), ConfigTool.getSharedPreferences(app).getStringSet("tea_seat_custom", null));
    }

    @Test
    public void editSendsOnlyTheChanges() throws Exception {
        openSeat(0);
        waitFor(() -> text(edit, R.id.tea_seat_name).equals("一号茶座"));
        // The fee comes back from the server with two decimals. The seat opens with three images.
        assertEquals("30.00", text(edit, R.id.tea_seat_rmb));
        assertEquals(3, images.getAdapter().getItemCount());
        // Submitting without any change is refused with a toast.
        clickForToast(edit, R.id.submit_door, "没有做任何更改");

        JsonObject seat = stored("tea_seats", 1);
        // The server row's service is changed directly. Because the edit sends only changed
        // fields, this value must survive the save, as the check after it shows.
        seat.addProperty("service", "充电");
        type(edit, R.id.tea_seat_name, "一号雅座");
        chooseAt(0, image("new.png"));
        row(images, 1).findViewById(R.id.btn_delete).performClick();
        idle();
        clickForDialog(edit, R.id.submit_door, "修改成功");
        clickInDialog("确定");
        waitFor(() -> texts(row(list, 0), R.id.room_name).equals("一号雅座"));
        assertEquals("充电", seat.get("service").getAsString());
        String imgs = seat.get("imgs").getAsString();
        // After one image is replaced and another deleted, the stored imgs must be a single entry,
        // and it must not end in room.png.
        assertFalse(imgs.contains(",") || imgs.endsWith("room.png"));
    }

    @Test
    public void customServicesAreWrittenShownOnceAndCleared() throws Exception {
        // One custom service is saved before the fragment opens.
        ConfigTool.getEditor(app).putStringSet("tea_seat_custom", Collections.singleton("充电")).commit();
        openSeat(-1);
        click(edit, R.id.add_custom_service);
        enter("果盘");
        // Leaving the fragment must already have written the newly added service to the settings
        // file on disk.
        settings.goBack();
        assertTrue(savedSettings().contains("果盘"));

        // The stored seat now lists the saved custom service plus one that is not saved.
        stored("tea_seats", 1).addProperty("service", "充电,棋牌");
        row(list, 0).performClick();
        idle();
        edit = settings.getFragment(TeaSeatEditFragment.class);
        waitFor(() -> text(edit, R.id.tea_seat_name).equals("一号茶座"));
        // Filtering by label yields one element per box with that text, so a single true means the
        // service is shown once and checked.
        assertEquals(Collections.singletonList(true), all(view(edit, R.id.tea_seat_service), CheckBox.class).stream()
                .filter(box -> box.getText().toString().equals("充电")).map(CheckBox::isChecked).collect(Collectors.toList()));
        click(edit, R.id.add_custom_service);
        enter("茶点");
        click(edit, R.id.clear_custom_service);
        List<String> labels = labels(view(edit, R.id.tea_seat_service));
        // Clearing removes the custom labels but keeps a service that came from the seat's own
        // data.
        assertTrue(labels.contains("棋牌") && !labels.contains("茶点"));
    }
}
