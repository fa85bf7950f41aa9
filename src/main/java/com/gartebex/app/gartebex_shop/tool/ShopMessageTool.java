/*
 * Builds the display text of a shop push message from its type and raw value, and falls back to
 * the raw value for other types or values without the expected separator.
 */
package com.gartebex.app.gartebex_shop.tool;

import com.gartebex.app.common.other.MyApplication;

/**
 * 店铺消息的显示文本
 */
public class ShopMessageTool {

    /**
     * @param type  消息类型: "order_status" 的value为"订单id,状态"; "call_service" 的value为"订单id|消息"
     * @param value 消息数据
     */
    public static String getContent(String type, String value) {
        if ("order_status".equals(type)) {
            // For "15,3" this gives "订单15：" followed by the status-3 name; a value with other than
            // one comma is shown unchanged, while a non-numeric status makes Integer.valueOf throw
            // NumberFormatException.
            String[] arr = value.split(",");
            if (arr.length == 2) {
                String status = MyApplication.getInstances()
                        .getString(OrderStatusTool.getStatusTextResId(Integer.valueOf(arr[1])));
                return "订单" + arr[0] + "：" + status;
            }
        } else if ("call_service".equals(type)) {
            // Only the text after the first "|" is kept, so "15|加水" shows "加水".
            int index = value.indexOf("|");
            if (index >= 0) {
                return value.substring(index + 1);
            }
        }
        return value;
    }
}
