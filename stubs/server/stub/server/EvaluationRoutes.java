// Stands in for the backend's evaluation module: a shop's evaluations with its average grades, and the shop's reply.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * shop/evaluation/list, shop/evaluation/reply.
 */
public class EvaluationRoutes implements Routes {

    @Override
    public void register(StandIn standIn) {
        State state = standIn.state();

        // Newest first; img=1 keeps those with images. Grades are the averages over all of the shop's evaluations.
        standIn.route("GET", "shop/evaluation/list", true, req -> {
            if (GoodsRoutes.shopOf(state, req) == null) {
                return Reply.fail(404, "店铺不存在");
            }
            List<JsonObject> all = state.where("evaluations", "shop_id", req.intParam("shop_id", 0));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : all) {
                if (!"1".equals(req.param("img")) || !row.get("imgs").isJsonNull()) {
                    rows.add(row);
                }
            }
            rows.sort((a, b) -> b.get("time").getAsString().compareTo(a.get("time").getAsString()));
            JsonObject result = new JsonObject();
            for (String grade : new String[]{"environment_grade", "service_grade", "total_grade"}) {
                double sum = 0;
                for (JsonObject row : all) {
                    sum += row.get(grade).getAsDouble();
                }
                result.addProperty(grade, all.isEmpty() ? 0 : sum / all.size());
            }
            JsonArray evaluations = new JsonArray();
            for (JsonObject row : State.page(rows, req.intParam("page", 1))) {
                evaluations.add(State.pick(row, "id", "hide", "icon", "username", "content", "time", "total_grade", "imgs", "reply"));
            }
            result.add("evaluations", evaluations);
            return Reply.ok(result);
        });

        standIn.route("POST", "shop/evaluation/reply", true, req -> {
            JsonObject evaluation = state.byId("evaluations", req.intParam("id", 0));
            if (evaluation == null) {
                return Reply.fail(404, "评价不存在");
            }
            evaluation.addProperty("reply", req.param("reply"));
            return Reply.ok("回复成功", null);
        });
    }
}
