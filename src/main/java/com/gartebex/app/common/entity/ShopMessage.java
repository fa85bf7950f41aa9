/*
 * A shop notification that is parsed from JSON with Gson and stored through greenDAO. The type
 * string tells the kind of message, and value holds its payload as text. status marks read or
 * unread, and time is a formatted string, not a date type, so it sorts as text.
 */
package com.gartebex.app.common.entity;

import com.google.gson.annotations.SerializedName;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 功能:店铺消息(订单状态 order_status / 呼叫服务 call_service)
 */
@Entity
public class ShopMessage {

    /**
     * The id is a nullable Long, so a message without an id can be inserted and the database
     * assigns the key.
     */
    @Id
    @SerializedName("id")
    private Long id;
    @SerializedName("shop_id")
    private int shopId;
    @SerializedName("type")
    private String type;
    @SerializedName("value")
    private String value;
    /**
     * 0 未读, 1 已读
     */
    @SerializedName("status")
    private int status;
    /**
     * yyyy-MM-dd HH:mm
     */
    @SerializedName("time")
    private String time;

    /**
     * This constructor takes all six columns; greenDAO can use it to build a ShopMessage from a
     * stored row.
     */
    public ShopMessage(Long id, int shopId, String type, String value, int status, String time) {
        this.id = id;
        this.shopId = shopId;
        this.type = type;
        this.value = value;
        this.status = status;
        this.time = time;
    }

    /**
     * The no-argument constructor is needed so that Gson and greenDAO can create instances and
     * then fill the fields.
     */
    public ShopMessage() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getShopId() {
        return this.shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
