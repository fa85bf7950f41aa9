// Stands in for the backend's goods module: a shop's goods list, one goods item, add, update, delete and shelf status.
package stub.server;

import com.google.gson.JsonObject;

/**
 * shop/goods/index, get, add, update, delete, change_status.
 */
public class GoodsRoutes implements Routes {

    private static final String[] FIELDS = {"name", "imgs", "description", "rmb", "coupon_status", "count"};

    @Override
    public void register(StandIn standIn) {
        State state = standIn.state();

        standIn.route("GET", "shop/goods/index", true, req -> {
            if (shopOf(state, req) == null) {
                return Reply.fail(404, "店铺不存在");
            }
            return Reply.ok(State.page(state.where("goods", "shop_id", req.intParam("shop_id", 0)), req.intParam("page", 1)));
        });

        standIn.route("GET", "shop/goods/get", true, req -> {
            JsonObject goods = state.byId("goods", req.intParam("id", 0));
            return goods == null ? Reply.fail(404, "商品不存在") : Reply.ok(goods);
        });

        standIn.route("POST", "shop/goods/add", true, req -> {
            if (shopOf(state, req) == null) {
                return Reply.fail(404, "店铺不存在");
            }
            JsonObject goods = new JsonObject();
            goods.addProperty("shop_id", req.intParam("shop_id", 0));
            copy(req, goods, FIELDS);
            goods.addProperty("status", 1);
            state.insert("goods", goods);
            return Reply.ok("添加成功", null);
        });

        // Only the fields sent change.
        standIn.route("POST", "shop/goods/update", true, req -> {
            JsonObject goods = state.byId("goods", req.intParam("id", 0));
            if (goods == null) {
                return Reply.fail(404, "商品不存在");
            }
            copy(req, goods, FIELDS);
            return Reply.ok("修改成功", null);
        });

        standIn.route("GET", "shop/goods/delete", true, req ->
                state.delete("goods", req.intParam("id", 0)) ? Reply.ok("删除成功", null) : Reply.fail(404, "商品不存在"));

        standIn.route("GET", "shop/goods/change_status", true, req -> {
            JsonObject goods = state.byId("goods", req.intParam("id", 0));
            if (goods == null) {
                return Reply.fail(404, "商品不存在");
            }
            int status = req.intParam("status", 0);
            goods.addProperty("status", status);
            return Reply.ok(status == 1 ? "商品已上架" : "商品已下架", null);
        });
    }

    /** The shop of the "shop_id" parameter when the caller's owner owns it, else null. */
    static JsonObject shopOf(State state, Req req) {
        JsonObject shop = state.byId("shops", req.intParam("shop_id", 0));
        return shop != null && shop.get("user_id").getAsInt() == ShopRoutes.ownerId(req.user) ? shop : null;
    }

    /** Copies the parameters present into the row; counts and statuses as numbers. */
    static void copy(Req req, JsonObject row, String... keys) {
        for (String key : keys) {
            String value = req.param(key);
            if (value != null && (key.equals("count") || key.endsWith("status") || key.equals("valid_days"))) {
                row.addProperty(key, Integer.parseInt(value));
            } else if (value != null) {
                row.addProperty(key, value);
            }
        }
    }
}
