/*
 * Carries the user data for the profile page as Gson builds it: account and profile objects,
 * credit, coin and balance, a push token, and the repair application and order-taking statuses.
 * Every field is read-only through getters.
 */
package com.gartebex.app.gartebex_shop.result;

import com.google.gson.annotations.SerializedName;
import com.gartebex.app.common.entity.User;
import com.gartebex.app.common.entity.UserProfile;

/**
 * 功能:我的页面用户信息
 */
public class ShopUserInfoResult {

    @SerializedName("user")
    User user;
    @SerializedName("profile")
    UserProfile profile;
    @SerializedName("credit")
    int credit;
    @SerializedName("coin")
    int coin;
    /**
     * balance is a float, so amounts with many decimal digits may not be stored exactly; it is
     * read as the server sends it.
     */
    @SerializedName("balance")
    float balance;
    /**
     * 账号登录设备的推送id, 与本机不同则下线
     */
    @SerializedName("token")
    String token;
    /**
     * 帮修申请状态: 0 待申请, 1 审核中, 2 已通过, 3 未通过
     */
    @SerializedName("apply_status")
    int applyStatus;
    /**
     * 帮修接单: 1 接单中
     */
    @SerializedName("order_status")
    int orderStatus;

    public User getUser() {
        return user;
    }

    public UserProfile getProfile() {
        return profile;
    }

    public int getCredit() {
        return credit;
    }

    public int getCoin() {
        return coin;
    }

    public float getBalance() {
        return balance;
    }

    public String getToken() {
        return token;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public int getOrderStatus() {
        return orderStatus;
    }
}
