/*
 * Keeps the set of shop ids this device takes messages for, as strings under one SharedPreferences
 * key; add and delete each read a copy, change it and write the whole set back with a synchronous
 * commit.
 */
package com.gartebex.app.gartebex_shop.tool;

import android.content.Context;

import com.gartebex.app.common.util.ConfigTool;

import java.util.HashSet;
import java.util.Set;

/**
 * 本设备接收消息的店铺(店铺id集合, 保存在ConfigTool的SharedPreferences)
 */
public class MessageConfigTool {

    private static final String KEY_SHOPS = "message_shops";

    public static void addShop(Context context, long shopId) {
        Set<String> shops = getShops(context);
        // Adding an id already present, or deleting one that is absent, leaves the saved set as it
        // was.
        shops.add(String.valueOf(shopId));
        ConfigTool.getEditor(context).putStringSet(KEY_SHOPS, shops).commit();
    }

    public static void deleteShop(Context context, long shopId) {
        Set<String> shops = getShops(context);
        shops.remove(String.valueOf(shopId));
        ConfigTool.getEditor(context).putStringSet(KEY_SHOPS, shops).commit();
    }

    private static Set<String> getShops(Context context) {
        // 复制一份, SharedPreferences返回的集合不能直接修改
        return new HashSet<>(ConfigTool.getSharedPreferences(context).getStringSet(KEY_SHOPS, new HashSet<>()));
    }
}
