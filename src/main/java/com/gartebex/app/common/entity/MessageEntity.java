/*
 * A chat message that is parsed from JSON through Gson's SerializedName keys and stored as a
 * greenDAO entity. The same class serves both roles: Gson fills the fields by their JSON names,
 * and greenDAO maps the fields to table columns. Sender and receiver are each an int id plus a
 * type string. Time is kept as the raw string it arrived in.
 */
package com.gartebex.app.common.entity;

import com.google.gson.annotations.SerializedName;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 功能:聊天消息(推送数据解析后存入本地)
 */
@Entity
public class MessageEntity {

    /**
     * This is a boxed Long so that it can be null. A message without an id can be inserted, and
     * the database then assigns the key.
     */
    @Id
    @SerializedName("id")
    private Long id;
    @SerializedName("sender_id")
    private int senderId;
    @SerializedName("sender_type")
    private String senderType;
    @SerializedName("receiver_id")
    private int receiverId;
    @SerializedName("receiver_type")
    private String receiverType;
    @SerializedName("content")
    private String content;
    @SerializedName("time")
    private String time;
    /**
     * 0 未读, 1 已读
     */
    @SerializedName("status")
    private int status;

    /**
     * This constructor takes every column in field order; greenDAO can use it when it builds
     * entities from query rows.
     */
    public MessageEntity(Long id, int senderId, String senderType, int receiverId,
            String receiverType, String content, String time, int status) {
        this.id = id;
        this.senderId = senderId;
        this.senderType = senderType;
        this.receiverId = receiverId;
        this.receiverType = receiverType;
        this.content = content;
        this.time = time;
        this.status = status;
    }

    /**
     * The empty constructor lets Gson and greenDAO create an instance first and fill its fields
     * afterwards.
     */
    public MessageEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getSenderId() {
        return this.senderId;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }

    public String getSenderType() {
        return this.senderType;
    }

    public void setSenderType(String senderType) {
        this.senderType = senderType;
    }

    public int getReceiverId() {
        return this.receiverId;
    }

    public void setReceiverId(int receiverId) {
        this.receiverId = receiverId;
    }

    public String getReceiverType() {
        return this.receiverType;
    }

    public void setReceiverType(String receiverType) {
        this.receiverType = receiverType;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
