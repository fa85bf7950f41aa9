// Stands in for the backend's room module: the shop's rooms, one room, add, update and delete.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * shop/room/list, shop/room/index, shop/room/add, shop/room/update, shop/room/delete.
 */
public class RoomRoutes implements Routes {

    static final String[] KEYS = {"id", "name", "imgs", "card_size", "size", "tea_free", "service", "rmb", "rmb_unit",
            "addtime_rmb", "addtime_rmb_unit"};

    @Override
    public void register(StandIn standIn) {
        State state = standIn.state();

        standIn.route("GET", "shop/room/list", true, req -> {
            JsonArray list = new JsonArray();
            for (JsonObject room : State.page(state.where("rooms", "shop_id", ownShopId(state, req)), req.intParam("page", 1))) {
                list.add(State.pick(room, KEYS));
            }
            return Reply.ok(list);
        });

        standIn.route("GET", "shop/room/index", true, req -> {
            JsonObject room = own(state, req, "rooms", req.intParam("id", 0));
            return room == null ? Reply.fail(404, "包间不存在") : Reply.ok(State.pick(room, KEYS));
        });

        standIn.route("POST", "shop/room/add", true, req -> {
            int shopId = ownShopId(state, req);
            if (shopId == 0) {
                return Reply.fail(404, "店铺不存在");
            }
            JsonObject room = new JsonObject();
            room.addProperty("shop_id", shopId);
            room.addProperty("status", 0);
            set(room, req, KEYS);
            room.addProperty("imgs", String.join(",", req.indexed("imgs")));
            state.insert("rooms", room);
            return Reply.ok("添加成功", null);
        });

        // The changed fields, and the image slots indexs[i] replaced by imgs[i].
        standIn.route("POST", "shop/room/update", true, req -> {
            JsonObject room = own(state, req, "rooms", req.intParam("room_id", 0));
            if (room == null) {
                return Reply.fail(404, "包间不存在");
            }
            set(room, req, KEYS);
            room.addProperty("imgs", String.join(",", ShopSettingsRoutes.images(room.get("imgs").getAsString(), req)));
            return Reply.ok("修改成功", null);
        });

        standIn.route("GET", "shop/room/delete", true, req -> {
            JsonObject room = own(state, req, "rooms", req.intParam("id", 0));
            if (room == null) {
                return Reply.fail(404, "包间不存在");
            }
            if (ShopRoutes.openOrder(state, "r", room.get("id").getAsInt()) != null) {
                return Reply.fail(400, "该包间有未完成的订单，不能删除");
            }
            state.delete("rooms", room.get("id").getAsInt());
            return Reply.ok("删除成功", null);
        });
    }

    /** The "shop_id" parameter when the caller's owner owns that shop, else 0. */
    static int ownShopId(State state, Req req) {
        JsonObject shop = state.byId("shops", req.intParam("shop_id", 0));
        return shop != null && shop.get("user_id").getAsInt() == ShopRoutes.ownerId(req.user) ? shop.get("id").getAsInt() : 0;
    }

    /** The row of the table (a room or tea seat) when its shop belongs to the caller's owner, else null. */
    static JsonObject own(State state, Req req, String table, int id) {
        JsonObject row = state.byId(table, id);
        JsonObject shop = row == null ? null : state.byId("shops", row.get("shop_id").getAsInt());
        return shop != null && shop.get("user_id").getAsInt() == ShopRoutes.ownerId(req.user) ? row : null;
    }

    /** Copies the keys the request carries (except id and imgs); tea_free is a number. */
    static void set(JsonObject row, Req req, String[] keys) {
        for (String key : keys) {
            String value = req.param(key);
            if (value == null || key.equals("id") || key.equals("imgs")) {
                continue;
            }
            if (key.equals("tea_free")) {
                row.addProperty(key, Integer.parseInt(value));
            } else {
                row.addProperty(key, value);
            }
        }
    }
}
