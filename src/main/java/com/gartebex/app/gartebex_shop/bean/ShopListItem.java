/*
 * Represents one shop in a list as Gson maps it, plus two transient fields. Gson skips transient
 * fields in both directions, so lastMessage and messageCount never come from or go to JSON. They
 * stay null and 0 until local code sets them.
 */
package com.gartebex.app.gartebex_shop.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 功能:店铺列表项(id 0 = 审核中的申请)
 */
public class ShopListItem {

    /**
     * An id of 0 marks an application still under review rather than a real shop, so code that
     * sends id in shop requests has to check for it first.
     */
    @SerializedName("id")
    int id;
    @SerializedName("name")
    String name;
    @SerializedName("icon")
    String icon;
    /**
     * 1 接单中
     */
    @SerializedName("order_status")
    int orderStatus;
    /**
     * 1 有管理密码
     */
    @SerializedName("has_password")
    int hasPassword;
    /**
     * 当前管理人员id, 0 = 无
     */
    @SerializedName("manager_id")
    int managerId;
    /**
     * managerName goes with managerId, where 0 means there is no current manager.
     */
    @SerializedName("manager_name")
    String managerName;
    /**
     * 本地消息, 不来自接口
     */
    transient String lastMessage;
    transient int messageCount;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getHasPassword() {
        return hasPassword;
    }

    public int getManagerId() {
        return managerId;
    }

    public String getManagerName() {
        return managerName;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }
}
