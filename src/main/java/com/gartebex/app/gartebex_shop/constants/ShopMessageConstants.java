/*
 * Declares two key names and the separator paired with each: a comma for order status and a pipe
 * for call service.
 */
package com.gartebex.app.gartebex_shop.constants;

public interface ShopMessageConstants {
    String ORDER_STATUS = "order_status";
    String CALL_SERVICE = "call_service";
    String SEPARATOR_ORDER_STATUS = ",";
    String SEPARATOR_CALL_SERVICE = "|";
}
