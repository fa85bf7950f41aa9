/*
 * Holds the login token string as a greenDAO entity that can also be read from JSON by Gson. Per
 * the class comment, only the row with id 1 is kept locally.
 */
package com.gartebex.app.common.entity;

import com.google.gson.annotations.SerializedName;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 功能:登录凭证(本地只存一行, id = 1)
 */
@Entity
public class Token {

    /**
     * This is a nullable Long key. Writing with id 1 each time replaces the single stored token
     * instead of adding rows.
     */
    @Id
    @SerializedName("id")
    private Long id;
    @SerializedName("token")
    private String token;

    public Token(Long id, String token) {
        this.id = id;
        this.token = token;
    }

    public Token() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
