/*
 * Holds a shop's editable base profile as Gson maps it from JSON: contact details, address,
 * devices and services, minimum cost, notice, business, order and special-price time windows, and
 * coordinates. The serialized names double as the form keys for updating the shop. Every field has
 * a getter and a setter. clone returns a shallow copy, and because all fields are immutable
 * Strings, editing the copy through its setters never alters the original, so the two can be
 * compared field by field afterwards.
 */
package com.gartebex.app.gartebex_shop.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 功能:店铺基础信息(字段名即 shop/shop/update 的表单键)
 */
public class ShopBaseData implements Cloneable {

    @SerializedName("name")
    String name;
    @SerializedName("tel")
    String tel;
    /**
     * area and detail together make up the address. detail maps to the key details, the same key
     * the application form uses. Renaming the Java field changes nothing on the wire, but changing
     * the serialized name would break both uses.
     */
    @SerializedName("area")
    String area;
    /**
     * 详细地址(与申请表单键 details 相同)
     */
    @SerializedName("details")
    String detail;
    /**
     * 设备, 逗号分隔
     */
    @SerializedName("device")
    String device;
    /**
     * 服务, 逗号分隔
     */
    @SerializedName("service")
    String service;
    /**
     * minCost is text, not a number, so no numeric check or rounding happens in this class.
     */
    @SerializedName("min_cost")
    String minCost;
    @SerializedName("notice")
    String notice;
    /**
     * HH:mm, null = 全天
     */
    @SerializedName("business_time_start")
    String businessTimeStart;
    /**
     * The HH:mm format and the null-means-all-day rule noted on businessTimeStart are stored as
     * plain Strings. Nothing here checks the format or that the end comes after the start, so
     * 23:00 to 02:00 is kept exactly as given.
     */
    @SerializedName("business_time_end")
    String businessTimeEnd;
    /**
     * orderTimeStart and orderTimeEnd bound a second window, separate from business hours, kept in
     * the same String form.
     */
    @SerializedName("order_time_start")
    String orderTimeStart;
    @SerializedName("order_time_end")
    String orderTimeEnd;
    /**
     * The special window's start and end go with specialTimeRmb and specialTimeUnit, so the four
     * special fields together describe one pricing rule.
     */
    @SerializedName("special_time_start")
    String specialTimeStart;
    @SerializedName("special_time_end")
    String specialTimeEnd;
    @SerializedName("special_time_rmb")
    String specialTimeRmb;
    @SerializedName("special_time_unit")
    String specialTimeUnit;
    /**
     * Latitude and longitude are Strings, so the coordinates keep the server's exact decimal text
     * with no floating-point rounding.
     */
    @SerializedName("latitude")
    String latitude;
    @SerializedName("longitude")
    String longitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getMinCost() {
        return minCost;
    }

    public void setMinCost(String minCost) {
        this.minCost = minCost;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getBusinessTimeStart() {
        return businessTimeStart;
    }

    public void setBusinessTimeStart(String businessTimeStart) {
        this.businessTimeStart = businessTimeStart;
    }

    public String getBusinessTimeEnd() {
        return businessTimeEnd;
    }

    public void setBusinessTimeEnd(String businessTimeEnd) {
        this.businessTimeEnd = businessTimeEnd;
    }

    public String getOrderTimeStart() {
        return orderTimeStart;
    }

    public void setOrderTimeStart(String orderTimeStart) {
        this.orderTimeStart = orderTimeStart;
    }

    public String getOrderTimeEnd() {
        return orderTimeEnd;
    }

    public void setOrderTimeEnd(String orderTimeEnd) {
        this.orderTimeEnd = orderTimeEnd;
    }

    public String getSpecialTimeStart() {
        return specialTimeStart;
    }

    public void setSpecialTimeStart(String specialTimeStart) {
        this.specialTimeStart = specialTimeStart;
    }

    public String getSpecialTimeEnd() {
        return specialTimeEnd;
    }

    public void setSpecialTimeEnd(String specialTimeEnd) {
        this.specialTimeEnd = specialTimeEnd;
    }

    public String getSpecialTimeRmb() {
        return specialTimeRmb;
    }

    public void setSpecialTimeRmb(String specialTimeRmb) {
        this.specialTimeRmb = specialTimeRmb;
    }

    public String getSpecialTimeUnit() {
        return specialTimeUnit;
    }

    public void setSpecialTimeUnit(String specialTimeUnit) {
        this.specialTimeUnit = specialTimeUnit;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    @Override
    public ShopBaseData clone() {
        try {
            return (ShopBaseData) super.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable while the class implements Cloneable; it is wrapped as an AssertionError
            // so clone needs no throws clause.
            throw new AssertionError(e);
        }
    }
}
