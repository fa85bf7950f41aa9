// Stands in for the backend's message module (common/message/info): the name and icon of a message's sender.
package stub.server;

import com.google.gson.JsonObject;

/**
 * common/message/info: sender_type "user" reads the users row, "shop" the shops row.
 */
public class MessageInfoRoutes implements Routes {

    @Override
    public void register(StandIn standIn) {
        State state = standIn.state();

        standIn.route("GET", "common/message/info", true, req -> {
            String type = req.param("sender_type");
            int id = req.intParam("sender_id", 0);
            JsonObject row = "shop".equals(type) ? state.byId("shops", id)
                    : "user".equals(type) ? state.byId("users", id) : null;
            if (row == null) {
                return Reply.fail(404, "发送者不存在");
            }
            return Reply.ok(State.pick(row, "name", "icon"));
        });
    }
}
