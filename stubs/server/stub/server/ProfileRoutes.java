// Stands in for the backend's profile module (common/profile): changing the account's user name and icon.
package stub.server;

import com.google.gson.JsonObject;

/**
 * common/profile/username, common/profile/icon.
 */
public class ProfileRoutes implements Routes {

    @Override
    public void register(StandIn standIn) {
        State state = standIn.state();

        standIn.route("POST", "common/profile/username", true, req -> {
            String username = req.param("username");
            if (username == null || username.trim().isEmpty()) {
                return Reply.fail(400, "用户名不能为空");
            }
            JsonObject other = state.find("users", "username", username);
            if (other != null && other != req.user) {
                return Reply.fail(400, "该用户名已被使用");
            }
            req.user.addProperty("username", username);
            return Reply.ok("修改成功", null);
        });

        standIn.route("POST", "common/profile/icon", true, req -> {
            String icon = req.param("icon");
            if (icon == null || icon.isEmpty()) {
                return Reply.fail(400, "请上传头像");
            }
            req.user.addProperty("icon", icon);
            return Reply.ok("修改成功", null);
        });
    }
}
