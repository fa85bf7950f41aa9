/*
 * Robolectric test of the shop home's message tab, fed by messages inserted directly into the
 * app's local database. store writes one MessageEntity with a null first field, and row builds a
 * fresh row view through the adapter, so text reads the bound values. The test checks the empty
 * view, inserts a conversation with two users, and broadcasts the new-message action so the tab
 * reloads. It then reads the two rows and the chat intent that tapping a row starts.
 */
package com.gartebex.app.gartebex_shop.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gartebex.app.common.activity.ChatActivity;
import com.gartebex.app.common.constants.BroadAction;
import com.gartebex.app.common.entity.MessageEntity;
import com.gartebex.app.gartebex_shop.AppTestBase;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.activity.ShopActivity;

import org.junit.Test;

/**
 * The message tab: stored chats by sender, newest first, unread counts; a tap opens the chat.
 */
public class MessageFragmentTest extends AppTestBase {

    private void store(int sId, String sType, int rId, String rType, String content, String time, int status) {
        app.getDaoSession().getMessageEntityDao().insert(new MessageEntity(null, sId, sType, rId, rType, content, time, status));
    }

    private View row(ListView list, int position) {
        // With no convertView, the adapter builds a new row on each call.
        return list.getAdapter().getView(position, null, list);
    }

    private String text(ListView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void chatsBySenderNewestFirstWithUnreadCounts() {
        ShopActivity shop = shopHome();
        shop.getNavItem(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = shop.findViewById(R.id.message_list);
        // The empty view shows before any message is stored.
        assertEquals(View.VISIBLE, shop.findViewById(R.id.message_empty).getVisibility());

        // User 11 and the shop exchange two read messages (status 1), and user 12 later sends two
        // unread ones (status 0).
        store(11, "user", 1, "shop", "请问今晚还有包间吗？", "2026-12-16 18:00:00", 1);
        store(1, "shop", 11, "user", "有的，欢迎光临", "2026-12-16 18:05:00", 1);
        store(12, "user", 1, "shop", "可以带小孩吗？", "2026-12-17 09:00:00", 0);
        store(12, "user", 1, "shop", "几点关门？", "2026-12-17 09:01:00", 0);
        // The inserted rows reach the list after this broadcast.
        app.sendBroadcast(new Intent(BroadAction.getBroadAction(app, "NEW_MESSAGE")));
        // There is one row per other party, and user 12 comes first because its last message is
        // newer than the shop's reply to user 11.
        waitFor(() -> list.getCount() == 2 && "张茶友".equals(text(list, 0, R.id.message_name))
                && "李茶友".equals(text(list, 1, R.id.message_name)));
        assertEquals(View.GONE, shop.findViewById(R.id.message_empty).getVisibility());
        assertEquals("几点关门？", text(list, 0, R.id.message_content));
        // Row 0's count is 2, for the two unread messages. User 11's row shows the shop's own
        // reply as its content and hides the count, because both of its messages are read.
        assertEquals("2", text(list, 0, R.id.message_count));
        assertEquals("有的，欢迎光临", text(list, 1, R.id.message_content));
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.message_count).getVisibility());

        // The chat for row 0 gets user 12 as the sender, the sender's name from the row, and the
        // shop, id 1, as the receiver.
        list.performItemClick(null, 0, 0);
        Intent chat = nextStarted(ChatActivity.class);
        assertEquals(12, chat.getIntExtra("s_id", 0));
        assertEquals("user", chat.getStringExtra("s_type"));
        assertEquals("张茶友", chat.getStringExtra("s_name"));
        assertEquals(1, chat.getIntExtra("r_id", 0));
        assertEquals("shop", chat.getStringExtra("r_type"));
    }
}
