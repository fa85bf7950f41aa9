// Stands in for the backend's wallet module: an account's coins, balance and referrals, with their records.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * common/wallet/{coin,balance,share} answer {"value", "records": [{"title", "amount", "time"}]},
 * newest first. Records are the account's coin_records / balance_records rows (user_id, title,
 * amount, time). The referral code is the user name (common/user/referrer takes it); the accounts
 * referred are the users whose referrer_id is this account.
 */
public class WalletRoutes implements Routes {

    @Override
    public void register(StandIn standIn) {
        State state = standIn.state();

        standIn.route("GET", "common/wallet/coin", true, req ->
                wallet(String.valueOf(req.user.get("coin").getAsInt()), state.where("coin_records", "user_id", req.userId()), true));

        standIn.route("GET", "common/wallet/balance", true, req ->
                wallet(String.format("%.2f", req.user.get("balance").getAsDouble()), state.where("balance_records", "user_id", req.userId()), true));

        standIn.route("GET", "common/wallet/share", true, req ->
                wallet(req.user.get("username").getAsString(), state.where("users", "referrer_id", req.userId()), false));
    }

    private static Reply wallet(String value, List<JsonObject> rows, boolean withAmount) {
        JsonArray records = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject row = rows.get(i);
            JsonObject record = new JsonObject();
            record.add("title", row.get(withAmount ? "title" : "name"));
            record.add("amount", withAmount ? row.get("amount") : null);
            record.add("time", row.get("time"));
            records.add(record);
        }
        JsonObject data = new JsonObject();
        data.addProperty("value", value);
        data.add("records", records);
        return Reply.ok(data);
    }
}
