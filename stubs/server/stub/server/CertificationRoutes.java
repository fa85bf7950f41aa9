// Stands in for the backend's certification module: a shop's submitted certification and submitting one.
package stub.server;

import com.google.gson.JsonObject;

/**
 * shop/apply, shop/apply/add.
 */
public class CertificationRoutes implements Routes {

    @Override
    public void register(StandIn standIn) {
        State state = standIn.state();

        standIn.route("GET", "shop/apply", true, req -> {
            JsonObject apply = GoodsRoutes.shopOf(state, req) == null ? null : state.find("applies", "shop_id", req.intParam("shop_id", 0));
            return apply == null ? Reply.fail(404, "没有认证信息") : Reply.ok(State.pick(apply, "count", "max_card_rmb", "time"));
        });

        // The submitted certification replaces an earlier one; the shop's status becomes 1 (under review).
        standIn.route("GET", "shop/apply/add", true, req -> {
            JsonObject shop = GoodsRoutes.shopOf(state, req);
            if (shop == null) {
                return Reply.fail(404, "店铺不存在");
            }
            state.table("applies").removeAll(state.where("applies", "shop_id", shop.get("id").getAsInt()));
            JsonObject apply = new JsonObject();
            apply.addProperty("shop_id", shop.get("id").getAsInt());
            apply.addProperty("count", req.param("count"));
            apply.addProperty("max_card_rmb", req.param("max_card_rmb"));
            apply.addProperty("time", State.now());
            state.insert("applies", apply);
            shop.addProperty("apply_status", 1);
            return Reply.ok("提交成功，请等待审核", null);
        });
    }
}
