/*
 * Checks the referrer screen reached from the settings. With no referrer set, it shows 暂无推荐人 and a
 * code form; an unknown code opens an error dialog.
 */
package com.gartebex.app.common.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.gartebex.app.gartebex_shop.MineTestBase;
import com.gartebex.app.gartebex_shop.R;

import org.junit.Test;

/**
 * J89: the referrer row shows who referred the account and takes a referral code when none is set.
 */
public class ReferrerActivityTest extends MineTestBase {

    @Test
    public void referralCodeSetsTheReferrer() {
        click(openSettings(), R.id.my_referrer_door);
        ReferrerActivity referrer = follow(ReferrerActivity.class);
        waitFor(() -> "暂无推荐人".equals(text(referrer, R.id.referrer_name)));
        View form = referrer.findViewById(R.id.referrer_code_form);
        assertEquals(View.VISIBLE, form.getVisibility());

        // No account matches the code nobody, so it is refused as invalid.
        type(referrer, R.id.referrer_code, "nobody");
        click(referrer, R.id.submit_door);
        waitFor(() -> inDialog("推荐码无效") != null);

        // The code repairman sets user 5 as the referrer, shows 赵师傅, hides the form and stores
        // referrer_id 5 on user 1 on the server.
        type(referrer, R.id.referrer_code, "repairman");
        click(referrer, R.id.submit_door);
        waitForToast("填写成功");
        assertEquals("赵师傅", text(referrer, R.id.referrer_name));
        assertEquals(View.GONE, form.getVisibility());
        assertEquals(5, server.state().byId("users", 1).get("referrer_id").getAsInt());
    }
}
