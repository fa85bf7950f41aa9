/*
 * Gson model of a user review as the server sends it, with every field mapped by @SerializedName.
 * Only the reply can be changed after parsing, through setReply.
 */
package com.gartebex.app.common.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 功能:用户评价
 */
public class Evaluation {

    @SerializedName("id")
    int id;
    /**
     * 1 = 匿名
     */
    @SerializedName("hide")
    int hide;
    @SerializedName("icon")
    String icon;
    @SerializedName("username")
    String username;
    @SerializedName("content")
    String content;
    @SerializedName("time")
    String time;
    /**
     * A missing total_grade leaves 0, the Java default for float.
     */
    @SerializedName("total_grade")
    float totalGrade;
    /**
     * 图片地址，逗号分隔，可为空
     */
    @SerializedName("imgs")
    String imgs;
    @SerializedName("reply")
    String reply;

    public int getId() {
        return id;
    }

    public int getHide() {
        return hide;
    }

    public String getIcon() {
        return icon;
    }

    public String getUsername() {
        return username;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public float getTotalGrade() {
        return totalGrade;
    }

    public String getImgs() {
        return imgs;
    }

    public String getReply() {
        return reply;
    }

    /**
     * This is the only setter; every other field keeps its parsed value.
     */
    public void setReply(String reply) {
        this.reply = reply;
    }
}
