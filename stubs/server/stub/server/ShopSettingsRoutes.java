// Stands in for the backend's shop settings: the base data, its update, and the door images.
package stub.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * shop/shop/base_data, shop/shop/update, shop/shop/door_images, shop/shop/door_images_update.
 */
public class ShopSettingsRoutes implements Routes {

    static final String[] BASE_KEYS = {"name", "tel", "area", "details", "device", "service", "min_cost", "notice",
            "business_time_start", "business_time_end", "order_time_start", "order_time_end", "special_time_start",
            "special_time_end", "special_time_rmb", "special_time_unit", "latitude", "longitude"};

    @Override
    public void register(StandIn standIn) {
        State state = standIn.state();

        standIn.route("GET", "shop/shop/base_data", true, req -> {
            JsonObject shop = ShopRoutes.ownShop(state, req);
            return shop == null ? Reply.fail(404, "店铺不存在") : Reply.ok(State.pick(shop, BASE_KEYS));
        });

        // The changed fields only; an empty value clears the field (e.g. all-day hours).
        standIn.route("POST", "shop/shop/update", true, req -> {
            JsonObject shop = state.byId("shops", req.intParam("shop_id", 0));
            if (shop == null || shop.get("user_id").getAsInt() != ShopRoutes.ownerId(req.user)) {
                return Reply.fail(404, "店铺不存在");
            }
            String name = req.param("name");
            for (JsonObject other : state.where("shops", "name", name)) {
                if (other != shop) {
                    return Reply.fail(400, "茶楼名称已存在");
                }
            }
            for (String key : BASE_KEYS) {
                String value = req.param(key);
                if (value != null) {
                    shop.addProperty(key, value.isEmpty() ? null : value);
                }
            }
            return Reply.ok("修改成功", null);
        });

        standIn.route("GET", "shop/shop/door_images", true, req -> {
            JsonObject shop = ShopRoutes.ownShop(state, req);
            return shop == null ? Reply.fail(404, "店铺不存在") : Reply.ok(shop.get("door_imgs"));
        });

        standIn.route("POST", "shop/shop/door_images_update", true, req -> {
            JsonObject shop = ShopRoutes.ownShop(state, req);
            if (shop == null) {
                return Reply.fail(404, "店铺不存在");
            }
            List<String> imgs = images(shop.get("door_imgs").getAsString(), req);
            if (imgs.size() < 2) {
                return Reply.fail(400, "门头照片至少需要2张");
            }
            shop.addProperty("door_imgs", String.join(",", imgs));
            return Reply.ok("修改成功", null);
        });
    }

    /**
     * The comma-joined images after the request's changes: delete_indexs[i] removed one after the
     * other, then imgs[k] put at the position of the k-th indexs[] entry (in key order; a position past
     * the end appends).
     */
    static List<String> images(String current, Req req) {
        List<String> imgs = new ArrayList<>(current == null || current.isEmpty()
                ? new ArrayList<>() : Arrays.asList(current.split(",")));
        for (String index : req.indexed("delete_indexs")) {
            imgs.remove(Integer.parseInt(index));
        }
        TreeMap<Integer, Integer> positions = new TreeMap<>();
        for (Map.Entry<String, String> entry : req.form.entrySet()) {
            if (entry.getKey().matches("indexs\\[\\d+]")) {
                positions.put(Integer.parseInt(entry.getKey().replaceAll("\\D", "")), Integer.parseInt(entry.getValue()));
            }
        }
        int k = 0;
        for (int position : positions.values()) {
            String url = req.param("imgs[" + k++ + "]");
            if (position < imgs.size()) {
                imgs.set(position, url);
            } else {
                imgs.add(url);
            }
        }
        return imgs;
    }
}
