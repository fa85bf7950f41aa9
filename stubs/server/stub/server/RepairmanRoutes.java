// Stands in for the backend's repairman module: taking orders on and off (shop/repairman/get_order).
package stub.server;

/**
 * shop/repairman/get_order: status 1 = taking orders, 0 = not; kept as the account's order_status
 * (shop/user/info answers it). Only an approved repairman (apply_status 2) may change it.
 */
public class RepairmanRoutes implements Routes {

    @Override
    public void register(StandIn standIn) {
        standIn.route("GET", "shop/repairman/get_order", true, req -> {
            if (req.user.get("apply_status").getAsInt() != 2) {
                return Reply.fail(400, "帮修认证尚未通过，不能接单");
            }
            int status = req.intParam("status", 0);
            req.user.addProperty("order_status", status);
            return Reply.ok(status == 1 ? "已开始接单" : "已停止接单", null);
        });
    }
}
