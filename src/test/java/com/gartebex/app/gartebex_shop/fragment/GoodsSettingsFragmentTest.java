/*
 * Robolectric tests of the goods list and the goods edit screen, reached from the shop settings
 * and checked against the server's goods records. The list test reads rows, rebinds a holder,
 * toggles the shelf status and deletes an entry. The edit test adds goods with a picked image and
 * then edits existing goods. The check test drives the form through a table of inputs that each
 * fail one rule, and ends on an upload that fails because the server URL points at a "none/" path.
 * fill always switches to a limited count, and pickImage answers the album screen through its
 * static callback.
 */
package com.gartebex.app.gartebex_shop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gartebex.app.common.util.ConfigTool;
import com.gartebex.app.gartebex_shop.R;
import com.google.gson.JsonObject;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * J74-J77: the goods list, deleting, the shelf status, adding and editing goods.
 */
public class GoodsSettingsFragmentTest extends ShopSettingsTestBase {

    @Test
    public void listShowsGoodsTogglesTheShelfAndDeletes() {
        GoodsSettingsFragment goods = open(R.id.goods_settings_door, GoodsSettingsFragment.class);
        RecyclerView list = list(goods, 4);
        assertEquals("西湖龙井", rowText(list, 0, R.id.goods_name));
        // Row 0 has no stock limit, so its count view is invisible, while row 1 shows its
        // remaining 20.
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.goods_count).getVisibility());
        // Goods that take no coupon get a second description line saying so.
        assertEquals("原味瓜子一盘\n不参与优惠券打折", rowText(list, 2, R.id.goods_description));
        assertEquals("剩余20个", rowText(list, 1, R.id.goods_count));
        // The unlimited row's holder bound to a counted row shows the count again.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        list.getAdapter().bindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.goods_count).getVisibility());

        assertEquals("上架", rowText(list, 3, R.id.status_door));
        row(list, 3).findViewById(R.id.status_door).performClick();
        waitFor(() -> "下架".equals(rowText(list, 3, R.id.status_door)));
        // After the toggle, goods 4's status on the server is 1 and the row's button shows the
        // other label.
        assertEquals(1, server.state().byId("goods", 4).get("status").getAsInt());

        row(list, 2).findViewById(R.id.delete_door).performClick();
        clickInDialog("删除");
        waitForToast("删除成功");
        // The delete needs a confirm dialog, and afterwards the server no longer has goods 3.
        assertNull(server.state().byId("goods", 3));
    }

    @Test
    public void addedAndEditedGoodsReachTheStandInAndTheList() throws Exception {
        GoodsSettingsFragment goods = open(R.id.goods_settings_door, GoodsSettingsFragment.class);
        RecyclerView list = list(goods, 4);
        goods.getHeaderImageButton().performClick();
        GoodsEditFragment edit = settings.getFragment(GoodsEditFragment.class);
        pickImage(edit);
        fill(edit, "桂花糕", "16", "12", "桂花糕四块，甜而不腻");
        // Ticking the coupon box stores coupon_status 1.
        click(edit, R.id.can_use_coupon);
        click(edit, R.id.submit_door);
        clickInDialog("确定");
        // The new goods become the fifth row; on the server they are goods 6, with the image
        // stored as a URL under the server's files path.
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        JsonObject added = server.state().byId("goods", 6);
        assertEquals(12, added.get("count").getAsInt());
        assertEquals(1, added.get("coupon_status").getAsInt());
        assertTrue(added.get("imgs").getAsString().startsWith(server.baseUrl() + "files/"));

        row(list, 1).performClick();
        GoodsEditFragment edit2 = settings.getFragment(GoodsEditFragment.class);
        // Row 1 is goods 2 with a count of 20, and submitting it unchanged shows the no-change
        // toast.
        waitFor(() -> text(edit2, R.id.goods_count).equals("20"));
        click(edit2, R.id.submit_door);
        waitForToast("没有做任何更改");
        type(edit2, R.id.goods_rmb, "50");
        // Switching to an unlimited count stores -1 as the count.
        click(edit2, R.id.goods_count_unlimited);
        click(edit2, R.id.submit_door);
        clickInDialog("确定");
        waitFor(() -> rowText(list, 1, R.id.goods_rmb).equals("¥ 50"));
        assertEquals(-1, server.state().byId("goods", 2).get("count").getAsInt());
    }

    @Test
    public void eachCheckShowsItsMessageAndAFailedUploadItsDialog() throws Exception {
        open(R.id.goods_settings_door, GoodsSettingsFragment.class).getHeaderImageButton().performClick();
        GoodsEditFragment edit = settings.getFragment(GoodsEditFragment.class);
        click(edit, R.id.submit_door);
        waitForToast("请选择商品图片");
        pickImage(edit);
        // Each case gives name, price, count, description and the expected toast. The cases run in
        // order, each passing the rule the case before failed, so a reordered case would stop at
        // an earlier rule. An 11-letter name is over the limit of 10, "abcd" is under five
        // characters, and 51 x's are over 50.
        String[][] cases = {{"", "", "", "", "商品名称不能小于1个字符"}, {"abcdefghijk", "", "", "", "商品名称不能大于10个字符"},
                {"tea", "", "", "", "商品售价不能为空"}, {"tea", "16", "", "", "请输入库存数量"},
                {"tea", "16", "3", "abcd", "商品描述不能小于五个字符"}, {"tea", "16", "3", "x".repeat(51), "商品描述不能大于50个字符"}};
        for (String[] c : cases) {
            fill(edit, c[0], c[1], c[2], c[3]);
            click(edit, R.id.submit_door);
            waitForToast(c[4]);
        }
        // Five characters pass, so the next submit reaches the image upload.
        type(edit, R.id.goods_decription, "abcde");
        // With the server URL pointing at a "none/" path, the upload fails and the form shows its
        // error dialog.
        ConfigTool.setStringProperty(app, "server_url", server.baseUrl() + "none/");
        click(edit, R.id.submit_door);
        waitFor(() -> inDialog("上传图片失败,错误信息:上传失败") != null);
    }

    private void fill(GoodsEditFragment edit, String name, String rmb, String count, String description) {
        type(edit, R.id.goods_name, name);
        type(edit, R.id.goods_rmb, rmb);
        // The limited count is picked first, so every case goes through the count check, as the
        // empty-count case shows.
        click(edit, R.id.goods_count_limited);
        type(edit, R.id.goods_count, count);
        type(edit, R.id.goods_decription, description);
    }

    /** Picks an image file in the Album screen the image view opens. */
    private void pickImage(GoodsEditFragment edit) throws Exception {
        // The image click must start the album screen.
        click(edit, R.id.goods_image);
        nextStarted(AlbumActivity.class);
        // The picked file is a copy of the server's goods.png bytes, written to the app cache.
        File file = new File(app.getCacheDir(), "pick.png");
        Files.write(file.toPath(), server.state().files.get("goods.png").bytes);
        AlbumFile albumFile = new AlbumFile();
        albumFile.setPath(file.getPath());
        ArrayList<AlbumFile> files = new ArrayList<>();
        files.add(albumFile);
        // The result goes through the album's static sResult callback, as the album screen would
        // deliver it.
        AlbumActivity.sResult.onAction(files);
    }
}
