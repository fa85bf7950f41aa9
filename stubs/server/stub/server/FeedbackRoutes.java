// Stands in for the backend's feedback (common/app/suggest) and the app's download page (h5/app/download).
package stub.server;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * common/app/suggest: one suggestion per account a day. h5/app/download: the page the about screen's QR code names.
 */
public class FeedbackRoutes implements Routes {

    @Override
    public void register(StandIn standIn) {
        State state = standIn.state();

        standIn.route("POST", "common/app/suggest", true, req -> {
            String content = req.param("content");
            if (content == null || content.isEmpty()) {
                return Reply.fail(400, "请输入内容");
            }
            String today = State.now().substring(0, 10);
            for (JsonObject suggestion : state.where("suggestions", "user_id", req.userId())) {
                if (suggestion.get("time").getAsString().startsWith(today)) {
                    return Reply.fail(401, "每天只能提交一次");
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("user_id", req.userId());
            row.addProperty("content", content);
            row.addProperty("app", req.param("app"));
            row.addProperty("time", State.now());
            state.insert("suggestions", row);
            return Reply.ok("提交成功", null);
        });

        // Links the latest version's package.
        standIn.route("GET", "h5/app/download", false, req -> {
            List<JsonObject> versions = state.table("versions");
            String url = versions.isEmpty() ? "" : versions.get(versions.size() - 1).get("url").getAsString();
            return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>下载茶楼商家</title></head>"
                    + "<body><h1>下载茶楼商家</h1><p><a href=\"" + url + "\">下载安卓版</a></p></body></html>");
        });
    }
}
