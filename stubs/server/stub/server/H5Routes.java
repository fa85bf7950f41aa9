// Stands in for the backend's h5 pages (h5/<controller>/<action>) that the app opens in its browser.
package stub.server;

import java.util.HashMap;
import java.util.Map;

/**
 * GET h5/<controller>/<action>: a small HTML page per known page.
 */
public class H5Routes implements Routes {

    private static final Map<String, String[]> PAGES = new HashMap<>();

    static {
        PAGES.put("data/agreement", new String[]{"用户协议", "使用本应用即表示您同意遵守平台的服务条款与隐私政策。"});
        PAGES.put("data/agreement_shop", new String[]{"商户入驻协议", "商户入驻须提供真实的店铺、身份与营业信息，经平台审核通过后方可营业。"});
        PAGES.put("user/logout", new String[]{"注销账号", "注销后账号下的店铺与数据将被清除且无法恢复。"});
        PAGES.put("shop/logout", new String[]{"注销店铺", "注销店铺前请处理完所有未完成的订单。"});
    }

    @Override
    public void register(StandIn standIn) {
        standIn.route("GET", "h5/*", false, req -> {
            String[] page = PAGES.get(req.rest);
            if (page == null) {
                return Reply.notFound();
            }
            return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page[0]
                    + "</title></head><body><h1>" + page[0] + "</h1><p>" + page[1] + "</p></body></html>");
        });
    }
}
