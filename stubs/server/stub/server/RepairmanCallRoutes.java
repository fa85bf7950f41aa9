// Stands in for the backend's repairman call: the repairmen nearest to a position.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * shop/repairman/call.
 */
public class RepairmanCallRoutes implements Routes {

    @Override
    public void register(StandIn standIn) {
        State state = standIn.state();

        // Every repairman, nearest to (lat, lon) first.
        standIn.route("GET", "shop/repairman/call", true, req -> {
            double lat = Double.parseDouble(req.param("lat"));
            double lon = Double.parseDouble(req.param("lon"));
            List<JsonObject> rows = new ArrayList<>(state.table("repairmen"));
            rows.sort(Comparator.comparingDouble(r -> Math.hypot(r.get("latitude").getAsDouble() - lat,
                    r.get("longitude").getAsDouble() - lon)));
            JsonArray list = new JsonArray();
            for (JsonObject row : rows) {
                list.add(State.pick(row, "icon", "name", "star", "address", "tel"));
            }
            return Reply.ok(list);
        });
    }
}
