/*
 * Gson model of the data from a successful log-in: the user, the user profile and the token. Each
 * is parsed from its own JSON key into the entity type and exposed through a getter.
 */
package com.gartebex.app.common.bean;

import com.gartebex.app.common.entity.Token;
import com.gartebex.app.common.entity.User;
import com.gartebex.app.common.entity.UserProfile;
import com.google.gson.annotations.SerializedName;

/**
 * 功能:登录结果
 */
public class LoginResult {

    @SerializedName("user")
    User user;
    @SerializedName("user_profile")
    UserProfile userProfile;
    @SerializedName("token")
    Token token;

    public User getUser() {
        return user;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public Token getToken() {
        return token;
    }
}
