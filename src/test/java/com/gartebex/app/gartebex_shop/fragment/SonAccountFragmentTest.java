/*
 * Drives the sub-account screen reached from the mine page. The list loads the shop's two
 * sub-accounts, and each delete asks for confirmation before it removes both the row and the
 * server record. The add form checks the username first and then the password, and saves once both
 * are given. openSons fills the shared sons and list fields, so every test calls it first.
 */
package com.gartebex.app.gartebex_shop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartebex.app.gartebex_shop.MineTestBase;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.activity.SonAccountActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

/**
 * J96: the sub-account list, removing the rows tapped, adding one with its checks.
 */
public class SonAccountFragmentTest extends MineTestBase {

    private SonAccountActivity sons;
    private RecyclerView list;

    private void openSons() {
        click(openMine(), R.id.son_account_door);
        sons = follow(SonAccountActivity.class);
        list = sons.getFragment(SonAccountFragment.class).getView().findViewById(R.id.data_list);
        // The list fills asynchronously. Waiting for two items keeps the row lookups below from
        // reading an empty adapter.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    private String name(int position) {
        return ((TextView) row(list, position).findViewById(R.id.son_user_name)).getText().toString();
    }

    @Test
    public void removesTheRowsTapped() {
        openSons();
        assertEquals("sonuser01", name(0));
        assertEquals("sonuser02", name(1));

        // After the first row is deleted, the second account moves up to position 0, which the
        // next check relies on.
        click(row(list, 0).findViewById(R.id.delete_door));
        clickInDialog("确定");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("sonuser02", name(0));
        click(row(list, 0).findViewById(R.id.delete_door));
        clickInDialog("确定");
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        // Both rows are gone from the screen, and the server must hold no users whose parent_id is
        // 1.
        assertTrue(server.state().where("users", "parent_id", 1).isEmpty());
    }

    @Test
    public void addsOneAfterItsChecks() {
        openSons();
        ViewGroup end = sons.getFragment(SonAccountFragment.class).getView().findViewById(R.id.header_end);
        click(end.getChildAt(0));
        SonAccountAddFragment add = sons.getFragment(SonAccountAddFragment.class);
        // An empty submit stops at the username check. With a username typed, the next submit
        // stops at the password check, so the checks run in that order.
        click(add, R.id.submit_door);
        waitForToast("用户名不能为空");
        type(sons, R.id.son_username, "sonuser03");
        click(add, R.id.submit_door);
        waitForToast("密码不能为空");
        type(sons, R.id.son_password, "sonpass789");
        click(add, R.id.submit_door);
        waitFor(() -> inDialog("添加成功") != null);
        clickInDialog("确定");
        // Confirming the success dialog must remove the add fragment and return to the list.
        assertNull(sons.getFragment(SonAccountAddFragment.class));

        ((SmartRefreshLayout) sons.findViewById(R.id.refresh_layout)).autoRefresh();
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("sonuser03", name(2));
    }
}
