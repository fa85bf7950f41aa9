/*
 * Robolectric tests of editing the shop's door images, checking the server's stored list and
 * uploaded files after each save. openDoorImages opens the base settings, clicks its header
 * button, and keeps the door fragment and its list once the list has loaded the expected number of
 * cells. cell reaches one view inside a cell. As the traces below show, the list holds one cell
 * more than there are images. Choosing on the last cell adds images, and choosing on an image cell
 * replaces that image.
 */
package com.gartebex.app.gartebex_shop.fragment;

import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gartebex.app.gartebex_shop.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * J65, J67-J69: the door images, reached through the base settings' header button.
 */
public class DoorImageFragmentTest extends ShopSettingsTestBase {

    private DoorImageFragment door;
    private RecyclerView list;

    private void openDoorImages(int cells) {
        openSettings();
        header(open(R.id.base_settings_door, ShopBaseSettingsFragment.class));
        door = settings.getFragment(DoorImageFragment.class);
        list = loaded(view(door, R.id.door_images), cells);
        settle(); // the base settings' load too
    }

    private View cell(int position, int id) {
        return row(list, position).findViewById(id);
    }

    @Test
    public void changedImagesAreUploadedAndSaved() throws Exception {
        openDoorImages(3);
        // Confirming before any change shows the no-change toast.
        clickForToast(door, R.id.button_confirm, "没有做任何更改");
        // Cell 0's delete button is invisible, yet a click still reaches it and shows the toast
        // for the two-image minimum.
        assertEquals(View.INVISIBLE, cell(0, R.id.btn_delete).getVisibility());
        // Clearing the toast record keeps the earlier toast from satisfying the next wait.
        ShadowToast.reset();
        cell(0, R.id.btn_delete).performClick();
        waitForToast("至少需要2张");
        // Trace from the preset [shop, room]: adding two images on the last cell gives [shop,
        // room, a, b], replacing cell 0 gives [c, room, a, b], and deleting cell 1 gives [c, a,
        // b]. With the extra cell, that makes 4 items.
        cell(2, R.id.image).performClick();
        choose(image("a.png"), image("b.png"));
        cell(0, R.id.image).performClick();
        choose(image("c.png"));
        cell(1, R.id.btn_delete).performClick();
        idle();
        assertEquals(4, list.getAdapter().getItemCount());

        clickForDialog(door, R.id.button_confirm, "修改成功");
        String saved = stored("shops", 1).get("door_imgs").getAsString();
        // The last path part of each saved URL must be a file the server received, and neither
        // preset image may remain.
        assertEquals(3, saved.split(",").length);
        for (String url : saved.split(",")) {
            assertTrue(server.state().files.containsKey(url.substring(url.lastIndexOf("/") + 1)));
        }
        assertFalse(saved.contains("shop.png") || saved.contains("room.png"));
        // Reopening the fragment loads 4 cells, the three saved images plus one.
        settings.goBack();
        settings.addFragment(DoorImageFragment.class);
        loaded(view(settings.getFragment(DoorImageFragment.class), R.id.door_images), 4);
    }

    @Test
    public void aNewImageMovedIntoAnOriginalCellIsNotSentAsADelete() throws Exception {
        openDoorImages(3);
        cell(2, R.id.image).performClick();
        choose(image("a.png"), image("b.png"));
        cell(0, R.id.btn_delete).performClick();
        idle();
        cell(1, R.id.btn_delete).performClick();
        idle();
        clickForDialog(door, R.id.button_confirm, "修改成功");
        String[] saved = stored("shops", 1).get("door_imgs").getAsString().split(",");
        assertEquals(2, saved.length);
        assertTrue(saved[0].endsWith("room.png"));
        assertTrue(server.state().files.containsKey(saved[1].substring(saved[1].lastIndexOf("/") + 1)));
    }

    @Test
    public void anImagePutWhereAnOriginalWasDeletedKeepsTheDelete() throws Exception {
        stored("shops", 1).addProperty("door_imgs", server.baseUrl() + "files/shop.png," + server.baseUrl()
                + "files/room.png," + server.baseUrl() + "files/user.png");
        openDoorImages(4);
        cell(0, R.id.btn_delete).performClick();
        idle();
        cell(0, R.id.image).performClick();
        choose(image("c.png"));
        clickForDialog(door, R.id.button_confirm, "修改成功");
        String[] saved = stored("shops", 1).get("door_imgs").getAsString().split(",");
        assertEquals(2, saved.length);
        assertTrue(saved[1].endsWith("user.png"));
    }
}
