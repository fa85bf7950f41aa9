/*
 * The user's profile (name, icon, phone number) as a greenDAO entity that Gson can also fill from
 * JSON. The class comment says locally it lives in a single row with id 1.
 */
package com.gartebex.app.common.entity;

import com.google.gson.annotations.SerializedName;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 功能:用户资料(本地只存一行, id = 1)
 */
@Entity
public class UserProfile {

    /**
     * A fixed id of 1 makes each save overwrite the one profile row. A null id would let the
     * database assign a new key instead.
     */
    @Id
    @SerializedName("id")
    private Long id;
    @SerializedName("name")
    private String name;
    @SerializedName("icon")
    private String icon;
    @SerializedName("tel")
    private String tel;

    /**
     * This constructor covers every column in order, so greenDAO can use it to rebuild the profile
     * from a stored row.
     */
    public UserProfile(Long id, String name, String icon, String tel) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.tel = tel;
    }

    public UserProfile() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTel() {
        return this.tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
