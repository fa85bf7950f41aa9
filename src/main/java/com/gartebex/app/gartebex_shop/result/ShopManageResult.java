/*
 * Holds the data for the shop management page as Gson builds it: name and icon, application and
 * order-taking status codes, business and order time windows, and the lists of room and tea-seat
 * states. This class is read-only through getters, while the nested RoomStatus and TeaSeatStatus
 * objects have their own setters.
 */
package com.gartebex.app.gartebex_shop.result;

import com.google.gson.annotations.SerializedName;
import com.gartebex.app.gartebex_shop.bean.RoomStatus;
import com.gartebex.app.gartebex_shop.bean.TeaSeatStatus;

import java.util.List;

/**
 * 功能:店铺管理页数据
 */
public class ShopManageResult {

    @SerializedName("icon")
    String icon;
    @SerializedName("name")
    String name;
    /**
     * 0 待申请, 1 审核中, 2 已通过, 3 未通过
     */
    @SerializedName("apply_status")
    int applyStatus;
    /**
     * 1 接单中
     */
    @SerializedName("order_status")
    int orderStatus;
    /**
     * HH:mm, null = 全天
     */
    @SerializedName("business_time_start")
    String businessTimeStart;
    /**
     * The end fields follow the same HH:mm and null rules as businessTimeStart and are kept as
     * plain Strings with no parsing.
     */
    @SerializedName("business_time_end")
    String businessTimeEnd;
    @SerializedName("order_time_start")
    String orderTimeStart;
    @SerializedName("order_time_end")
    String orderTimeEnd;
    /**
     * rooms and teaSeats are null when the JSON omits them, since Gson leaves absent fields at
     * their default. An empty JSON array gives an empty list instead.
     */
    @SerializedName("rooms")
    List<RoomStatus> rooms;
    @SerializedName("tea_seats")
    List<TeaSeatStatus> teaSeats;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getBusinessTimeStart() {
        return businessTimeStart;
    }

    public String getBusinessTimeEnd() {
        return businessTimeEnd;
    }

    public String getOrderTimeStart() {
        return orderTimeStart;
    }

    public String getOrderTimeEnd() {
        return orderTimeEnd;
    }

    public List<RoomStatus> getRooms() {
        return rooms;
    }

    public List<TeaSeatStatus> getTeaSeats() {
        return teaSeats;
    }
}
