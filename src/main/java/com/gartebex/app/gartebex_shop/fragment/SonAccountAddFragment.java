/*
 * Provides a form for adding a sub-account to the current shop user. initView wires the submit
 * button to read the username and password fields and reject either one when it is empty.
 * submitData then sends both through SonUserService.add on a token-bearing service, with a loading
 * indicator shown. A 200 response clears the form and shows a success message that closes the
 * fragment when dismissed. Any other code shows the server's message as an error.
 */
package com.gartebex.app.gartebex_shop.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.gartebex.app.common.bean.Result;
import com.gartebex.app.common.fragment.BaseHeaderBarFragment;
import com.gartebex.app.common.tool.Options;
import com.gartebex.app.common.tool.Request;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.activity.SonAccountActivity;
import com.gartebex.app.gartebex_shop.service.SonUserService;

import retrofit2.Call;

public class SonAccountAddFragment extends BaseHeaderBarFragment {
    @BindView(R.id.son_username)
    EditText sonUsername;
    @BindView(R.id.son_password)
    EditText sonPassword;
    @BindView(R.id.submit_door)
    Button submitDoor;

    private SonAccountActivity activity;

    /**
     * Created once per fragment instance. Each add call is registered under this tag so the base
     * class can track or cancel it.
     */
    final String TAG_SUBMIT = getRandomTag();

    @Override
    public void init() {
        activity = (SonAccountActivity) getActivity();
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);

        submitDoor.setOnClickListener(v -> {
            final String username = sonUsername.getText().toString();
            // The text is not trimmed, so input made only of spaces passes this check and is sent.
            if (username.length() == 0) {
                toast("用户名不能为空");
                return;
            }

            final String password = sonPassword.getText().toString();
            if (password.length() == 0) {
                toast("密码不能为空");
                return;
            }

            submitData(username, password);
        });
    }

    private void submitData(@NonNull String username, @NonNull String password) {
        // The label string is passed to Request together with the context.
        new Request(getContext(), "添加") {
            @Override
            public Call<Result> getRequest() {
                final Call<Result> call = getTokenService(SonUserService.class)
                        .add(username, password);
                addRequest(call, TAG_SUBMIT);
                return call;
            }

            @Override
            public void onSuccess(Object result, int code, String message) {
                // Only code 200 counts as success. dataNullable lets the request through even
                // though the response carries no data payload.
                if (code == 200) {
                    sonUsername.setText("");
                    sonPassword.setText("");
                    // The fields are cleared before the dialog, and the fragment finishes only
                    // when that dialog is closed.
                    success(message, dialog -> finish());
                } else {
                    error(message);
                }
            }
        }.options(new Options().showLoading().dataNullable()).execute();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_son_account_add;
    }

    @Override
    public int getHeaderTitle() {
        return R.string.add_son_account;
    }
}
