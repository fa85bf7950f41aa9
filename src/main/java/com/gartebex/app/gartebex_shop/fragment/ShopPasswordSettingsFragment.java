package com.gartebex.app.gartebex_shop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.gartebex.app.common.activity.PasswordInputActivity;
import com.gartebex.app.common.bean.Result;
import com.gartebex.app.common.fragment.BaseHeaderBarFragment;
import com.gartebex.app.common.tool.Options;
import com.gartebex.app.common.tool.Request;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.activity.ShopPasswordSettingsActivity;
import com.gartebex.app.gartebex_shop.service.ShopService;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import retrofit2.Call;

public class ShopPasswordSettingsFragment extends BaseHeaderBarFragment {
    @BindView(R.id.password_status)
    TextView passwordStatus;
    @BindView(R.id.set_password_door)
    TextView setPasswordDoor;
    @BindView(R.id.update_password_door)
    TextView updatePasswordDoor;
    @BindView(R.id.delete_password_door)
    TextView deletePasswordDoor;

    private ShopPasswordSettingsActivity activity;

    private int shopId;
    private boolean hasPassword;

    private final int PASSWORD_SET = 1;
    private final int PASSWORD_UPDATE = 2;

    private final String TAG_SET_SHOP_PASSWORD = getRandomTag();

    @Override
    public void init() {
        activity = (ShopPasswordSettingsActivity) getActivity();
        shopId = activity.getIntent().getIntExtra("s_id", 0);
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);

        hasPassword = activity.getIntent().getBooleanExtra("has_password", false);

        showPasswordState(hasPassword);

        setPasswordDoor.setOnClickListener(v -> {
            Intent intent = new Intent(activity, PasswordInputActivity.class);
            startActivityForResult(intent, PASSWORD_SET);
        });

        updatePasswordDoor.setOnClickListener(v -> {
            Intent intent = new Intent(activity, PasswordInputActivity.class);
            intent.putExtra("title", "请输入新的密码");
            startActivityForResult(intent, PASSWORD_UPDATE);
        });

        deletePasswordDoor.setOnClickListener(v -> {
            new QMUIDialog.MessageDialogBuilder(getActivity())
                    .setTitle("删除密码")
                    .setMessage("确定要删除管理密码吗？")
                    .addAction("取消", (dialog, index) -> dialog.dismiss())
                    .addAction("确定", (dialog, index) -> {
                        dialog.dismiss();
                        setShopPassword(null);
                    })
                    .create(R.style.DialogTheme2).show();
        });
    }

    /**
     * Shows the password state with its rows: set while there is none, update and delete once
     * there is one.
     */
    private void showPasswordState(boolean hasPassword) {
        if(hasPassword) {
            passwordStatus.setTextColor(getColorByRes(R.color.darkGray));
            passwordStatus.setText(R.string.has_set_password);
            setPasswordDoor.setVisibility(View.GONE);
            updatePasswordDoor.setVisibility(View.VISIBLE);
            deletePasswordDoor.setVisibility(View.VISIBLE);
        } else {
            passwordStatus.setTextColor(getColorByRes(R.color.yellow));
            passwordStatus.setText(R.string.has_not_set_password);
            setPasswordDoor.setVisibility(View.VISIBLE);
            updatePasswordDoor.setVisibility(View.GONE);
            deletePasswordDoor.setVisibility(View.GONE);
        }
    }

    private void setShopPassword(String password) {
        new Request(getContext(), "修改") {
            @Override
            public void onSuccess(Object data, int code, String message) {
                Intent intent = new Intent();
                if(code == 200) {
                    // a null password means it was deleted
                    intent.putExtra("has_password", password != null);
                    activity.setResult(1, intent);
                    showPasswordState(password != null);
                }
                toast(message);
            }

            @Override
            public Call<Result> getRequest() {
                Call<Result> request = getTokenService(ShopService.class).setPassword(shopId, password);
                addRequest(request, TAG_SET_SHOP_PASSWORD);
                return request;
            }
        }.options(new Options().showLoading().dataNullable()).execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PASSWORD_SET:
                if(resultCode == 1) {
                    setShopPassword(data.getStringExtra("password"));
                }
                break;
            case PASSWORD_UPDATE:
                if(resultCode == 1) {
                    setShopPassword(data.getStringExtra("password"));
                }
                break;
        }
    }

    @Override
    public int getHeaderTitle() {
        return R.string.manage_password;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_shop_password_settings;
    }
}
