package com.gartebex.app.gartebex_shop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gartebex.app.gartebex_shop.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * J65, J67-J69: the door images, reached through the base settings' header button.
 */
public class DoorImageFragmentTest extends ShopSettingsTestBase {

    private DoorImageFragment door;
    private RecyclerView list;

    private void openDoorImages() {
        openSettings();
        ShopBaseSettingsFragment base = open(R.id.base_settings_door, ShopBaseSettingsFragment.class);
        for (TextView button : all(base.getView(), TextView.class)) {
            if (button.getText().toString().equals("图片管理")) {
                button.performClick();
            }
        }
        idle();
        door = settings.getFragment(DoorImageFragment.class);
        list = view(door, R.id.door_images);
    }

    private View cell(int position, int id) {
        return row(list, position).findViewById(id);
    }

    @Test
    public void changedImagesAreUploadedAndSaved() throws Exception {
        openDoorImages();
        assertEquals(3, loaded(list));
        clickForToast(door, R.id.button_confirm, "没有做任何更改");

        cell(2, R.id.image).performClick();
        choose(image("a.png"), image("b.png"));
        cell(0, R.id.image).performClick();
        choose(image("c.png"));
        cell(1, R.id.btn_delete).performClick();
        idle();
        assertEquals(4, list.getAdapter().getItemCount());

        click(door, R.id.button_confirm);
        waitFor(() -> inDialog("修改成功") != null);
        String saved = stored("shops", 1).get("door_imgs").getAsString();
        assertEquals(3, saved.split(",").length);
        for (String url : saved.split(",")) {
            assertTrue(server.state().files.containsKey(url.substring(url.lastIndexOf("/") + 1)));
        }
        assertFalse(saved.contains("shop.png") || saved.contains("room.png"));

        settings.goBack();
        settings.addFragment(DoorImageFragment.class);
        door = settings.getFragment(DoorImageFragment.class);
        list = view(door, R.id.door_images);
        assertEquals(4, loaded(list));
    }

    @Test
    public void atLeastTwoImagesStay() {
        openDoorImages();
        assertEquals(3, loaded(list));
        assertEquals(View.INVISIBLE, cell(0, R.id.btn_delete).getVisibility());
        ShadowToast.reset();
        cell(0, R.id.btn_delete).performClick();
        waitForToast("至少需要2张");
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
