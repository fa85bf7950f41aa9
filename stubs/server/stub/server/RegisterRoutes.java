// Stands in for the backend's account module: registering an account and setting its log-in password.
package stub.server;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * common/user/register, common/user/password.
 */
public class RegisterRoutes implements Routes {

    @Override
    public void register(StandIn standIn) {
        State state = standIn.state();

        // A new account that has not applied yet (type null).
        standIn.route("POST", "common/user/register", false, req -> {
            String username = req.param("username");
            String password = req.param("password");
            if (username == null || username.isEmpty() || password == null || password.length() < 8 || password.length() > 20) {
                return Reply.fail(400, "请输入用户名和8~20位的密码");
            }
            if (state.find("users", "username", username) != null) {
                return Reply.fail(400, "用户名已存在");
            }
            JsonObject user = new JsonObject();
            user.addProperty("username", username);
            user.addProperty("password", password);
            user.add("type", JsonNull.INSTANCE);
            user.addProperty("parent_id", 0);
            user.addProperty("name", username);
            for (String key : new String[]{"icon", "tel", "pay_password", "device_token", "uuid", "model", "brand"}) {
                user.add(key, JsonNull.INSTANCE);
            }
            for (String key : new String[]{"credit", "coin", "balance", "apply_status", "order_status"}) {
                user.addProperty(key, 0);
            }
            user.addProperty("time", State.now());
            state.insert("users", user);
            return Reply.ok("注册成功", null);
        });

        // Forgotten password: the account of "username". Else the caller's own account, whose old password
        // ("old_password") must match when it has one.
        standIn.route("POST", "common/user/password", false, req -> {
            String password = req.param("password");
            if (password == null || password.length() < 8 || password.length() > 20) {
                return Reply.fail(400, "请输入8~20位的密码");
            }
            JsonObject user = req.user;
            if (req.param("username") != null) {
                user = state.find("users", "username", req.param("username"));
                if (user == null) {
                    return Reply.fail(404, "用户不存在");
                }
            } else if (user == null) {
                return Reply.fail(403, "身份信息已过期");
            } else if (!user.get("password").isJsonNull() && !user.get("password").getAsString().equals(req.param("old_password"))) {
                return Reply.fail(400, "原密码错误");
            }
            user.addProperty("password", password);
            return Reply.ok("密码设置成功", null);
        });
    }
}
