/*
 * Exercises the chat screen against the test server and the local greenDAO message table. open
 * logs in, stores three messages and starts the chat with sender 12 as user and receiver 1 as
 * shop. lines reads the rows the list shows, and unread counts the stored messages from a sender
 * that have status 0.
 */
package com.gartebex.app.common.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.gartebex.app.common.entity.MessageEntity;
import com.gartebex.app.common.greendao.MessageEntityDao;
import com.gartebex.app.gartebex_shop.AppTestBase;
import com.gartebex.app.gartebex_shop.R;
import com.google.gson.JsonObject;
import com.umeng.message.PushAgent;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The chat with one sender: the stored conversation, read on opening, pushes for it, sending.
 */
public class ChatActivityTest extends AppTestBase {

    private MessageEntityDao dao() {
        return app.getDaoSession().getMessageEntityDao();
    }

    private ChatActivity open() {
        logIn("shopowner", "owner12345");
        // The first two messages belong to the conversation with sender 12; the third, from sender
        // 11, must stay out of the list and stay unread.
        dao().insert(new MessageEntity(null, 12, "user", 1, "shop", "可以带小孩吗？", "2026-12-17 09:00:00", 0));
        dao().insert(new MessageEntity(null, 1, "shop", 12, "user", "可以的", "2026-12-17 09:05:00", 1));
        dao().insert(new MessageEntity(null, 11, "user", 1, "shop", "请问今晚还有包间吗？", "2026-12-17 09:06:00", 0));
        return start(ChatActivity.class, new Intent(app, ChatActivity.class).putExtra("s_id", 12)
                .putExtra("s_type", "user").putExtra("s_name", "张茶友").putExtra("r_id", 1).putExtra("r_type", "shop"));
    }

    private List<String> lines(ChatActivity chat) {
        ListView list = chat.findViewById(R.id.chat_list);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            lines.add((String) list.getItemAtPosition(i));
        }
        return lines;
    }

    private long unread(int senderId) {
        return dao().queryBuilder().where(MessageEntityDao.Properties.SenderId.eq(senderId),
                MessageEntityDao.Properties.Status.eq(0)).count();
    }

    @Test
    public void showsTheConversationReadsItAndSends() throws Exception {
        ChatActivity chat = open();
        assertEquals("张茶友", text(chat, R.id.chat_name));
        assertEquals(Arrays.asList("张茶友：可以带小孩吗？", "我：可以的"), lines(chat));
        // Opening marks sender 12's messages as read, while sender 11's message keeps status 0.
        assertEquals(0, unread(12));
        assertEquals(1, unread(11));

        // A pushed message from this sender is shown and stored as read.
        String data = "{\"id\":90,\"sender_id\":12,\"sender_type\":\"user\",\"receiver_id\":1,\"receiver_type\":\"shop\","
                + "\"content\":\"几点关门？\",\"time\":\"2026-12-17 09:10:00\",\"status\":0}";
        // The message JSON goes in as a string under data, and the custom object itself goes in as
        // a string inside body.
        JSONObject custom = new JSONObject().put("action", app.getPackageName() + ".NEW_MESSAGE").put("data", data);
        PushAgent.getInstance(app).deliver(new JSONObject().put("body", new JSONObject().put("custom", custom.toString())).toString());
        waitFor(() -> lines(chat).contains("张茶友：几点关门？"));
        // A message pushed while its chat is open is stored as already read, so sender 12 still
        // has no unread messages.
        assertEquals(0, unread(12));

        type(chat, R.id.chat_edit, "晚上十一点");
        click(chat, R.id.chat_send);
        waitFor(() -> lines(chat).contains("我：晚上十一点"));
        // Sending clears the input, and the last row of the server's messages table must hold the
        // text with shop 1 as sender and user 12 as receiver; the local table gains exactly one
        // copy.
        assertEquals("", text(chat, R.id.chat_edit));
        List<JsonObject> messages = server.state().table("messages");
        JsonObject sent = messages.get(messages.size() - 1);
        assertEquals("晚上十一点", sent.get("content").getAsString());
        assertEquals(1, sent.get("sender_id").getAsInt());
        assertEquals(12, sent.get("receiver_id").getAsInt());
        assertEquals(1, dao().queryBuilder().where(MessageEntityDao.Properties.Content.eq("晚上十一点")).count());
    }

    @Test
    public void emptyMessageIsRefused() {
        ChatActivity chat = open();
        // Pressing send with an empty input shows a toast and leaves the server's message count
        // unchanged.
        int before = server.state().table("messages").size();
        click(chat, R.id.chat_send);
        waitForToast("消息内容不能为空");
        assertEquals(before, server.state().table("messages").size());
    }
}
