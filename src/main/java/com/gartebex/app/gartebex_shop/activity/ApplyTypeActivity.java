/*
 * Lets the user pick one of two application types, shop or repairman, and then opens ApplyActivity
 * with that choice; it also offers a logout. Clicking either row or its radio button goes through
 * setType, which keeps the two radio buttons mutually exclusive and records the choice in type.
 * Submit starts ApplyActivity for result with request code 1, and a result code of 1 closes this
 * screen. Logout deletes all stored tokens through a lazily fetched TokenDao, then opens
 * LoginActivity and finishes.
 */
package com.gartebex.app.gartebex_shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.BindView;

import com.gartebex.app.common.activity.BaseActivity;
import com.gartebex.app.common.greendao.TokenDao;
import com.gartebex.app.common.other.MyApplication;
import com.gartebex.app.gartebex_shop.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

public class ApplyTypeActivity extends BaseActivity {

  @BindView(R.id.shop_register_door)
  LinearLayout shopRegisterDoor;
  @BindView(R.id.repairman_register_door)
  LinearLayout repairmanRegisterDoor;
  @BindView(R.id.logout_door)
  LinearLayout logoutDoor;
  @BindView(R.id.radio_shop)
  RadioButton radioShop;
  @BindView(R.id.radio_repairman)
  RadioButton radioRepairman;
  @BindView(R.id.button_submit)
  Button buttonSubmit;

  /**
   * A null value means nothing has been chosen yet, and the submit handler checks for it.
   */
  private String type = null;

  @Override
  public void initView(Bundle savedInstanceState) {
    // An alias to this activity, used inside the lambdas and dialog callbacks below.
    ApplyTypeActivity that = this;
    //申请商户时触发点击事件
    shopRegisterDoor.setOnClickListener(v -> setType("shop"));

    //维修工申请时触发点击事件
    repairmanRegisterDoor.setOnClickListener(v -> setType("repairman"));
    //保证RadioButton和shop_register_door的互斥性
    radioShop.setOnClickListener(v -> shopRegisterDoor.performClick());

    //保证RadioButton和repairman_register_door的互斥性
    radioRepairman.setOnClickListener(v -> repairmanRegisterDoor.performClick());

    buttonSubmit.setOnClickListener(v -> {
      // With no selection, a toast is shown and nothing is started.
      if (type == null) {
        toast("\u8bf7\u9009\u62e9\u60a8\u7684\u8eab\u4efd\u7c7b\u578b");
        return;
      }
      // The chosen string, either shop or repairman, travels to ApplyActivity as the type extra.
      Intent intent = new Intent(that, ApplyActivity.class).putExtra("type", type);
      // Request code 1 is the code that onActivityResult matches.
      startActivityForResult(intent, 1);
    });

    // The dialog has two actions: the first only dismisses it, while the second clears the tokens,
    // opens the login screen and finishes this one.
    logoutDoor.setOnClickListener(v -> new QMUIDialog.MessageDialogBuilder(this)
            .setTitle("\u6ce8\u9500\u767b\u5f55")
            .setMessage("\u786e\u5b9a\u8981\u9000\u51fa\u5f53\u524d\u8d26\u53f7\u5417\uff1f")
            .addAction("\u53d6\u6d88", (dialog, index) -> dialog.dismiss())
            .addAction("\u786e\u5b9a", (dialog, index) -> {
              dialog.dismiss();
              //删除保存的登录凭证
              that.getTokenDao().deleteAll();
              //跳转至登录页面
              that.startActivity(new Intent(that, LoginActivity.class));
              //销毁当前页面
              that.finish();
            })
            .create(R.style.DialogTheme2)
            .show());

  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_apply_type;
  }

  /**
   * 设置选择项
   */
  private void setType(String type) {
    // Any value other than shop selects the repairman option.
    if (type.equals("shop")) {
      radioShop.setChecked(true);
      radioRepairman.setChecked(false);
    } else {
      radioShop.setChecked(false);
      radioRepairman.setChecked(true);
    }
    // Stored last, after the radio states are updated, so the submit check sees the same choice
    // the screen shows.
    this.type = type;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Both the request code and the result code must equal 1; any other result leaves this screen
    // open.
    if (requestCode == 1 && resultCode == 1) {
      finish();
    }
  }

  private TokenDao tokenDao = null;

  private TokenDao getTokenDao() {
    // Fetched from the application's DAO session on first use and then reused.
    if (this.tokenDao == null) {
      this.tokenDao = MyApplication.getInstances().getDaoSession().getTokenDao();
    }
    return this.tokenDao;
  }
}
