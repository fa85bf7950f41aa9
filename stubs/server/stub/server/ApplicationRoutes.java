// Stands in for the backend's applications to become a shop or a repairman, kept until they are reviewed.
package stub.server;

import com.google.gson.JsonObject;

/**
 * shop/shop/apply, shop/repairman/apply.
 */
public class ApplicationRoutes implements Routes {

    @Override
    public void register(StandIn standIn) {
        State state = standIn.state();
        // An application under review (status 0); the account takes the type at once, so the app opens its home.
        standIn.route("POST", "shop/shop/apply", true, req -> apply(state, req, "shop", "shop_applies"));
        standIn.route("POST", "shop/repairman/apply", true, req -> apply(state, req, "repairman", "repairman_applies"));
    }

    private static Reply apply(State state, Req req, String type, String table) {
        if (!req.user.get("type").isJsonNull() && !("shop".equals(type) && "shop".equals(req.user.get("type").getAsString()))) {
            return Reply.fail(400, "当前账号不能提交此认证");
        }
        JsonObject apply = new JsonObject();
        apply.addProperty("user_id", req.userId());
        for (String key : new String[]{"name", "tel", "area", "details"}) {
            if (req.param(key) == null || req.param(key).isEmpty()) {
                return Reply.fail(400, "请填写完整的认证信息");
            }
            apply.addProperty(key, req.param(key));
        }
        if (req.indexed("door_imgs").size() != 2 || req.indexed("identity_card_imgs").size() != 2) {
            return Reply.fail(400, "请上传门市照片和身份证照片");
        }
        if ("shop".equals(type)) {
            apply.addProperty("type", req.param("type"));
        }
        apply.addProperty("door_imgs", String.join(",", req.indexed("door_imgs")));
        apply.addProperty("identity_card_imgs", String.join(",", req.indexed("identity_card_imgs")));
        apply.addProperty("business_licence_imgs", req.param("business_licence_imgs"));
        apply.addProperty("status", 0);
        apply.addProperty("time", State.now());
        state.insert(table, apply);
        req.user.addProperty("type", type);
        if ("repairman".equals(type)) {
            req.user.addProperty("apply_status", 0);
        }
        return Reply.ok("提交成功", null);
    }
}
