/*
 * Adds a new wifi entry or edits an existing one, depending on whether a "wifi" Serializable
 * argument was passed. init reads that argument, the host WifiActivity and its "s_id" shop id.
 * initView sets the title and button text, fills the fields in edit mode, and wires the confirm
 * button to validate input before calling submit. In edit mode only changed fields are sent, found
 * by comparing the original with an edited clone. submit posts an add or update. On success it
 * goes back and reloads the WifiFragment list.
 */
package com.gartebex.app.gartebex_shop.fragment;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.gartebex.app.common.bean.Result;
import com.gartebex.app.common.bean.Wifi;
import com.gartebex.app.common.fragment.BaseHeaderBarFragment;
import com.gartebex.app.common.tool.Options;
import com.gartebex.app.common.tool.Request;
import com.gartebex.app.common.util.ObjectDifferentTool;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.activity.WifiActivity;
import com.gartebex.app.gartebex_shop.service.WifiService;

import java.util.Map;

import retrofit2.Call;

public class WifiEditFragment extends BaseHeaderBarFragment {
    @BindView(R.id.edit_name)
    EditText editName;

    @BindView(R.id.edit_password)
    EditText editPassword;

    @BindView(R.id.edit_password_confirm)
    EditText editPasswordConfirm;

    @BindView(R.id.button_confirm)
    Button buttonConfirm;

    @BindView(R.id.see_password)
    ImageView seePassword;

    /**
     * Tracks whether the password field is currently shown in clear text. It starts false,
     * matching the masked default.
     */
    private boolean canSeePassword = false;
    Wifi wifi;
    WifiActivity activity;

    int shopId;

    @Override
    public void init() {
        if (getArguments() != null) {
            wifi = (Wifi) getArguments().getSerializable("wifi");
        }
        activity = (WifiActivity) getActivity();
        // If the activity was started without "s_id", the shop id falls back to 0, which is then
        // sent with add requests.
        shopId = activity.getIntent().getIntExtra("s_id", 0);
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        if (wifi == null) {
            setHeaderTitle(R.string.add_wifi);
            buttonConfirm.setText(R.string.add);
        } else {
            setHeaderTitle(R.string.edit_wifi);
            buttonConfirm.setText(R.string.save);
            editName.setText(wifi.getName());
            editPassword.setText(wifi.getPassword());
            editPasswordConfirm.setText(wifi.getPassword());
        }
        buttonConfirm.setOnClickListener(view -> {
            String name = editName.getText().toString();
            String password = editPassword.getText().toString();
            String passwordConfirm = editPasswordConfirm.getText().toString();
            // The checks run in order and stop at the first failure, so only one message shows. An
            // empty name is reported even when the passwords also differ.
            if (name.length() == 0) {
                info("请输入名称");
                return;
            }
            if (password.length() == 0) {
                info("请输入密码");
                return;
            }
            if (!password.equals(passwordConfirm)) {
                info("两次输入不一致");
                return;
            }

            if (this.wifi == null) {
                submit(name, password);
            } else {
                // The edit is done on a clone so this.wifi stays as the original for the
                // comparison below.
                Wifi wifi = this.wifi.clone();
                wifi.setName(name);
                wifi.setPassword(password);
                Map differentMap = ObjectDifferentTool.different(this.wifi, wifi);
                // A null map is treated as "nothing changed", and no request is sent.
                if (differentMap == null) {
                    info("没做做任何更改");
                } else {
                    // Fields missing from the difference map are sent as null. For example, if
                    // only the password changed, name is null and password carries the new value.
                    submit(differentMap.get("name") == null ? null : differentMap.get("name").toString(), differentMap.get("password") == null ? null : differentMap.get("password").toString());
                }
            }
        });

        seePassword.setOnClickListener(view -> {
            if (!canSeePassword) {
                // Only the first password field toggles. The confirm field keeps whatever
                // transformation the layout gave it.
                editPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                seePassword.setImageResource(R.drawable.icon_login_eye_opened);
            } else {
                editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                seePassword.setImageResource(R.drawable.icon_login_eye_closed);
            }
            canSeePassword = !canSeePassword;
        });
    }

    private void submit(String name, String password) {
        // The label is chosen from whether this is an add or an edit, matching the request chosen
        // in getRequest.
        new Request(getContext(), wifi == null ? "添加" : "修改") {
            @Override
            public void onSuccess(Object data, int status, String message) {
                // Only status 200 counts as success. Any other status shows the server message as
                // an error and keeps the user on this screen.
                if (status == 200) {
                    WifiEditFragment.this.success(message, dialog -> {
                        activity.goBack();
                        // The list fragment is reloaded after going back so the added or changed
                        // entry appears.
                        activity.getFragment(WifiFragment.class).reloadData();
                    });
                } else {
                    WifiEditFragment.this.error(message);
                }
            }

            @Override
            public Call<Result> getRequest() {
                // Add sends the shop id from init, while update identifies the entry by the
                // existing wifi's id.
                return wifi == null ? WifiEditFragment.this.getTokenService(WifiService.class).add(name, password, shopId) : WifiEditFragment.this.getTokenService(WifiService.class).update(name, password, wifi.getId());
            }
        }.options(new Options().showLoading().dataNullable()).execute();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_wifi_edit;
    }
}
