/*
 * Hosts a message, a shop and a personal page as three fragments in one container and switches
 * between them from a three-tab bottom bar. init registers a logout receiver and sets AuthTool to
 * the shop type, then initView adds the fragments before building the bar, so fragmentManager is
 * set before any tab selection reaches showFragment. The activity finishes on the logout broadcast
 * or on a second back press within two seconds, and forwards activity results to UMShareAPI.
 */
package com.gartebex.app.gartebex_shop.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import butterknife.BindView;

import com.gartebex.app.common.activity.BaseActivity;
import com.gartebex.app.common.constants.BroadAction;
import com.gartebex.app.common.custom.CustomBottomNavItem;
import com.gartebex.app.common.util.AuthTool;
import com.gartebex.app.common.util.StatusBarUtil;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.annotation.NavigationActivity;
import com.gartebex.app.gartebex_shop.fragment.MessageFragment;
import com.gartebex.app.gartebex_shop.fragment.MyselfFragment;
import com.gartebex.app.gartebex_shop.fragment.ShopFragment;
import com.umeng.socialize.UMShareAPI;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

public class ShopActivity extends BaseActivity
    implements OnTabItemSelectedListener, NavigationActivity
{
  @BindView(R.id.bottom_navigation_bar) public PageNavigationView bottomNavigationBar;
  /**
   * Same order as the tabs: index 0 message, 1 shop, 2 mine.
   */
  public CustomBottomNavItem[] navItems;
  /**
   * True only during the two second window after a first back press.
   */
  private boolean isExit = false;
  private NavigationController navigationController;

  public static final String TAG_SHOP = "shop";
  public static final String TAG_MYSELF = "myself";
  public static final String TAG_MESSAGE = "message";
  private FragmentManager fragmentManager;
  private ShopFragment shopFragment;
  private MyselfFragment myselfFragment;
  private MessageFragment messageFragment;

  /**
   * Created with the activity, so its delayed runnables run on the thread that built it.
   */
  private Handler handler = new Handler();

  @Override
  public int getLayoutId()
  {
    return R.layout.activity_shop;
  }

  @Override
  public void init()
  {
    // The receiver closes this activity whenever the logout action is broadcast.
    addReceiver(new LogoutReceiver(), BroadAction.getBroadAction(this, "LOGOUT"));
    AuthTool.init(AuthTool.Type.SHOP);
  }

  @Override
  public void initView(Bundle savedInstanceState)
  {
    StatusBarUtil.transparencyBar(this, R.color.blue);
    initFragments();
    initNavigation();
  }

  private void initFragments()
  {
    fragmentManager = getSupportFragmentManager();
    // A recreated activity gets the three fragments back from the manager.
    if (fragmentManager.findFragmentByTag(TAG_SHOP) != null) {
      return;
    }

    FragmentTransaction transaction = fragmentManager.beginTransaction();
    shopFragment = new ShopFragment();
    transaction.add(R.id.activity_content, shopFragment, TAG_SHOP);

    myselfFragment = new MyselfFragment();
    transaction.add(R.id.activity_content, myselfFragment, TAG_MYSELF);
    // Only the shop fragment stays visible, matching the shop tab selected at startup.
    transaction.hide(myselfFragment);

    messageFragment = new MessageFragment();
    transaction.add(R.id.activity_content, messageFragment, TAG_MESSAGE);
    transaction.hide(messageFragment);

    transaction.commit();
  }

  private void initNavigation()
  {
    CustomBottomNavItem message =
        new CustomBottomNavItem(this, R.drawable.icon_message, R.drawable.icon_message_selected,
            getString(R.string.message));

    CustomBottomNavItem shop = new CustomBottomNavItem(this, R.drawable.icon_shop2,
        R.drawable.icon_shop_selected, getString(R.string.shop));

    CustomBottomNavItem mine =
        new CustomBottomNavItem(this, R.drawable.icon_main_user, R.drawable.icon_main_user_selected,
            getString(R.string.mine));

    navigationController =
        bottomNavigationBar.custom().addItem(message).addItem(shop).addItem(mine).build();

    // getNavItem reads this array, so its order must match the addItem order above and the switch
    // in onSelected.
    navItems = new CustomBottomNavItem[] { message, shop, mine };

    navigationController.addTabItemSelectedListener(this);
    // Index 1 is the shop tab, the middle of the three.
    navigationController.setSelect(1);
  }

  /**
   * Shows the fragment whose tag equals tag and hides every other one the manager holds, issuing
   * show or hide only when the state differs; for "myself" while the shop page is shown, the shop
   * is hidden, myself shown and message left hidden.
   */
  private void showFragment(String tag)
  {
    FragmentTransaction transaction = fragmentManager.beginTransaction();

    for (Fragment fragment : fragmentManager.getFragments()) {

      if (fragment.getTag().equals(tag)) {
        if (fragment.isHidden()) {
          transaction.show(fragment);
        }
      } else {
        if (!fragment.isHidden()) {
          transaction.hide(fragment);
        }
      }
    }

    transaction.commit();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      exit();
      // Super is not called for the back key, so its default back handling does not run and exit
      // decides instead.
      return false;
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }

  /**
   * 点击两次退出应用
   */
  private void exit()
  {
    if (!isExit) {
      isExit = true;
      toast(getString(R.string.exit_app_info));
      // re-arm the exit prompt once the 2 second window has passed
      handler.postDelayed(new Runnable() {
        @Override public void run()
        {
          isExit = false;
        }
      }, 2000);
    } else {
      // Reached only by a second back press before the runnable has reset isExit.
      finish();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Every result also goes to UMShareAPI as well as the base class.
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onRepeat(int index)
  {
  }

  @Override
  public void onSelected(int index, int old)
  {
    // Indices outside 0 to 2 match no case and change nothing.
    switch (index) {
      case 0:
        showFragment(TAG_MESSAGE);
        break;

      case 1:
        showFragment(TAG_SHOP);
        break;

      case 2:
        showFragment(TAG_MYSELF);
        break;
    }
  }

  @Override
  public CustomBottomNavItem getNavItem(int index)
  {
    // Valid for 0 to 2 once initNavigation has run; any other index throws
    // ArrayIndexOutOfBoundsException.
    return navItems[index];
  }

  private class LogoutReceiver extends BroadcastReceiver
  {
    @Override public void onReceive(Context context, Intent intent)
    {
      ShopActivity.this.finish();
    }
  }
}
