// Stands in for the backend's tea-seat module: the shop's tea seats, one tea seat, add, update and delete.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * shop/tea_seat/list, shop/tea_seat/index, shop/tea_seat/add, shop/tea_seat/update, shop/tea_seat/delete.
 */
public class TeaSeatRoutes implements Routes {

    static final String[] KEYS = {"id", "name", "imgs", "service", "rmb", "addtime_rmb", "addtime_unit"};

    @Override
    public void register(StandIn standIn) {
        State state = standIn.state();

        standIn.route("GET", "shop/tea_seat/list", true, req -> {
            JsonArray list = new JsonArray();
            int shopId = RoomRoutes.ownShopId(state, req);
            for (JsonObject teaSeat : State.page(state.where("tea_seats", "shop_id", shopId), req.intParam("page", 1))) {
                list.add(State.pick(teaSeat, KEYS));
            }
            return Reply.ok(list);
        });

        standIn.route("GET", "shop/tea_seat/index", true, req -> {
            JsonObject teaSeat = RoomRoutes.own(state, req, "tea_seats", req.intParam("id", 0));
            return teaSeat == null ? Reply.fail(404, "茶座不存在") : Reply.ok(State.pick(teaSeat, KEYS));
        });

        standIn.route("POST", "shop/tea_seat/add", true, req -> {
            int shopId = RoomRoutes.ownShopId(state, req);
            if (shopId == 0) {
                return Reply.fail(404, "店铺不存在");
            }
            JsonObject teaSeat = State.pick(new JsonObject(), KEYS);
            teaSeat.addProperty("shop_id", shopId);
            teaSeat.addProperty("status", 0);
            RoomRoutes.set(teaSeat, req, KEYS);
            teaSeat.addProperty("imgs", String.join(",", ShopSettingsRoutes.images("", req)));
            state.insert("tea_seats", teaSeat);
            return Reply.ok("添加成功", null);
        });

        // The changed fields, delete_indexs[i] removed, and imgs[k] put at the k-th indexs[] position.
        standIn.route("POST", "shop/tea_seat/update", true, req -> {
            JsonObject teaSeat = RoomRoutes.own(state, req, "tea_seats", req.intParam("id", 0));
            if (teaSeat == null) {
                return Reply.fail(404, "茶座不存在");
            }
            String imgs = String.join(",", ShopSettingsRoutes.images(teaSeat.get("imgs").getAsString(), req));
            if (imgs.isEmpty()) {
                return Reply.fail(400, "请至少保留一张图片");
            }
            RoomRoutes.set(teaSeat, req, KEYS);
            teaSeat.addProperty("imgs", imgs);
            return Reply.ok("修改成功", null);
        });

        standIn.route("GET", "shop/tea_seat/delete", true, req -> {
            JsonObject teaSeat = RoomRoutes.own(state, req, "tea_seats", req.intParam("id", 0));
            if (teaSeat == null) {
                return Reply.fail(404, "茶座不存在");
            }
            if (ShopRoutes.openOrder(state, "t", teaSeat.get("id").getAsInt()) != null) {
                return Reply.fail(400, "该茶座有未完成的订单，不能删除");
            }
            state.delete("tea_seats", teaSeat.get("id").getAsInt());
            return Reply.ok("删除成功", null);
        });
    }
}
