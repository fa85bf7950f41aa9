// Stands in for the backend's shop wifi module: a shop's wifi hotspots, adding, changing and deleting one.
package stub.server;

import com.google.gson.JsonObject;

/**
 * shop/wifi/list, add, update, delete.
 */
public class WifiRoutes implements Routes {

    @Override
    public void register(StandIn standIn) {
        State state = standIn.state();

        standIn.route("GET", "shop/wifi/list", true, req -> {
            if (GoodsRoutes.shopOf(state, req) == null) {
                return Reply.fail(404, "店铺不存在");
            }
            return Reply.ok(State.page(state.where("wifis", "shop_id", req.intParam("shop_id", 0)), req.intParam("page", 1)));
        });

        standIn.route("POST", "shop/wifi/add", true, req -> {
            if (GoodsRoutes.shopOf(state, req) == null) {
                return Reply.fail(404, "店铺不存在");
            }
            JsonObject wifi = new JsonObject();
            wifi.addProperty("shop_id", req.intParam("shop_id", 0));
            GoodsRoutes.copy(req, wifi, "name", "password");
            wifi.addProperty("time", State.now());
            state.insert("wifis", wifi);
            return Reply.ok("添加成功", null);
        });

        // A field left out keeps its value.
        standIn.route("POST", "shop/wifi/update", true, req -> {
            JsonObject wifi = state.byId("wifis", req.intParam("id", 0));
            if (wifi == null) {
                return Reply.fail(404, "无线热点不存在");
            }
            GoodsRoutes.copy(req, wifi, "name", "password");
            return Reply.ok("修改成功", null);
        });

        standIn.route("GET", "shop/wifi/delete", true, req ->
                state.delete("wifis", req.intParam("id", 0)) ? Reply.ok("删除成功", null) : Reply.fail(404, "无线热点不存在"));
    }
}
