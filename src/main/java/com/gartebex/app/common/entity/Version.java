/*
 * A server version description that Gson fills from JSON. It has no greenDAO annotations and no
 * setters, so it is never stored locally. Gson writes the package-private fields by reflection.
 */
package com.gartebex.app.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 功能:服务端当前版本(更新检查用, 不入库)
 */
public class Version {

    @SerializedName("name")
    String name;
    /**
     * 安装包下载地址
     */
    @SerializedName("url")
    String url;
    /**
     * 更新说明
     */
    @SerializedName("description")
    String description;
    /**
     * 1 = 强制更新
     */
    @SerializedName("force")
    int force;

    /**
     * This is the version name as the server sends it. No comparison with the installed version is
     * done in this class.
     */
    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public int getForce() {
        return force;
    }
}
