/*
 * The logged-in user: the server-side id and the username. It is read from JSON with Gson and
 * stored with greenDAO.
 */
package com.gartebex.app.common.entity;

import com.google.gson.annotations.SerializedName;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 功能:登录用户(id 为服务端用户id)
 */
@Entity
public class User {

    /**
     * The server's user id is used directly as the local primary key, so saving the same user
     * twice targets the same row.
     */
    @Id
    @SerializedName("id")
    private Long id;
    @SerializedName("username")
    private String username;

    public User(Long id, String username) {
        this.id = id;
        this.username = username;
    }

    public User() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
