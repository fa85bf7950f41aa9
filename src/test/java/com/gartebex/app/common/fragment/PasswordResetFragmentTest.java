/*
 * Checks the reset-password fragment opened from the settings screen. A phone number other than
 * the one bound to the account is refused in a dialog, while the bound number 13800000001 sets the
 * new password on the server and closes the fragment.
 */
package com.gartebex.app.common.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.gartebex.app.gartebex_shop.MineTestBase;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.activity.SettingsActivity;

import org.junit.Test;

/**
 * J89: the reset-password row sets a new log-in password for the account's phone number.
 */
public class PasswordResetFragmentTest extends MineTestBase {

    @Test
    public void newPasswordIsSetForTheAccountsPhone() {
        SettingsActivity settings = openSettings();
        // The fragment opens from the row whose id is destory_account_door.
        PasswordResetFragment reset = open(settings, R.id.destory_account_door, PasswordResetFragment.class);
        type(settings, R.id.tel_edit, "13900000000");
        type(settings, R.id.password, "newpass123");
        click(reset, R.id.submit_door);
        waitFor(() -> inDialog("手机号与账号绑定的不一致") != null);
        clickInDialog("确定");

        type(settings, R.id.tel_edit, "13800000001");
        click(reset, R.id.submit_door);
        waitFor(() -> inDialog("密码已重置") != null);
        clickInDialog("确定");
        // Confirming the success dialog removes the fragment from the settings screen.
        assertNull(settings.getFragment(PasswordResetFragment.class));
        assertEquals("newpass123", server.state().byId("users", 1).get("password").getAsString());
    }
}
