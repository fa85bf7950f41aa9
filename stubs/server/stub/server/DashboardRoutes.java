// Stands in for the backend's dashboard calls: order taking, leaving management, the logo, room and tea-seat states.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * shop/shop/{order_status,exit_manage,icon_upload}, shop/room/{status_update,times},
 * shop/tea_seat/{status_update,order}, shop/order_rt/room_info.
 */
public class DashboardRoutes implements Routes {

    @Override
    public void register(StandIn standIn) {
        State state = standIn.state();

        // 1 = taking orders, 0 = stopped.
        standIn.route("GET", "shop/shop/order_status", true, req -> {
            JsonObject shop = ShopRoutes.ownShop(state, req);
            if (shop == null) {
                return Reply.fail(404, "店铺不存在");
            }
            shop.addProperty("order_status", req.intParam("status", 0) == 1 ? 1 : 0);
            return Reply.ok("修改成功", null);
        });

        // Only the shop's current manager can leave; nobody manages it afterwards.
        standIn.route("GET", "shop/shop/exit_manage", true, req -> {
            JsonObject shop = ShopRoutes.ownShop(state, req);
            if (shop == null) {
                return Reply.fail(404, "店铺不存在");
            }
            if (shop.get("manager_id").getAsInt() != req.userId()) {
                return Reply.fail(400, "您已不是该店铺的管理员");
            }
            shop.addProperty("manager_id", 0);
            shop.add("manager_name", JsonNull.INSTANCE);
            return Reply.ok("已退出管理", null);
        });

        standIn.route("POST", "shop/shop/icon_upload", true, req -> {
            JsonObject shop = ShopRoutes.ownShop(state, req);
            String icon = req.param("icon");
            if (shop == null || icon == null || icon.isEmpty()) {
                return Reply.fail(400, "修改失败");
            }
            shop.addProperty("icon", icon);
            return Reply.ok("修改成功", null);
        });

        // 0 = taking orders, 1 = paused.
        standIn.route("GET", "shop/room/status_update", true, req -> {
            JsonObject room = own(state, req, "rooms");
            int status = req.intParam("status", -1);
            if (room == null || status < 0 || status > 1) {
                return Reply.fail(400, "修改失败");
            }
            room.addProperty("status", status);
            return Reply.ok("修改成功", null);
        });

        // The room's open bookings: order id and its time.
        standIn.route("GET", "shop/room/times", true, req -> {
            JsonObject room = own(state, req, "rooms");
            if (room == null) {
                return Reply.fail(404, "包间不存在");
            }
            JsonArray times = new JsonArray();
            for (JsonObject order : state.where("orders", "rt_id", room.get("id").getAsInt())) {
                int status = order.get("status").getAsInt();
                if ("r".equals(order.get("rt_type").getAsString()) && status >= 1 && status <= 3) {
                    times.add(State.pick(order, "id", "start_time", "end_time"));
                }
            }
            return Reply.ok(times);
        });

        // 0 = free, 1 = booked, 2 = in use.
        standIn.route("GET", "shop/tea_seat/status_update", true, req -> {
            JsonObject teaSeat = own(state, req, "tea_seats");
            int status = req.intParam("status", -1);
            if (teaSeat == null || status < 0 || status > 2) {
                return Reply.fail(400, "修改失败");
            }
            teaSeat.addProperty("status", status);
            return Reply.ok("修改成功", null);
        });

        // The id of the open order holding the tea seat, null when none.
        standIn.route("GET", "shop/tea_seat/order", true, req -> {
            JsonObject teaSeat = own(state, req, "tea_seats");
            if (teaSeat == null) {
                return Reply.fail(404, "茶位不存在");
            }
            JsonObject order = ShopRoutes.openOrder(state, "t", teaSeat.get("id").getAsInt());
            return Reply.ok(order == null ? JsonNull.INSTANCE : order.get("id"));
        });

        // What an order holds now: a room's has_order, or a tea seat's status (set from the order); null for goods.
        standIn.route("GET", "shop/order_rt/room_info", true, req -> {
            JsonObject order = state.byId("orders", req.intParam("id", 0));
            if (order == null || order.get("rt_type").isJsonNull()) {
                return Reply.ok(JsonNull.INSTANCE);
            }
            String type = order.get("rt_type").getAsString();
            int id = order.get("rt_id").getAsInt();
            JsonObject open = ShopRoutes.openOrder(state, type, id);
            int status = open == null ? 0 : "r".equals(type) ? 1 : open.get("status").getAsInt() == 3 ? 2 : 1;
            if ("t".equals(type)) {
                state.byId("tea_seats", id).addProperty("status", status);
            }
            JsonObject info = new JsonObject();
            info.addProperty("type", type);
            info.addProperty("id", id);
            info.addProperty("status", status);
            return Reply.ok(info);
        });
    }

    /** The row of the "id" parameter when it belongs to a shop of the caller's owner, else null. */
    private static JsonObject own(State state, Req req, String table) {
        JsonObject row = state.byId(table, req.intParam("id", 0));
        if (row == null) {
            return null;
        }
        JsonObject shop = state.byId("shops", row.get("shop_id").getAsInt());
        return shop != null && shop.get("user_id").getAsInt() == ShopRoutes.ownerId(req.user) ? row : null;
    }
}
