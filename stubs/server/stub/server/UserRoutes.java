// Stands in for the backend's user module: log-in (common/user) and the shop account (shop/user).
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * common/user/login, shop/user/type, shop/user/info.
 */
public class UserRoutes implements Routes {

    @Override
    public void register(StandIn standIn) {
        State state = standIn.state();

        // Checks username + password, stores the device sent, issues a fresh token.
        standIn.route("POST", "common/user/login", false, req -> {
            String username = req.param("username");
            String password = req.param("password");
            if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
                return Reply.fail(400, "请输入用户名和密码");
            }
            JsonObject user = state.find("users", "username", username);
            if (user == null || !password.equals(user.get("password").getAsString())) {
                return Reply.fail(400, "用户名或密码错误");
            }
            for (String key : new String[]{"device_token", "uuid", "model", "brand", "platform"}) {
                user.addProperty(key, req.param(key));
            }
            // The account's log-in devices (common/user/login_devices): one row per uuid, its latest log-in.
            state.table("login_devices").removeIf(d -> d.get("user_id").equals(user.get("id")) && d.get("uuid").equals(user.get("uuid")));
            JsonObject device = State.pick(user, "model", "brand", "uuid");
            device.add("user_id", user.get("id"));
            device.addProperty("time", State.now());
            state.insert("login_devices", device);
            JsonObject token = new JsonObject();
            token.addProperty("token", state.issueToken(user.get("id").getAsInt()));
            JsonObject result = new JsonObject();
            result.add("user", State.pick(user, "id", "username"));
            result.add("user_profile", State.pick(user, "id", "name", "icon", "tel"));
            result.add("token", token);
            return Reply.ok("登录成功", result);
        });

        // "shop", "repairman" (or another type), JSON null = has not applied yet.
        standIn.route("GET", "shop/user/type", true, req -> {
            JsonElement type = req.user.get("type");
            return Reply.ok(type == null ? JsonNull.INSTANCE : type);
        });

        // The account's info; its token is the push id of the device that logged in last.
        standIn.route("GET", "shop/user/info", true, req -> {
            JsonObject info = State.pick(req.user, "credit", "coin", "balance", "apply_status", "order_status");
            info.add("user", State.pick(req.user, "id", "username"));
            info.add("profile", State.pick(req.user, "id", "name", "icon", "tel"));
            info.add("token", req.user.get("device_token"));
            return Reply.ok(info);
        });
    }
}
