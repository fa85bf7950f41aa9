/*
 * Gson model of a shop's Wi-Fi entry whose name and password can be edited. It is Serializable so
 * it can travel in an Intent or Bundle. It is cloneable so edits can go to a copy while the
 * original stays intact.
 */
package com.gartebex.app.common.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 功能:店铺wifi
 */
public class Wifi implements Serializable, Cloneable {

    @SerializedName("id")
    int id;
    @SerializedName("name")
    String name;
    @SerializedName("password")
    String password;
    @SerializedName("time")
    String time;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getTime() {
        return time;
    }

    /**
     * super.clone makes a shallow copy; the fields are ints and immutable Strings, so changing the
     * copy's name or password leaves the original untouched.
     */
    @Override
    public Wifi clone() {
        try {
            return (Wifi) super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen because the class implements Cloneable; the AssertionError marks
            // that.
            throw new AssertionError(e);
        }
    }
}
