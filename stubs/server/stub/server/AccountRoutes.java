// Stands in for the backend's account module: safety info, WeChat binding, phone, passwords, log-in devices, referrer, log-out.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * common/user/{safe_info,tel,password_pay,password_reset,login_devices,referrer}, common/auth/{add,delete},
 * shop/user/logout.
 */
public class AccountRoutes implements Routes {

    @Override
    public void register(StandIn standIn) {
        State state = standIn.state();

        // Phone, passwords set or not, and the bound platform accounts.
        standIn.route("GET", "common/user/safe_info", true, req -> {
            JsonObject info = new JsonObject();
            info.addProperty("has_password", !req.user.get("password").isJsonNull());
            info.addProperty("has_password_pay", !req.user.get("pay_password").isJsonNull());
            info.add("tel", req.user.get("tel"));
            JsonArray auths = new JsonArray();
            for (JsonObject auth : state.where("auths", "user_id", req.userId())) {
                auths.add(State.pick(auth, "type", "name"));
            }
            info.add("auth_list", auths);
            return Reply.ok(info);
        });

        standIn.route("POST", "common/auth/add", true, req -> {
            String type = req.param("type");
            String uid = req.param("uid");
            if (type == null || uid == null) {
                return Reply.fail(400, "授权信息不完整");
            }
            if (auth(state, req.userId(), type) != null) {
                return Reply.fail(400, "已绑定，请先解除绑定");
            }
            for (JsonObject other : state.where("auths", "uid", uid)) {
                if (type.equals(other.get("type").getAsString())) {
                    return Reply.fail(400, "该账号已绑定其他用户");
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("user_id", req.userId());
            row.addProperty("type", type);
            row.addProperty("uid", uid);
            row.addProperty("name", req.param("username"));
            state.insert("auths", row);
            return Reply.ok("绑定成功", null);
        });

        standIn.route("GET", "common/auth/delete", true, req -> {
            JsonObject auth = auth(state, req.userId(), req.param("type"));
            if (auth == null) {
                return Reply.fail(404, "未绑定该账号");
            }
            state.table("auths").remove(auth);
            return Reply.ok("已解除绑定", null);
        });

        standIn.route("POST", "common/user/tel", true, req -> {
            String tel = req.param("tel");
            if (tel == null || !tel.matches("1\\d{10}")) {
                return Reply.fail(400, "请输入正确的手机号");
            }
            req.user.addProperty("tel", tel);
            return Reply.ok("修改成功", null);
        });

        // Setting it the first time needs no old one.
        standIn.route("POST", "common/user/password_pay", true, req -> {
            String password = req.param("password");
            if (!req.user.get("pay_password").isJsonNull()
                    && !req.user.get("pay_password").getAsString().equals(req.param("old_password"))) {
                return Reply.fail(400, "原支付密码错误");
            }
            if (password == null || !password.matches("\\d{6}")) {
                return Reply.fail(400, "支付密码为6位数字");
            }
            req.user.addProperty("pay_password", password);
            return Reply.ok("设置成功", null);
        });

        // A new log-in password for the one who knows the account's phone number.
        standIn.route("POST", "common/user/password_reset", true, req -> {
            String password = req.param("password");
            if (req.user.get("tel").isJsonNull() || !req.user.get("tel").getAsString().equals(req.param("tel"))) {
                return Reply.fail(400, "手机号与账号绑定的不一致");
            }
            if (password == null || password.length() < 8 || password.length() > 20) {
                return Reply.fail(400, "请输入长度8~20位的密码");
            }
            req.user.addProperty("password", password);
            return Reply.ok("密码已重置", null);
        });

        // The devices the log-in route recorded for this account, the latest first.
        standIn.route("GET", "common/user/login_devices", true, req -> {
            List<JsonObject> devices = new ArrayList<>();
            for (JsonObject device : state.where("login_devices", "user_id", req.userId())) {
                devices.add(State.pick(device, "model", "brand", "uuid", "time"));
            }
            Collections.reverse(devices);
            return Reply.ok(State.page(devices, req.intParam("page", 1)));
        });

        // Who referred this account: {name, icon}, or null.
        standIn.route("GET", "common/user/referrer", true, req -> {
            JsonObject referrer = req.user.has("referrer_id") ? state.byId("users", req.user.get("referrer_id").getAsInt()) : null;
            return Reply.ok(referrer == null ? null : State.pick(referrer, "name", "icon"));
        });

        // The referral code is the referrer's user name; it can be entered once.
        standIn.route("POST", "common/user/referrer", true, req -> {
            if (req.user.has("referrer_id")) {
                return Reply.fail(400, "已填写过推荐人");
            }
            JsonObject referrer = state.find("users", "username", req.param("code"));
            if (referrer == null || referrer == req.user) {
                return Reply.fail(400, "推荐码无效");
            }
            req.user.addProperty("referrer_id", referrer.get("id").getAsInt());
            return Reply.ok("填写成功", State.pick(referrer, "name", "icon"));
        });

        // Stops managing every shop the caller manages and forgets its push id; data = those shop ids.
        standIn.route("GET", "shop/user/logout", true, req -> {
            List<String> ids = new ArrayList<>();
            for (JsonObject shop : state.where("shops", "manager_id", req.userId())) {
                shop.addProperty("manager_id", 0);
                shop.add("manager_name", null);
                ids.add(shop.get("id").getAsString());
            }
            req.user.add("device_token", null);
            return Reply.ok("已退出", String.join(",", ids));
        });
    }

    private static JsonObject auth(State state, int userId, String type) {
        for (JsonObject auth : state.where("auths", "user_id", userId)) {
            if (auth.get("type").getAsString().equals(type)) {
                return auth;
            }
        }
        return null;
    }
}
