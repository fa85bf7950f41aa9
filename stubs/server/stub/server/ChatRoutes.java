// Stands in for the backend's chat module (common/message/send): a shop sending a chat message.
package stub.server;

import com.google.gson.JsonObject;

/**
 * common/message/send (common/message/info is in MessageInfoRoutes).
 */
public class ChatRoutes implements Routes {

    @Override
    public void register(StandIn standIn) {
        State state = standIn.state();

        // Stores a message from one of the caller's shops; data = the stored message.
        standIn.route("POST", "common/message/send", true, req -> {
            JsonObject shop = state.byId("shops", req.intParam("sender_id", 0));
            if (!"shop".equals(req.param("sender_type")) || shop == null
                    || shop.get("user_id").getAsInt() != ShopRoutes.ownerId(req.user)) {
                return Reply.fail(403, "无权以该身份发送消息");
            }
            String content = req.param("content");
            if (content == null || content.trim().isEmpty()) {
                return Reply.fail(400, "消息内容不能为空");
            }
            JsonObject message = new JsonObject();
            message.addProperty("sender_id", shop.get("id").getAsInt());
            message.addProperty("sender_type", "shop");
            message.addProperty("receiver_id", req.intParam("receiver_id", 0));
            message.addProperty("receiver_type", req.param("receiver_type"));
            message.addProperty("content", content);
            message.addProperty("time", State.now());
            message.addProperty("status", 0);
            return Reply.ok("发送成功", state.insert("messages", message));
        });
    }
}
