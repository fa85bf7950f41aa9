// Stands in for the backend's sub-account module (shop/son_user): list, add and cancel an owner's sub-accounts.
package stub.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * shop/son_user/index (paged), shop/son_user/add, shop/son_user/cancel. A sub-account is a users
 * row whose parent_id is the owner's id.
 */
public class SonUserRoutes implements Routes {

    @Override
    public void register(StandIn standIn) {
        State state = standIn.state();

        standIn.route("GET", "shop/son_user/index", true, req -> {
            List<JsonObject> sons = new ArrayList<>();
            for (JsonObject user : state.where("users", "parent_id", req.userId())) {
                sons.add(State.pick(user, "icon", "username", "time"));
            }
            return Reply.ok(State.page(sons, req.intParam("page", 1)));
        });

        standIn.route("POST", "shop/son_user/add", true, req -> {
            String username = req.param("username");
            String password = req.param("password");
            if (username == null || username.trim().isEmpty()) {
                return Reply.fail(400, "用户名不能为空");
            }
            if (state.find("users", "username", username) != null) {
                return Reply.fail(400, "用户名已存在");
            }
            if (password == null || password.length() < 8 || password.length() > 20) {
                return Reply.fail(400, "请输入长度8~20位的密码");
            }
            JsonObject user = new JsonObject();
            user.addProperty("username", username);
            user.addProperty("password", password);
            user.addProperty("type", "shop");
            user.addProperty("parent_id", req.userId());
            user.addProperty("name", username);
            for (String key : new String[]{"icon", "tel", "pay_password", "device_token", "uuid", "model", "brand"}) {
                user.add(key, null);
            }
            for (String key : new String[]{"credit", "coin", "balance", "apply_status", "order_status"}) {
                user.addProperty(key, 0);
            }
            user.addProperty("time", State.now());
            state.insert("users", user);
            return Reply.ok("添加成功", null);
        });

        // The sub-account leaves the owner and no longer manages the owner's shops.
        standIn.route("GET", "shop/son_user/cancel", true, req -> {
            JsonObject son = state.find("users", "username", req.param("son_username"));
            if (son == null || son.get("parent_id").getAsInt() != req.userId()) {
                return Reply.fail(404, "子账号不存在");
            }
            son.addProperty("parent_id", 0);
            son.add("type", null);
            for (JsonObject shop : state.where("shops", "manager_id", son.get("id").getAsInt())) {
                shop.addProperty("manager_id", 0);
                shop.add("manager_name", null);
            }
            return Reply.ok("已解除关系", null);
        });
    }
}
