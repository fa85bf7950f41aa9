// Stands in for the backend's shop module: the owner's shop list, entering management and the dashboard.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * shop/shop/list, shop/shop/manage_into, shop/shop/manage.
 */
public class ShopRoutes implements Routes {

    @Override
    public void register(StandIn standIn) {
        State state = standIn.state();

        // The owner's shops (a sub-account sees its owner's), then each application under review as id 0.
        standIn.route("GET", "shop/shop/list", true, req -> {
            JsonArray list = new JsonArray();
            for (JsonObject shop : state.where("shops", "user_id", ownerId(req.user))) {
                JsonObject item = State.pick(shop, "id", "name", "icon", "order_status", "manager_id", "manager_name");
                item.addProperty("has_password", shop.get("password").isJsonNull() ? 0 : 1);
                list.add(item);
            }
            for (JsonObject apply : state.where("shop_applies", "user_id", ownerId(req.user))) {
                if (apply.get("status").getAsInt() == 0) {
                    JsonObject item = State.pick(apply, "name");
                    item.addProperty("id", 0);
                    list.add(item);
                }
            }
            return Reply.ok(list);
        });

        // Checks the management password and makes the caller the shop's manager.
        standIn.route("POST", "shop/shop/manage_into", true, req -> {
            JsonObject shop = ownShop(state, req);
            if (shop == null) {
                return Reply.fail(404, "店铺不存在");
            }
            if (!shop.get("password").isJsonNull() && !shop.get("password").getAsString().equals(req.param("password"))) {
                return Reply.fail(400, "管理密码错误");
            }
            shop.addProperty("manager_id", req.userId());
            shop.addProperty("manager_name", req.user.get("username").getAsString());
            return Reply.ok("进入管理", null);
        });

        // The dashboard: the shop's state, its rooms (booked while an order of status 1-3 holds them) and tea seats.
        standIn.route("GET", "shop/shop/manage", true, req -> {
            JsonObject shop = ownShop(state, req);
            if (shop == null) {
                return Reply.fail(404, "店铺不存在");
            }
            JsonObject result = State.pick(shop, "icon", "name", "apply_status", "order_status", "business_time_start",
                    "business_time_end", "order_time_start", "order_time_end");
            JsonArray rooms = new JsonArray();
            for (JsonObject room : state.where("rooms", "shop_id", shop.get("id").getAsInt())) {
                JsonObject item = State.pick(room, "id", "name", "imgs", "status");
                item.addProperty("has_order", openOrder(state, "r", room.get("id").getAsInt()) == null ? 0 : 1);
                rooms.add(item);
            }
            JsonArray teaSeats = new JsonArray();
            for (JsonObject teaSeat : state.where("tea_seats", "shop_id", shop.get("id").getAsInt())) {
                teaSeats.add(State.pick(teaSeat, "id", "name", "imgs", "status"));
            }
            result.add("rooms", rooms);
            result.add("tea_seats", teaSeats);
            return Reply.ok(result);
        });
    }

    /** The account that owns the shops: a sub-account's owner, else the user itself. */
    static int ownerId(JsonObject user) {
        int parentId = user.get("parent_id").getAsInt();
        return parentId != 0 ? parentId : user.get("id").getAsInt();
    }

    /** The shop of the "id" parameter when the caller's owner owns it, else null. */
    static JsonObject ownShop(State state, Req req) {
        JsonObject shop = state.byId("shops", req.intParam("id", 0));
        return shop != null && shop.get("user_id").getAsInt() == ownerId(req.user) ? shop : null;
    }

    /** The order of status 1-3 that holds the room ("r") or tea seat ("t"), or null. */
    static JsonObject openOrder(State state, String type, int id) {
        for (JsonObject order : state.where("orders", "rt_id", id)) {
            int status = order.get("status").getAsInt();
            if (type.equals(order.get("rt_type").getAsString()) && status >= 1 && status <= 3) {
                return order;
            }
        }
        return null;
    }
}
