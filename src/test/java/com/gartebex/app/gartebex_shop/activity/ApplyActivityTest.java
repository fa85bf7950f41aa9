/*
 * Drives the application form end to end against the test server. Each test logs in, reaches
 * ApplyActivity either through the apply-type screen or by starting it directly, fills the text
 * fields and feeds images in through the album screen's result callback. It then checks the
 * toasts, dialogs and started screens, and the rows the server stored. openForm, image, pick and
 * fill are the shared steps: pick clicks a slot inside the shown form, and image reads seed bytes
 * from the server's file store, so both need the form and server already up.
 */
package com.gartebex.app.gartebex_shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.gartebex.app.common.activity.BrowserActivity;
import com.gartebex.app.gartebex_shop.AppTestBase;
import com.gartebex.app.gartebex_shop.R;
import com.google.gson.JsonObject;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.junit.Test;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * J14-J16: the application form, its submit (checks, compress, upload, post) and leaving it.
 */
public class ApplyActivityTest extends AppTestBase {

    /** Logs in as newuser and opens the form through the apply-type screen. */
    private ApplyActivity openForm(int door) {
        // The log-in's next intent is reused only for its extras; the screen class comes from the
        // argument, so this does not assert where the log-in leads.
        ApplyTypeActivity types = start(ApplyTypeActivity.class, logIn("newuser", "newuser123"));
        // The door sets the identity and the submit button then opens the form; without a door
        // click the submit only toasts.
        click(types, door);
        click(types, R.id.button_submit);
        return follow(ApplyActivity.class);
    }

    /** An image file; an invalid one is a chosen file that is gone by the time of the submit. */
    private File image(String name, boolean valid) throws Exception {
        // The file sits in the app's cache directory; when valid is false nothing is written, so
        // the path names a file that does not exist at submit time.
        File file = new File(app.getCacheDir(), name);
        if (valid) {
            // Copies the server's seed shop.png bytes so the form has a real image to compress and
            // upload.
            Files.write(file.toPath(), server.state().files.get("shop.png").bytes);
        }
        return file;
    }

    /** Taps the first slot of the group and hands the files (as many as it takes) back as the album's choice. */
    private void pick(ApplyActivity form, int group, File... files) {
        ((LinearLayout) ((LinearLayout) form.findViewById(group)).getChildAt(0)).getChildAt(0).performClick();
        // The album must be asked for exactly as many images as are handed back: two for the door
        // and identity groups, one for business images in these tests.
        assertEquals(files.length, nextStarted(AlbumActivity.class).getIntExtra(Album.KEY_INPUT_LIMIT_COUNT, 0));
        ArrayList<AlbumFile> chosen = new ArrayList<>();
        for (File file : files) {
            AlbumFile albumFile = new AlbumFile();
            albumFile.setPath(file.getPath());
            chosen.add(albumFile);
        }
        // Calls the album's static result callback directly instead of driving the album screen,
        // which delivers the paths to the form as a user's choice would.
        AlbumActivity.sResult.onAction(chosen);
    }

    /**
     * Sets the three text fields that the submit checks before the images, in the order the
     * refusal test shows.
     */
    private void fill(ApplyActivity form, String tel) {
        type(form, R.id.shop_name, "雅茗轩");
        type(form, R.id.user_tel, tel);
        type(form, R.id.details_address, "人民南路 8 号");
    }

    @Test
    public void shopApplicationIsPostedAndListedUnderReview() throws Exception {
        ApplyActivity form = openForm(R.id.shop_register_door);
        assertEquals("商户认证", text(form, R.id.header_title));
        // The area picker is found from the dialog title: up two parents, then the second child's
        // first child; value 2 confirmed gives the area asserted next and stored in the row.
        click(form, R.id.area_choose_door);
        waitFor(() -> inDialog("区域选择") != null);
        ((NumberPicker) ((LinearLayout) ((LinearLayout) inDialog("区域选择").getParent().getParent()).getChildAt(1)).getChildAt(0)).setValue(2);
        clickInDialog("确定");
        assertEquals("青羊区", text(form, R.id.area_text));
        // Choosing the small tea house type marks business images as not needed, so this submit
        // succeeds with door and identity images only.
        click(form, R.id.text_tea_house_small);
        assertEquals(form.getString(R.string.business_images_not_needed), text(form, R.id.business_img_status));

        // The agreement door opens the browser with a URL under the server's base; the WebView
        // must load it and the server must serve a page containing the agreement heading.
        click(form, R.id.agreement_door);
        Intent browser = nextStarted(BrowserActivity.class);
        String href = browser.getStringExtra("href");
        assertEquals(server.baseUrl() + "h5/data/agreement_shop", href);
        WebView page = start(BrowserActivity.class, browser).findViewById(R.id.web_view);
        assertEquals(href, shadowOf(page).getLastLoadedUrl());
        assertTrue(new Scanner(new URL(href).openStream(), "UTF-8").useDelimiter("\\A").next().contains("商户入驻协议"));

        fill(form, "13900000000");
        pick(form, R.id.door_images, image("d1.png", true), image("d2.png", true));
        pick(form, R.id.identity_images, image("i1.png", true), image("i2.png", true));
        // Acknowledging the success dialog opens the shop home with FLAG_ACTIVITY_CLEAR_TOP alone,
        // sets result code 1 and finishes the form.
        click(form, R.id.submit_door);
        clickInDialog("我知道了");
        Intent home = nextStarted(ShopActivity.class);
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        assertEquals(1, shadowOf(form).getResultCode());
        assertTrue(form.isFinishing());

        // The row is looked up by shop name; ts is how the small tea house choice is saved.
        JsonObject apply = server.state().find("shop_applies", "name", "雅茗轩");
        assertEquals("ts", apply.get("type").getAsString());
        assertEquals("青羊区", apply.get("area").getAsString());
        assertEquals("13900000000", apply.get("tel").getAsString());
        // Each door image URL must end in a file name the server holds, showing the uploads landed
        // before the post.
        for (String url : apply.get("door_imgs").getAsString().split(",")) {
            assertNotNull(server.state().files.get(url.substring(url.lastIndexOf('/') + 1)));
        }
        assertEquals(2, apply.get("identity_card_imgs").getAsString().split(",").length);
        // Starting the home from the same intent lists the owner's one shop with the
        // pending-review suffix.
        RecyclerView list = start(ShopActivity.class, home).findViewById(R.id.data_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("雅茗轩(待审核)", ((TextView) row(list, 0).findViewById(R.id.shop_name)).getText().toString());
    }

    @Test
    public void repairmanApplicationOpensTheRepairmanHome() throws Exception {
        ApplyActivity form = openForm(R.id.repairman_register_door);
        assertEquals("维修工认证", text(form, R.id.header_title));
        // The shop type row is hidden for a repairman, so no type is posted and business images
        // stay required: the first submit stops at the image check.
        assertEquals(View.GONE, form.findViewById(R.id.shop_type_choose).getVisibility());
        fill(form, "13900000000");
        pick(form, R.id.door_images, image("d1.png", true), image("d2.png", true));
        pick(form, R.id.identity_images, image("i1.png", true), image("i2.png", true));
        click(form, R.id.submit_door);
        waitForToast("存在未选择的图片");
        pick(form, R.id.business_images, image("b1.png", true));
        click(form, R.id.submit_door);
        clickInDialog("我知道了");
        // The repairman home is opened with apply_status 0, and MainActivity later routes there
        // too.
        assertEquals("0", nextStarted(RepairmanActivity.class).getStringExtra("apply_status"));
        JsonObject apply = server.state().find("repairman_applies", "name", "雅茗轩");
        assertFalse(apply.has("type"));
        assertNotNull(apply.get("business_licence_imgs").getAsString());
        start(MainActivity.class);
        nextStarted(RepairmanActivity.class);
    }

    @Test
    public void submitChecksEachFieldAndShowsTheRefusal() throws Exception {
        // The repairman's token is one the server refuses for this form; the form is started
        // directly with type shop.
        logIn("repairman", "repair12345");
        ApplyActivity form = start(ApplyActivity.class, new Intent(app, ApplyActivity.class).putExtra("type", "shop"));
        // Each submit stops at the first failing check: name, empty phone, phone not 11 digits (7
        // here), address, then unchosen images.
        click(form, R.id.submit_door);
        waitForToast("茶楼名称不能为空");
        type(form, R.id.shop_name, "雅茗轩");
        click(form, R.id.submit_door);
        waitForToast("联系电话不能为空");
        type(form, R.id.user_tel, "1390000");
        click(form, R.id.submit_door);
        waitForToast("请输入11位手机号码");
        type(form, R.id.user_tel, "13900000000");
        click(form, R.id.submit_door);
        waitForToast("详细地址不能为空");
        type(form, R.id.details_address, "人民南路 8 号");
        click(form, R.id.submit_door);
        waitForToast("存在未选择的图片");

        // The second door file was never written, so the submit names the second door image as
        // invalid in a dialog instead of uploading.
        pick(form, R.id.door_images, image("d1.png", true), image("gone.jpg", false));
        pick(form, R.id.identity_images, image("i1.png", true), image("i2.png", true));
        pick(form, R.id.business_images, image("b1.png", true));
        click(form, R.id.submit_door);
        waitFor(() -> inDialog("门市照片第2张图片无效请重新选择") != null);

        // With valid images the upload and post run, and the server's refusal shows as a toast
        // while the form stays open.
        pick(form, R.id.door_images, image("d1.png", true), image("d2.png", true));
        click(form, R.id.submit_door);
        waitForToast("当前账号不能提交此认证");
        assertFalse(form.isFinishing());
    }

    @Test
    public void leavingAsksFirst() {
        ApplyActivity form = openForm(R.id.shop_register_door);
        // Both the back arrow and the back key ask first; cancelling keeps the form open,
        // confirming finishes it.
        click(form, R.id.go_back);
        clickInDialog("取消");
        assertFalse(form.isFinishing());
        form.onBackPressed();
        waitFor(() -> inDialog("确定要退出申请吗？") != null);
        clickInDialog("确定");
        assertTrue(form.isFinishing());
    }
}
