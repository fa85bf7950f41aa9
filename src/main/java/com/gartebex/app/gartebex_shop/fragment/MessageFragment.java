/*
 * Shows the shop's locally stored chat messages as one row per conversation, with the most
 * recently active conversation first. Each row has its latest message, time and unread count, and
 * tapping a row opens the chat screen. loadData rebuilds the rows from the local database on every
 * resume and on each new-message broadcast. loadName fetches missing display names from the server
 * into the shared names map and refreshes the same adapter. The adapter is created in
 * onViewCreated and must exist before loadData runs.
 */
package com.gartebex.app.gartebex_shop.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gartebex.app.common.activity.ChatActivity;
import com.gartebex.app.common.bean.NameAndIconResult;
import com.gartebex.app.common.bean.Result;
import com.gartebex.app.common.constants.BroadAction;
import com.gartebex.app.common.entity.MessageEntity;
import com.gartebex.app.common.fragment.BaseFragment;
import com.gartebex.app.common.greendao.MessageEntityDao;
import com.gartebex.app.common.other.MyApplication;
import com.gartebex.app.common.service.MessageService;
import com.gartebex.app.common.tool.Request;
import com.gartebex.app.gartebex_shop.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 消息: 本地保存的聊天消息按对方分组, 最新的在前, 显示未读数量; 点击进入聊天
 */
public class MessageFragment extends BaseFragment {

    /**
     * 一个会话: 对方(s)、本方(r)、最新一条消息和未读数量
     */
    private static class Chat {
        int sId;
        String sType;
        int rId;
        String rType;
        /**
         * last is the newest message of the conversation, because messages are scanned newest
         * first and only the first Chat built for each key is kept.
         */
        MessageEntity last;
        /**
         * unread counts messages received from the other party whose status is 0; messages this
         * side sent never add to it.
         */
        int unread;
    }

    /**
     * chats is the adapter's backing list, so loadData clears and refills it in place. Assigning a
     * new list would leave the adapter showing the old rows.
     */
    private final List<Chat> chats = new ArrayList<>();
    /**
     * 对方的名称, 键为类型+id
     */
    private final Map<String, String> names = new HashMap<>();
    /**
     * adapter is null until onViewCreated, and both loadData and loadName call
     * notifyDataSetChanged on it.
     */
    private ArrayAdapter<Chat> adapter;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_message;
    }

    @Override
    public void init() {
        // Each NEW_MESSAGE broadcast triggers a full reload from the database, so the rows and
        // unread counts catch up with newly stored messages while the fragment is alive.
        addReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadData();
            }
        }, BroadAction.getBroadAction(getContext(), "NEW_MESSAGE"));
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView list = view.findViewById(R.id.message_list);
        // ListView shows the empty view whenever the adapter has no rows, which happens when no
        // messages are stored.
        list.setEmptyView(view.findViewById(R.id.message_empty));
        // Resource id 0 is passed because getView below inflates its own row layout, so
        // ArrayAdapter's default single-TextView binding is never used.
        adapter = new ArrayAdapter<Chat>(getContext(), 0, chats) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View row, @NonNull ViewGroup parent) {
                // A recycled row is reused as is. Every view in it is set again below, so text
                // from an earlier position does not survive.
                if (row == null) {
                    row = LayoutInflater.from(getContext()).inflate(R.layout.message_list_item, parent, false);
                }
                // The name is looked up under the other party's type plus id. Until loadName
                // answers it is null, which the TextView shows as blank.
                Chat chat = chats.get(position);
                ((TextView) row.findViewById(R.id.message_name)).setText(names.get(chat.sType + chat.sId));
                ((TextView) row.findViewById(R.id.message_content)).setText(chat.last.getContent());
                ((TextView) row.findViewById(R.id.message_time)).setText(chat.last.getTime());
                TextView count = row.findViewById(R.id.message_count);
                count.setText(String.valueOf(chat.unread));
                // INVISIBLE rather than GONE keeps the badge's space in the layout when there is
                // nothing unread.
                count.setVisibility(chat.unread > 0 ? View.VISIBLE : View.INVISIBLE);
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, v, position, id) -> {
            Chat chat = chats.get(position);
            // s_name is null if the name request has not returned yet; the r values carry this
            // side's identity alongside the other party's.
            startActivity(new Intent(getContext(), ChatActivity.class)
                    .putExtra("s_id", chat.sId)
                    .putExtra("s_type", chat.sType)
                    .putExtra("s_name", names.get(chat.sType + chat.sId))
                    .putExtra("r_id", chat.rId)
                    .putExtra("r_type", chat.rType));
        });
    }

    @Override
    public boolean loadDataAutomatic() {
        // Returns false; reloading is driven by onResume and the new-message broadcast instead.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up any change to the stored messages made while the
        // fragment was paused.
        loadData();
    }

    @Override
    public void loadData() {
        // Every stored message is read, sorted by time descending with Id breaking ties, so the
        // first message met for each conversation is its newest.
        List<MessageEntity> messages = MyApplication.getInstances().getDaoSession().getMessageEntityDao().queryBuilder()
                .orderDesc(MessageEntityDao.Properties.Time, MessageEntityDao.Properties.Id).list();
        // LinkedHashMap keeps insertion order, so conversations come out ordered by their newest
        // message, newest first.
        Map<String, Chat> byKey = new LinkedHashMap<>();
        for (MessageEntity message : messages) {
            // 本店发出的消息, 对方为接收者
            boolean sent = "shop".equals(message.getSenderType());
            Chat chat = new Chat();
            // For a sent message the receiver is the other party; otherwise the sender is. This
            // makes both directions of one conversation produce the same key.
            chat.sId = sent ? message.getReceiverId() : message.getSenderId();
            chat.sType = sent ? message.getReceiverType() : message.getSenderType();
            chat.rId = sent ? message.getSenderId() : message.getReceiverId();
            chat.rType = sent ? message.getSenderType() : message.getReceiverType();
            chat.last = message;
            // For example, other party x5 and own side y2 give the key x5,y2 for messages in
            // either direction. The same other party talking to a different own id gets a separate
            // conversation.
            String key = chat.sType + chat.sId + "," + chat.rType + chat.rId;
            // The first Chat for a key wins. Chats built later for that key are discarded, so last
            // never moves to an older message.
            if (!byKey.containsKey(key)) {
                byKey.put(key, chat);
            }
            // Example, newest to oldest: received with status 0, then sent, then received with
            // status 0. This yields one conversation whose last is the first message and whose
            // unread is 2. A received message with any other status adds nothing.
            if (!sent && message.getStatus() == 0) {
                byKey.get(key).unread++;
            }
        }
        chats.clear();
        chats.addAll(byKey.values());
        for (Chat chat : chats) {
            // names persists across reloads, so a party whose name has already arrived is not
            // requested again.
            if (!names.containsKey(chat.sType + chat.sId)) {
                loadName(chat.sId, chat.sType);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Fetches the other party's name and stores it under type plus id, the same key the rows and
     * the click handler read. On failure nothing is stored, so the row stays blank and the next
     * loadData asks again.
     */
    private void loadName(int id, String type) {
        new Request<NameAndIconResult>(getContext(), "获取用户信息") {
            @Override
            public Call<Result<NameAndIconResult>> getRequest() {
                return getTokenService(MessageService.class).getInfo(id, type);
            }

            @Override
            public void onSuccess(NameAndIconResult result, int code, String message) {
                names.put(type + id, result.getName());
                // Refreshing the whole list lets every row for this party show the new name.
                adapter.notifyDataSetChanged();
            }
        }.execute();
    }
}
