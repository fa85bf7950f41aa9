/*
 * Chat with one party, built from local greenDAO message rows between that party (the sender) and
 * this side (the receiver). loadData queries both directions, rebuilds the text lines shown in a
 * ListView, and marks the sender's unread rows as read. It runs on creation, after each send, and
 * whenever the NEW_MESSAGE broadcast arrives. A send goes to the server; the message returned is
 * stored locally and the list is reloaded. isCurrentChat lets other code ask whether a running
 * chat is with a given message's sender.
 */
package com.gartebex.app.common.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gartebex.app.common.bean.Result;
import com.gartebex.app.common.constants.BroadAction;
import com.gartebex.app.common.entity.MessageEntity;
import com.gartebex.app.common.greendao.MessageEntityDao;
import com.gartebex.app.common.other.MyApplication;
import com.gartebex.app.common.service.MessageService;
import com.gartebex.app.common.tool.Request;
import com.gartebex.app.gartebex_shop.R;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 聊天: 与发送者(extras s_id, s_type, s_name, s_icon)的本地消息, 以接收者(r_id, r_type)的身份回复
 */
public class ChatActivity extends BaseActivity {

    /**
     * The same tag is used for every send, so only the latest send call is kept and cancelled on
     * destroy.
     */
    private final String TAG_SEND = getRandomTag();
    /**
     * Backing list of the adapter; loadData clears and refills it in place, so the adapter keeps
     * the same list.
     */
    private final List<String> lines = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * senderId and receiverId default to 0 when the intent lacks "s_id" or "r_id".
     */
    private int senderId;
    private String senderType;
    private int receiverId;
    private String receiverType;
    private String senderName;

    /**
     * 是否正在与该消息的发送者聊天
     */
    public static boolean isCurrentChat(MessageEntity message) {
        // Null when no ChatActivity is running, which makes the result false.
        ChatActivity chat = (ChatActivity) MyApplication.getInstances().getHasRunActivity(ChatActivity.class);
        // Only the sender's id and type are compared; the receiver side of the message is not
        // checked.
        return chat != null && chat.senderId == message.getSenderId() && chat.senderType.equals(message.getSenderType());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    public void init() {
        // Any NEW_MESSAGE broadcast reloads the whole conversation from the database; BaseActivity
        // unregisters the receiver on destroy.
        addReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadData();
            }
        }, BroadAction.getBroadAction(this, "NEW_MESSAGE"));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        senderId = intent.getIntExtra("s_id", 0);
        senderType = intent.getStringExtra("s_type");
        receiverId = intent.getIntExtra("r_id", 0);
        receiverType = intent.getStringExtra("r_type");
        senderName = intent.getStringExtra("s_name");
        ((TextView) findViewById(R.id.chat_name)).setText(senderName);
        byte[] icon = intent.getByteArrayExtra("s_icon");
        if (icon != null) {
            ((ImageView) findViewById(R.id.chat_icon)).setImageBitmap(BitmapFactory.decodeByteArray(icon, 0, icon.length));
        }
        // Each list item shows one formatted line from lines.
        adapter = new ArrayAdapter<>(this, R.layout.simple_list_item, lines);
        ((ListView) findViewById(R.id.chat_list)).setAdapter(adapter);
        EditText edit = findViewById(R.id.chat_edit);
        findViewById(R.id.chat_send).setOnClickListener(v -> send(edit));
    }

    /**
     * 读取双方的消息, 并将对方的消息设为已读
     */
    @Override
    public void loadData() {
        // The two and() groups match the same pair in both directions, so one query returns both
        // sides of the conversation.
        MessageEntityDao dao = MyApplication.getInstances().getDaoSession().getMessageEntityDao();
        QueryBuilder<MessageEntity> builder = dao.queryBuilder();
        builder.whereOr(
                builder.and(MessageEntityDao.Properties.SenderId.eq(senderId), MessageEntityDao.Properties.SenderType.eq(senderType),
                        MessageEntityDao.Properties.ReceiverId.eq(receiverId), MessageEntityDao.Properties.ReceiverType.eq(receiverType)),
                builder.and(MessageEntityDao.Properties.SenderId.eq(receiverId), MessageEntityDao.Properties.SenderType.eq(receiverType),
                        MessageEntityDao.Properties.ReceiverId.eq(senderId), MessageEntityDao.Properties.ReceiverType.eq(senderType)));
        // Ordered by time, with id as the tie-break, so messages sharing a time keep the order of
        // their ids.
        List<MessageEntity> messages = builder.orderAsc(MessageEntityDao.Properties.Time, MessageEntityDao.Properties.Id).list();
        lines.clear();
        List<MessageEntity> unread = new ArrayList<>();
        for (MessageEntity message : messages) {
            // A message counts as the sender's only when both id and type match; everything else
            // is shown as this side's.
            boolean fromSender = message.getSenderId() == senderId && senderType.equals(message.getSenderType());
            // Each line is name, full-width colon, then content; for example a sender named "Shop"
            // who wrote "hi" gives "Shop：hi".
            lines.add((fromSender ? senderName : getString(R.string.chat_me)) + "：" + message.getContent());
            // Status 0 is unread. Only the sender's messages are changed to 1; this side's own
            // messages are left as they are.
            if (fromSender && message.getStatus() == 0) {
                message.setStatus(1);
                unread.add(message);
            }
        }
        // All changed rows are written back in one transaction.
        dao.updateInTx(unread);
        adapter.notifyDataSetChanged();
    }

    private void send(EditText edit) {
        // The call swaps the roles, so the message goes from this side (receiver id and type) to
        // the sender.
        new Request<MessageEntity>(this, "发送消息") {
            @Override
            public Call<Result<MessageEntity>> getRequest() {
                Call<Result<MessageEntity>> call = getTokenService(MessageService.class)
                        .send(receiverId, receiverType, senderId, senderType, edit.getText().toString());
                addRequest(call, TAG_SEND);
                return call;
            }

            @Override
            public void onSuccess(MessageEntity message, int code, String msg) {
                // The returned message is saved with status 1 so it is never counted as unread,
                // and insertOrReplace overwrites any row with the same key.
                message.setStatus(1);
                MyApplication.getInstances().getDaoSession().getMessageEntityDao().insertOrReplace(message);
                edit.setText("");
                // The input is cleared, then reloading from the database shows the new message.
                loadData();
            }
        }.execute();
    }
}
