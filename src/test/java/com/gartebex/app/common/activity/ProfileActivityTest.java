/*
 * Tests the profile screen opened from the mine tab of the shop home. openProfile clicks the third
 * nav item, clicks the profile door of the fragment tagged myself and returns the started intent.
 * Each test starts the profile with that intent and then hands its result code back to the shop by
 * hand: saving a name ends with code 2, and picking an icon ends with code 1.
 */
package com.gartebex.app.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.gartebex.app.gartebex_shop.AppTestBase;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.activity.ShopActivity;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * J27: the profile screen opened from the mine tab changes the name or the icon.
 */
public class ProfileActivityTest extends AppTestBase {

    /**
     * Kept from openProfile so the tests can deliver the result to the shop and read the mine view
     * afterwards.
     */
    private ShopActivity shop;
    private View mine;

    private Intent openProfile() {
        shop = shopHome();
        shop.getNavItem(2).performClick();
        // Idling the main looper lets the fragment transaction finish before the fragment is
        // looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        mine = shop.getSupportFragmentManager().findFragmentByTag("myself").getView();
        mine.findViewById(R.id.profile_door_top).performClick();
        return nextStarted(ProfileActivity.class);
    }

    @Test
    public void newNameIsSavedAndShownOnTheMineTab() {
        Intent open = openProfile();
        ProfileActivity profile = start(ProfileActivity.class, open);
        assertEquals("shopowner", text(profile, R.id.profile_username));
        type(profile, R.id.profile_username, "清风掌柜");
        click(profile, R.id.profile_save);
        waitFor(profile::isFinishing);
        assertEquals(2, shadowOf(profile).getResultCode());
        assertEquals("清风掌柜", server.state().byId("users", 1).get("username").getAsString());
        // The profile's result is not handed to the shop without this call, so the test passes
        // code 2 back itself; it then expects the mine tab and the local user row to show the new
        // name.
        shadowOf(shop).receiveResult(open, 2, null);
        assertEquals("清风掌柜", ((TextView) mine.findViewById(R.id.user_name)).getText().toString());
        assertEquals("清风掌柜", app.getDaoSession().getUserDao().loadAll().get(0).getUsername());
    }

    @Test
    public void iconPickedInTheAlbumIsUploadedAndStored() throws Exception {
        Intent open = openProfile();
        ProfileActivity profile = start(ProfileActivity.class, open);
        String before = server.state().byId("users", 1).get("icon").getAsString();
        click(profile, R.id.profile_icon);
        nextStarted(AlbumActivity.class);
        File png = File.createTempFile("icon", ".png");
        // The picked file is a temp copy of the server's user.png bytes.
        Files.write(png.toPath(), server.state().files.get("user.png").bytes);
        AlbumFile picked = new AlbumFile();
        picked.setPath(png.getPath());
        ArrayList<AlbumFile> result = new ArrayList<>();
        result.add(picked);
        // Calling AlbumActivity.sResult directly plays the part of choosing one photo in the
        // album.
        AlbumActivity.sResult.onAction(result);
        waitFor(profile::isFinishing);
        assertEquals(1, shadowOf(profile).getResultCode());
        String icon = server.state().byId("users", 1).get("icon").getAsString();
        assertNotEquals(before, icon);
        // The new icon URL is the server base URL plus files/ plus a key that must exist among the
        // server's files.
        assertTrue(server.state().files.containsKey(icon.substring((server.baseUrl() + "files/").length())));
        shadowOf(shop).receiveResult(open, 1, null);
        assertEquals(icon, app.getUserProfile().getIcon());
    }

    @Test
    public void emptyOrTakenNameIsRefused() {
        logIn("shopowner", "owner12345");
        ProfileActivity profile = start(ProfileActivity.class);
        // A single space is refused as an empty name, and sonuser01 is refused as already used;
        // neither closes the screen or changes the server.
        type(profile, R.id.profile_username, " ");
        click(profile, R.id.profile_save);
        waitFor(() -> inDialog("用户名不能为空") != null);
        type(profile, R.id.profile_username, "sonuser01");
        click(profile, R.id.profile_save);
        waitFor(() -> inDialog("该用户名已被使用") != null);
        assertFalse(profile.isFinishing());
        assertEquals("shopowner", server.state().byId("users", 1).get("username").getAsString());
    }
}
