/*
 * Models a room with its base price and add-time price, deserialized by Gson, and its serialized
 * names double as form keys for adding or updating rooms. id and images have no setters; the other
 * fields can be edited. clone gives a shallow copy, and because all fields are ints or Strings,
 * reassigning the copy's fields never touches the source.
 */
package com.gartebex.app.gartebex_shop.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 功能:包间(字段名即 shop/room/add、update 的表单键)
 */
public class Room implements Cloneable {

    @SerializedName("id")
    int id;
    @SerializedName("name")
    String name;
    /**
     * 图片地址, 逗号分隔
     */
    @SerializedName("imgs")
    String images;
    @SerializedName("card_size")
    String cardSize;
    @SerializedName("size")
    String size;
    /**
     * 1 免费茶水
     */
    @SerializedName("tea_free")
    int teaFree;
    /**
     * 服务, 逗号分隔
     */
    @SerializedName("service")
    String service;
    /**
     * Several Java names differ from their JSON keys: images maps to imgs, roomRmb maps to rmb,
     * and roomRmbUnit maps to rmb_unit. Any form map built from this object must use the
     * serialized names, not the field names.
     */
    @SerializedName("rmb")
    String roomRmb;
    /**
     * 计费单位(小时)
     */
    @SerializedName("rmb_unit")
    String roomRmbUnit;
    /**
     * addTimeRmb and addTimeRmbUnit are the add-time price and its unit, held as text like the
     * base price.
     */
    @SerializedName("addtime_rmb")
    String addTimeRmb;
    @SerializedName("addtime_rmb_unit")
    String addTimeRmbUnit;

    /**
     * id has no setter: it comes from Gson or is copied by clone.
     */
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImages() {
        return images;
    }

    public String getCardSize() {
        return cardSize;
    }

    public void setCardSize(String cardSize) {
        this.cardSize = cardSize;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getTeaFree() {
        return teaFree;
    }

    public void setTeaFree(int teaFree) {
        this.teaFree = teaFree;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getRoomRmb() {
        return roomRmb;
    }

    public void setRoomRmb(String roomRmb) {
        this.roomRmb = roomRmb;
    }

    public String getRoomRmbUnit() {
        return roomRmbUnit;
    }

    public void setRoomRmbUnit(String roomRmbUnit) {
        this.roomRmbUnit = roomRmbUnit;
    }

    public String getAddTimeRmb() {
        return addTimeRmb;
    }

    public void setAddTimeRmb(String addTimeRmb) {
        this.addTimeRmb = addTimeRmb;
    }

    public String getAddTimeRmbUnit() {
        return addTimeRmbUnit;
    }

    public void setAddTimeRmbUnit(String addTimeRmbUnit) {
        this.addTimeRmbUnit = addTimeRmbUnit;
    }

    @Override
    public Room clone() {
        try {
            return (Room) super.clone();
        } catch (CloneNotSupportedException e) {
            // super.clone cannot fail for a Cloneable class, so this branch only signals a broken
            // invariant.
            throw new AssertionError(e);
        }
    }
}
