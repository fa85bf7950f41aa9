/*
 * Turns an order status code into display strings: one method picks the status name resource, and
 * the other also picks a longer explanation and returns both texts, resolved through the given
 * Context, in a map.
 */
package com.gartebex.app.gartebex_shop.tool;

import android.content.Context;
import android.support.annotation.StringRes;

import com.gartebex.app.gartebex_shop.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单状态文本
 * 状态: 1新订单 2已接单 3已到店 4已完成 5已取消 6申请退款 7已退款
 */
public class OrderStatusTool {

    /**
     * 状态名称
     */
    @StringRes
    public static int getStatusTextResId(int status) {
        // Each code from 1 to 7 has its own string resource; any other value, such as 0 or 8, gets
        // the unknown-status text.
        switch (status) {
            case 1:
                return R.string.order_status_new;
            case 2:
                return R.string.order_status_accepted;
            case 3:
                return R.string.order_status_arrived;
            case 4:
                return R.string.order_status_done;
            case 5:
                return R.string.order_status_cancelled;
            case 6:
                return R.string.order_status_refunding;
            case 7:
                return R.string.order_status_refunded;
            default:
                return R.string.order_status_unknown;
        }
    }

    /**
     * 订单详情的状态文本: "status" 状态名称, "info" 状态说明
     *
     * @param isShopVisit 是否到店或堂食
     * @param isDelivery  是否送货(否则为取货)
     */
    public static Map<String, String> getDetailsStatusTextMap(Context context, int status, boolean isShopVisit, boolean isDelivery) {
        int info;
        switch (status) {
            case 1:
                info = R.string.order_info_new;
                break;
            case 2:
                // Only status 2 depends on the flags, and a shop visit is checked before delivery:
                // with both true the visit text is chosen, and with both false the pickup text is
                // chosen.
                if (isShopVisit) {
                    info = R.string.order_info_accepted_visit;
                } else if (isDelivery) {
                    info = R.string.order_info_accepted_delivery;
                } else {
                    info = R.string.order_info_accepted_pickup;
                }
                break;
            case 3:
                info = R.string.order_info_arrived;
                break;
            case 4:
                info = R.string.order_info_done;
                break;
            case 5:
                info = R.string.order_info_cancelled;
                break;
            case 6:
                info = R.string.order_info_refunding;
                break;
            case 7:
                info = R.string.order_info_refunded;
                break;
            // Unknown codes reuse the unknown status name as their explanation, so for status 9
            // both map entries hold the same text.
            default:
                info = R.string.order_status_unknown;
                break;
        }
        // The map always holds exactly the keys "status" and "info", and both texts are resolved
        // here through the given Context.
        Map<String, String> map = new HashMap<>();
        map.put("status", context.getString(getStatusTextResId(status)));
        map.put("info", context.getString(info));
        return map;
    }
}
