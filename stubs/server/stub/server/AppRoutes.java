// Stands in for the backend's app module (common/app): the current app version.
package stub.server;

import java.util.List;

import com.google.gson.JsonObject;

/**
 * common/app/version.
 */
public class AppRoutes implements Routes {

    @Override
    public void register(StandIn standIn) {
        State state = standIn.state();

        // The latest versions row: {name, url, description, force}.
        standIn.route("GET", "common/app/version", false, req -> {
            List<JsonObject> versions = state.table("versions");
            if (versions.isEmpty()) {
                return Reply.ok(null);
            }
            return Reply.ok(State.pick(versions.get(versions.size() - 1), "name", "url", "description", "force"));
        });
    }
}
