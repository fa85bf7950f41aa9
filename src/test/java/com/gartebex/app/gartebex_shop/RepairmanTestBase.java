package com.gartebex.app.gartebex_shop;

import com.gartebex.app.gartebex_shop.activity.RepairmanActivity;
import com.google.gson.JsonParser;

import stub.server.StandIn;

/**
 * Opens the seed repairman's home and changes the stand-in's data behind it.
 */
public abstract class RepairmanTestBase extends AppTestBase {

    /**
     * Logs in as the seed repairman and opens the home the log-in leads to, once its info shows.
     */
    protected RepairmanActivity home() {
        RepairmanActivity home = start(RepairmanActivity.class, logIn("repairman", "repair12345"));
        waitFor(() -> "repairman".equals(text(home, R.id.user_name)));
        // The fragment loads twice on open (automatically and in onViewCreated): let the second
        // answer land before the test changes the stand-in's data.
        settle();
        return home;
    }

    /**
     * Sets a field of the repairman's users row (id 5).
     */
    protected void setRepairman(String key, Object value) {
        synchronized (server.state()) {
            server.state().byId("users", 5).add(key, StandIn.GSON.toJsonTree(value));
        }
    }

    protected int repairman(String key) {
        synchronized (server.state()) {
            return server.state().byId("users", 5).get(key).getAsInt();
        }
    }

    protected void insert(String table, String json) {
        synchronized (server.state()) {
            server.state().insert(table, new JsonParser().parse(json).getAsJsonObject());
        }
    }
}
