// Stands in for the backend's shop module, part two: the shop's management password and its data analysis.
package stub.server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

/**
 * shop/shop/password_set, shop/shop/analyze.
 */
public class ShopPasswordRoutes implements Routes {

    @Override
    public void register(StandIn standIn) {
        State state = standIn.state();

        // No password = the shop has none any more.
        standIn.route("POST", "shop/shop/password_set", true, req -> {
            JsonObject shop = ShopRoutes.ownShop(state, req);
            if (shop == null) {
                return Reply.fail(404, "店铺不存在");
            }
            shop.addProperty("password", req.param("password"));
            return Reply.ok(req.param("password") == null ? "管理密码已删除" : "管理密码设置成功", null);
        });

        // Orders of status 1-4 placed today and this month, their amounts, and the users whose first order here is today's.
        standIn.route("GET", "shop/shop/analyze", true, req -> {
            JsonObject shop = ShopRoutes.ownShop(state, req);
            if (shop == null) {
                return Reply.fail(404, "店铺不存在");
            }
            String today = State.now().substring(0, 10);
            int dayCount = 0;
            int monthCount = 0;
            BigDecimal dayRmb = BigDecimal.ZERO;
            BigDecimal monthRmb = BigDecimal.ZERO;
            Set<Integer> oldUsers = new HashSet<>();
            Set<Integer> todayUsers = new HashSet<>();
            for (JsonObject order : state.where("orders", "shop_id", shop.get("id").getAsInt())) {
                String time = order.get("time").getAsString();
                int userId = order.get("user_id").getAsInt();
                if (time.compareTo(today) < 0) {
                    oldUsers.add(userId);
                }
                int status = order.get("status").getAsInt();
                if (status < 1 || status > 4 || !time.startsWith(today.substring(0, 7))) {
                    continue;
                }
                BigDecimal rmb = new BigDecimal(order.get("shop_rmb").getAsString());
                monthCount++;
                monthRmb = monthRmb.add(rmb);
                if (time.startsWith(today)) {
                    dayCount++;
                    dayRmb = dayRmb.add(rmb);
                    todayUsers.add(userId);
                }
            }
            todayUsers.removeAll(oldUsers);
            JsonObject data = new JsonObject();
            data.addProperty("day_count", dayCount);
            data.addProperty("day_rmb", dayRmb.setScale(2).toPlainString());
            data.addProperty("month_count", monthCount);
            data.addProperty("month_rmb", monthRmb.setScale(2).toPlainString());
            data.addProperty("day_new_user_count", todayUsers.size());
            return Reply.ok(data);
        });
    }
}
