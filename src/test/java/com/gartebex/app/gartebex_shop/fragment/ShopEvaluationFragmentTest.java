/*
 * Tests for the shop evaluation list: the average grade, row text, paging, the image-only filter,
 * image spacing and preview, reply checks, and a server answer that arrives after the screen is
 * left. Data comes from the server's evaluations table, and the last test blocks its route with a
 * latch to control when the answer goes out.
 */
package com.gartebex.app.gartebex_shop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.gartebex.app.common.activity.ImagePreviewActivity;
import com.gartebex.app.gartebex_shop.R;
import com.google.gson.JsonObject;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;

import stub.server.Reply;

/**
 * J81, J82: the shop's evaluations and replying to one.
 */
public class ShopEvaluationFragmentTest extends ShopSettingsTestBase {

    @Test
    public void gradesRowsTabsMoreAndImages() {
        // Ten copies of evaluation 3 bring the total to 13: 10 on the first page and 3 more after
        // load-more; i % 9 + 1 keeps the day a single digit from 1 to 9.
        for (int i = 0; i < 10; i++) {
            JsonObject row = server.state().byId("evaluations", 3).deepCopy();
            row.addProperty("time", "2026-11-0" + (i % 9 + 1) + " 10:00:00");
            server.state().insert("evaluations", row);
        }
        ShopEvaluationFragment evaluations = open(R.id.user_evaluate_door, ShopEvaluationFragment.class);
        RecyclerView list = view(evaluations, R.id.evaluate_list);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // The average of 13 evaluations: 42 / 13.
        assertEquals("3.2", text(evaluations, R.id.environment_grade));
        assertEquals(42 / 13f, ((SimpleRatingBar) view(evaluations, R.id.environment_ratingbar)).getRating(), 0.01);
        assertEquals("匿名用户", rowText(list, 1, R.id.text_username));
        assertEquals("商家回复：感谢支持，欢迎再来", rowText(list, 1, R.id.shop_reply));
        ((SmartRefreshLayout) view(evaluations, R.id.refresh_layout)).autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 13);

        // The image filter leaves one evaluation. Its second image gets half of the 10dp spacing
        // as its left decoration, and tapping it opens the preview on page 1 of 2.
        click(evaluations, R.id.evaluation_order_image);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("李茶友", rowText(list, 0, R.id.text_username));
        RecyclerView images = row(list, 0).findViewById(R.id.evaluate_images);
        View second = images.getLayoutManager().findViewByPosition(1);
        assertEquals(QMUIDisplayHelper.dp2px(app, 10) / 2, images.getLayoutManager().getLeftDecorationWidth(second));
        second.performClick();
        ImagePreviewActivity preview = follow(ImagePreviewActivity.class);
        ViewPager pager = preview.findViewById(R.id.image_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void replyNeedsTextAndThenShows() {
        ShopEvaluationFragment evaluations = open(R.id.user_evaluate_door, ShopEvaluationFragment.class);
        RecyclerView list = view(evaluations, R.id.evaluate_list);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // An empty reply is refused with a toast before any text is entered in the dialog.
        row(list, 0).findViewById(R.id.button_reply).performClick();
        clickInDialog("确定");
        waitForToast("回复内容不能为空");
        inDialog(EditText.class).setText("欢迎下次光临");
        clickInDialog("确定");
        waitFor(() -> inDialog("回复成功") != null);
        // Runs the queued refresh so the row shows the reply before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("商家回复：欢迎下次光临", rowText(list, 0, R.id.shop_reply));
        assertEquals("欢迎下次光临", server.state().byId("evaluations", 3).get("reply").getAsString());
    }

    @Test
    public void anAnswerQueuedWhenTheScreenIsLeftIsDropped() throws Exception {
        CountDownLatch answer = new CountDownLatch(1);
        // The handler waits on the latch, so the answer is held until countDown.
        server.route("GET", "shop/evaluation/list", true, req -> {
            answer.await();
            return Reply.ok(new JsonObject());
        });
        open(R.id.user_evaluate_door, ShopEvaluationFragment.class);
        // Released, the answer is queued on the main looper once no call is running.
        answer.countDown();
        // Polls for up to 10 seconds until the client has no running call, meaning the answer has
        // been handed on.
        long end = System.currentTimeMillis() + 10000;
        while (calls().runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        // Leaves the screen before idle runs the queued answer; the settings fragment must still
        // be shown afterwards.
        settings.onBackPressed();
        idle();
        assertTrue(settings.getFragment(ShopSettingsFragment.class).isVisible());
    }
}
