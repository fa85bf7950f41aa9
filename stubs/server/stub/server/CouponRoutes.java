// Stands in for the backend's coupon module: a shop's coupons, one coupon, adding one and switching it on or off.
package stub.server;

import com.google.gson.JsonObject;

/**
 * shop/coupon/index, get, add, status.
 */
public class CouponRoutes implements Routes {

    @Override
    public void register(StandIn standIn) {
        State state = standIn.state();

        standIn.route("GET", "shop/coupon/index", true, req -> {
            if (GoodsRoutes.shopOf(state, req) == null) {
                return Reply.fail(404, "店铺不存在");
            }
            return Reply.ok(State.page(state.where("coupons", "shop_id", req.intParam("shop_id", 0)), req.intParam("page", 1)));
        });

        standIn.route("GET", "shop/coupon/get", true, req -> {
            JsonObject coupon = state.byId("coupons", req.intParam("id", 0));
            return coupon == null ? Reply.fail(404, "优惠券不存在") : Reply.ok(coupon);
        });

        // A new coupon is enabled; no valid_days = no limit (0), no theme = null.
        standIn.route("POST", "shop/coupon/add", true, req -> {
            if (GoodsRoutes.shopOf(state, req) == null) {
                return Reply.fail(404, "店铺不存在");
            }
            JsonObject coupon = new JsonObject();
            coupon.addProperty("shop_id", req.intParam("shop_id", 0));
            coupon.addProperty("valid_days", 0);
            coupon.add("theme", null);
            GoodsRoutes.copy(req, coupon, "type", "option", "start_date", "end_date", "count", "limit", "theme", "valid_days");
            coupon.addProperty("status", 1);
            state.insert("coupons", coupon);
            return Reply.ok("添加成功", null);
        });

        standIn.route("GET", "shop/coupon/status", true, req -> {
            JsonObject coupon = state.byId("coupons", req.intParam("id", 0));
            if (coupon == null) {
                return Reply.fail(404, "优惠券不存在");
            }
            int status = req.intParam("status", 0);
            coupon.addProperty("status", status);
            return Reply.ok(status == 1 ? "优惠券已启用" : "优惠券已停用", null);
        });
    }
}
