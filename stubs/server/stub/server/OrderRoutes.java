// Stands in for the backend's order module: a shop's orders by status, their details, status changes, refunds and tracks.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * shop/order_rt/list, index, update_status, refund, scan_success, track. Statuses: 1 new, 2 accepted,
 * 3 arrived, 4 done, 5 cancelled, 6 refund asked, 7 refunded. List index: 0 all, 1 new, 2 in progress,
 * 3 finished, 4 refunds.
 */
public class OrderRoutes implements Routes {

    private static final List<List<Integer>> TABS = Arrays.asList(Arrays.asList(1, 2, 3, 4, 5, 6, 7),
            Arrays.asList(1), Arrays.asList(2, 3), Arrays.asList(4, 5), Arrays.asList(6, 7));

    @Override
    public void register(StandIn standIn) {
        State state = standIn.state();

        // The shop's orders of the tab, newest first, paged.
        standIn.route("GET", "shop/order_rt/list", true, req -> {
            JsonObject shop = state.byId("shops", req.intParam("shop_id", 0));
            if (shop == null || shop.get("user_id").getAsInt() != ShopRoutes.ownerId(req.user)) {
                return Reply.fail(404, "店铺不存在");
            }
            List<Integer> statuses = TABS.get(req.intParam("index", 0));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject order : state.where("orders", "shop_id", shop.get("id").getAsInt())) {
                if (statuses.contains(order.get("status").getAsInt())) {
                    rows.add(order);
                }
            }
            rows.sort((a, b) -> b.get("time").getAsString().compareTo(a.get("time").getAsString()));
            JsonArray list = new JsonArray();
            for (JsonObject order : State.page(rows, req.intParam("page", 1))) {
                JsonObject item = State.pick(order, "id", "status", "shop_rmb", "time", "goods_info_list");
                item.add("shop_name", shop.get("name"));
                item.add("shop_icon", shop.get("icon"));
                list.add(item);
            }
            return Reply.ok(list);
        });

        standIn.route("GET", "shop/order_rt/index", true, req -> {
            JsonObject order = ownOrder(state, req);
            if (order == null) {
                return Reply.fail(404, "订单不存在");
            }
            JsonObject result = order.deepCopy();
            result.add("shop_icon", state.byId("shops", order.get("shop_id").getAsInt()).get("icon"));
            return Reply.ok(result);
        });

        // Accept (1 -> 2), arrival (2 -> 3), delivered / picked up / left (2 or 3 -> 4).
        standIn.route("GET", "shop/order_rt/update_status", true, req -> {
            JsonObject order = ownOrder(state, req);
            if (order == null) {
                return Reply.fail(404, "订单不存在");
            }
            int from = order.get("status").getAsInt();
            int to = req.intParam("status", 0);
            if (!(from == 1 && to == 2 || from == 2 && (to == 3 || to == 4) || from == 3 && to == 4)) {
                return Reply.fail(400, "订单状态已变化，请刷新后重试");
            }
            order.addProperty("status", to);
            track(state, order, to == 2 ? "商家已接单" : to == 3 ? "客户已到店" : "订单已完成");
            return Reply.ok(to == 2 ? "接单成功" : "操作成功", null);
        });

        // A new order refused with the shop's reason, or a customer's refund request granted.
        standIn.route("POST", "shop/order_rt/refund", true, req -> {
            JsonObject order = ownOrder(state, req);
            if (order == null) {
                return Reply.fail(404, "订单不存在");
            }
            int status = order.get("status").getAsInt();
            if (status != 1 && status != 6) {
                return Reply.fail(400, "该订单不能退款");
            }
            if (req.param("reason") != null) {
                order.addProperty("reason", req.param("reason"));
            }
            order.addProperty("status", 7);
            track(state, order, "商家已退款");
            return Reply.ok("退款成功", null);
        });

        // The customer's order code scanned at the shop: the customer is told.
        standIn.route("GET", "shop/order_rt/scan_success", true, req -> {
            JsonObject order = ownOrder(state, req);
            if (order == null) {
                return Reply.fail(404, "订单不存在");
            }
            track(state, order, "商家已扫码核验");
            return Reply.ok("已通知客户", null);
        });

        standIn.route("GET", "shop/order_rt/track", true, req -> {
            JsonObject order = ownOrder(state, req);
            if (order == null) {
                return Reply.fail(404, "订单不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonObject row : state.where("order_tracks", "order_id", order.get("id").getAsInt())) {
                list.add(State.pick(row, "content", "time"));
            }
            return Reply.ok(list);
        });
    }

    /** The order of the "id" parameter when the caller's owner owns its shop, else null. */
    private static JsonObject ownOrder(State state, Req req) {
        JsonObject order = state.byId("orders", req.intParam("id", 0));
        return order != null && state.byId("shops", order.get("shop_id").getAsInt()).get("user_id").getAsInt()
                == ShopRoutes.ownerId(req.user) ? order : null;
    }

    private static void track(State state, JsonObject order, String content) {
        JsonObject row = new JsonObject();
        row.addProperty("order_id", order.get("id").getAsInt());
        row.addProperty("content", content);
        row.addProperty("time", State.now());
        state.insert("order_tracks", row);
    }
}
